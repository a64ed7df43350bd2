// Stand-in for the Mintegral SDK's MBMediaView: shows a campaign's main image (here a plain block
// with its name).
package com.mbridge.msdk.nativex.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.mbridge.msdk.out.Campaign

class MBMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setNativeAd(campaign: Campaign) {
        removeAllViews()
        setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F))
        addView(TextView(context).apply {
            text = campaign.appName
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
