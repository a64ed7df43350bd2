// Stand-in for the Mintegral SDK's MBAdChoice: the ad-choices badge of a campaign.
package com.mbridge.msdk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.mbridge.msdk.out.Campaign

class MBAdChoice @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    fun setCampaign(campaign: Campaign) {
        contentDescription = "Ad choices: ${campaign.appName}"
        setImageResource(android.R.drawable.ic_dialog_info)
    }
}
