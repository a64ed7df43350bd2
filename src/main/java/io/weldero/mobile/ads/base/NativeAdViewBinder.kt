package io.weldero.mobile.ads.base

import android.view.View

/**
 * The app's own native layout and the ids of the views an ad fills in it.
 */
class NativeAdViewBinder(
    val layoutId: Int,
    val mediaContentViewGroupId: Int,
    val titleTextViewId: Int,
    val bodyTextViewId: Int,
    val callToActionButtonId: Int,
    val iconImageViewId: Int,
    val advertiserTextViewId: Int,
    val loadingView: View? = null
)
