/*
 * Loads a Mintegral native campaign and renders it into a container the caller supplies. While
 * loading, load shows a placeholder in the container and builds native properties from the ad
 * unit's placement and unit ids. It hands these with a MintegralNativeLoadListener to AdLoader,
 * and once the SDK is initialized that listener creates nativeHandler. show needs both the handler
 * and campaign set; it inflates a layout chosen by the request's ad type, or the caller's binder
 * for Custom, fills it from the campaign, registers the container with the handler and reports the
 * show. destroy releases the handler and clears both fields, so the next load starts over.
 */
package mintegral

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.widget.MBAdChoice
import core.NativeAdBase
import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.model.ErrorCode
import evdador.AdNetwork
import task.ImageLoadTask
import util.AdLoader
import util.AdRequestUtils
import util.AdUnitConfig
import util.Logger

class MintegralNativeAd(id: String,
                        adCode: String,
                        appKeyId: String,
                        timeout: Long,
                        retryInterval: Long,
                        liveTime: Long) : NativeAdBase(id, adCode, appKeyId, timeout, retryInterval, liveTime) {
    override val adName: String
        get() = AdRequestUtils.adName("MintegralNative")
    /**
     * Parsed from adCode on first access; load reads its placementId and adUnitId.
     */
    val adUnit by lazy { AdUnitConfig(adCode) }
    var nativeHandler: MBNativeHandler? = null
    /**
     * The loaded campaign; show renders it, and load treats a non-null handler plus campaign as an
     * ad already in hand.
     */
    var campaign: Campaign? = null

    override fun show(request: AdRequest) {
        Logger.log("call-show 1")
        adShowedListener = request.adShowedListener
        val container = request.view
        val activity = request.context
        // Local copy, so the null check below smart-casts and later reads see the same campaign
        // even if the field changes.
        val campaign = campaign
        // Any missing piece empties the container before reporting, so no placeholder stays
        // visible; a disabled unit gets REJECT_BY_FREQUENCY, otherwise SHOW_ERROR.
        if (!isInitialized || !isEnabled || campaign == null ||
            nativeHandler == null) {
            container?.removeAllViews()
            val error = if (isEnabled) ErrorCode.SHOW_ERROR else ErrorCode.REJECT_BY_FREQUENCY
            notifyError(adShowedListener, error)
        } else {
            container?.let { cont ->
                Logger.log("call-show 2")
                nativeHandler?.run {
                    Logger.log(  "call-show 3")
                    campaign?.let {
                        Logger.log("call-show 4")
                        // Each standard type inflates its own Mintegral layout through
                        // populateNativeAdView; any other type falls back to the small layout.
                        var nativeLayoutView = when (AdRequestUtils.adType(request)) {
                            NativeAdRequest.Type.Big -> populateNativeAdView(activity, cont, it, R.layout.weldero_mintegral_native_big)
                            NativeAdRequest.Type.Medium -> populateNativeAdView(activity, cont, it, R.layout.weldero_mintegral_native_medium)
                            NativeAdRequest.Type.Full -> populateNativeAdView(activity, cont, it, R.layout.weldero_mintegral_native_full)
                            NativeAdRequest.Type.Small -> populateNativeAdView(activity, cont, it, R.layout.weldero_mintegral_native_small)
                            NativeAdRequest.Type.Custom -> {
                                // Custom builds the view from the caller's binder ids and wires
                                // the media view, texts, icon and ad-choice badge by hand.
                                val binder = (request as? NativeAdRequest)?.nativeAdViewBinder
                                binder?.let {
                                    // This local wrapper is inflated without a parent, then the
                                    // binder's layout is attached inside it.
                                    val container = LayoutInflater.from(activity).inflate(R.layout.weldero_admob_native_custom, null) as ViewGroup
                                    LayoutInflater.from(activity).inflate(binder.layoutId, container, true)
                                    // The binder's media slot is emptied and given a full-size
                                    // MBMediaView bound to the campaign.
                                    container.findViewById<ViewGroup?>(binder.mediaContentViewGroupId)?.let {
                                        it.removeAllViews()
                                        val mediaView = MBMediaView(activity)
                                        mediaView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                        mediaView.setNativeAd(campaign)
                                        it.addView(mediaView)
                                    }
                                    container.findViewById<TextView?>(binder.titleTextViewId)?.setText(campaign.appName)
                                    container.findViewById<TextView?>(binder.bodyTextViewId)?.setText(campaign.appDesc)
                                    // Unlike the optional views around it, the call-to-action view
                                    // is looked up without a null-safe call, so the binder layout
                                    // must contain this id.
                                    container.findViewById<TextView>(binder.callToActionButtonId).setText(campaign.adCall)
                                    ImageLoadTask(container.findViewById(binder.iconImageViewId)).execute(campaign.iconUrl)
                                    // The advertiser slot holds an MBAdChoice badge bound to the
                                    // campaign instead of plain text.
                                    container.findViewById<ViewGroup?>(binder.advertiserTextViewId)?.let {
                                        it.removeAllViews()
                                        val choice = MBAdChoice(activity)
                                        choice.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                        choice.setCampaign(campaign)
                                        it.addView(choice)
                                    }
                                    // The filled wrapper replaces whatever the container held,
                                    // such as the loading view.
                                    cont.removeAllViews()
                                    cont.addView(container)
                                    container
                                    // Without a view binder the small layout is used
                                } ?: populateNativeAdView(activity, cont, it, R.layout.weldero_mintegral_native_small)
                            }
                            else -> populateNativeAdView(activity, cont, it, R.layout.weldero_mintegral_native_small)
                        }
                        Logger.log("addNativeView")

                        // Tint and background overrides apply only to the library's own layouts; a
                        // Custom layout is styled by the caller, and -1 means no override.
                        if (AdRequestUtils.adType(request) != NativeAdRequest.Type.Custom) {
                            if (AdRequestUtils.tintColor(request) != -1) {
                                nativeLayoutView.findViewById<Button>(R.id.ad_call_to_action)
                                    ?.run {
                                        backgroundTintList =
                                            ColorStateList.valueOf(AdRequestUtils.tintColor(request))
                                    }

                                nativeLayoutView.findViewById<TextView>(R.id.tv_ads)
                                    ?.run {
                                        backgroundTintList =
                                            ColorStateList.valueOf(AdRequestUtils.tintColor(request))
                                    }
                            }

                            if (AdRequestUtils.backgroundRes(request) != -1) {
                                nativeLayoutView.setBackgroundResource(AdRequestUtils.backgroundRes(request))
                            }
                        }
                        val timeStart = System.currentTimeMillis()
                        // registerView ties the whole container to the handler, so taps anywhere
                        // in it count as clicks on this campaign.
                        registerView(cont, it)
                        Logger.log("registerView")
                        nativeLayoutView.visibility = View.VISIBLE
                        // onAdShown and trackView run only after the view is registered and
                        // visible.
                        onAdShown(request)
                        trackView(request.context, cont)

                        // With isAllowLoadNext set, a fresh request built from the activity starts
                        // the next load while this ad is on screen, and eventListener hears true;
                        // otherwise it hears false.
                        if (request.isAllowLoadNext) {
                            load(AdRequest(AdRequest.Builder(activity)))
                            eventListener?.onResult(null, true)
                        } else eventListener?.onResult(null, false)
                        // A non-null result: the shown ad must not reach the SHOW_ERROR below
                        // when no eventListener is set.
                        Unit
                    } ?: notifyError(adShowedListener, ErrorCode.SHOW_ERROR)
                } ?: notifyError(adShowedListener, ErrorCode.SHOW_ERROR)
            } ?: adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
        }
        // refreshView runs after every show path, error paths included, whenever a container was
        // given.
        container?.let { refreshView(it, request) }
    }

    override fun load(request: AdRequest, isToShow: Boolean) {
        if (!isEnabled) {
            // A disabled native unit passes autoLoad = true, unlike the interstitial.
            handleLoad(request, autoLoad = true)
            return
        }

        val context = request.context
        // A handler plus a campaign is an ad already in hand, so the load settles without a new
        // SDK request.
        if (nativeHandler != null && campaign != null) {
            handleLoad(isToShow, request, false)
            return
        }
        // The container shows a shimmer sized to the requested type, or for Custom the binder's
        // own loadingView when one is set; with no container nothing is shown.
        request.view?.let { cont ->
            when (AdRequestUtils.adType(request)) {
                NativeAdRequest.Type.Big -> showShimmer(context, cont, R.layout.weldero_shimmer_native_big, AdRequestUtils.tintColor(request), AdRequestUtils.backgroundRes(request))
                NativeAdRequest.Type.Medium -> showShimmer(context, cont, R.layout.weldero_shimmer_native_medium, AdRequestUtils.tintColor(request), AdRequestUtils.backgroundRes(request))
                NativeAdRequest.Type.Full -> showShimmer(context, cont, R.layout.weldero_shimmer_native_full, AdRequestUtils.tintColor(request), AdRequestUtils.backgroundRes(request))
                NativeAdRequest.Type.Custom -> {
                    val binder = (request as? NativeAdRequest)?.nativeAdViewBinder
                    binder?.loadingView?.let {
                        cont.removeAllViews()
                        cont.addView(it)
                    }
                }
                else -> showShimmer(context, cont, R.layout.weldero_shimmer_native_small, AdRequestUtils.tintColor(request), AdRequestUtils.backgroundRes(request))
            }
        }

        // These properties are what MintegralNativeLoadListener uses to construct the
        // MBNativeHandler after initialization.
        val properties = MBNativeHandler.getNativeProperties(adUnit.placementId, adUnit.adUnitId)
        Logger.log("getPlacementId :" + adUnit.placementId)
        Logger.log("getAdUnitId :" + adUnit.adUnitId)
        // The SDK is initialized first; the listener then creates and loads the handler
        AdLoader.loadAd(context, AdNetwork.Mintegral, appKeyId, MintegralNativeLoadListener(this, properties, context, request, isToShow))
    }

    override fun destroy() {
        super.destroy()
        campaign = null
        // The SDK handler is released before the reference is dropped.
        nativeHandler?.release()
        nativeHandler = null
    }


    companion object {
        /**
         * Inflates layoutId and makes it the container's only child, then fills the standard ids
         * from the campaign. Lookups are nullable, so a layout may omit optional views. An
         * exception while filling is logged and swallowed, and the caller still gets the partly
         * filled layout.
         */
        internal fun populateNativeAdView(
            activity: Context,
            cont: ViewGroup,
            campaign: Campaign,
            layoutId: Int
        ): ViewGroup {
            val nativeLayoutView =
                LayoutInflater.from(activity).inflate(layoutId, null) as ViewGroup
            cont.removeAllViews()
            cont.addView(nativeLayoutView)

            try {
                nativeLayoutView.findViewById<MBMediaView?>(R.id.ad_media)?.setNativeAd(campaign)
                nativeLayoutView.findViewById<TextView?>(R.id.ad_headline)?.setText(campaign.appName)
                nativeLayoutView.findViewById<TextView?>(R.id.ad_body)?.setText(campaign.appDesc)
                nativeLayoutView.findViewById<TextView?>(R.id.ad_call_to_action)?.setText(campaign.adCall)
                ImageLoadTask(nativeLayoutView.findViewById(R.id.ad_logo)).execute(campaign.iconUrl)
                nativeLayoutView.findViewById<MBAdChoice?>(R.id.ad_icon)?.run {
                    this.setCampaign(campaign)
                }
                nativeLayoutView.findViewById<RatingBar?>(R.id.ad_stars)?.setRating(campaign.rating.toFloat())
            } catch (e: Exception) {
                Logger.log("populateUnifiedNativeAdView")
                e.printStackTrace()
            }
            return nativeLayoutView
        }
    }


}
