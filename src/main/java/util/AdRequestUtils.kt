package util

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import java.util.Locale

/**
 * Reads what a request asks for, with the defaults a plain AdRequest gets.
 */
object AdRequestUtils {
    @JvmStatic
    fun adName(name: String): String = "WeldeRo-$name"

    @JvmStatic
    fun adType(request: AdRequest): NativeAdRequest.Type =
        (request as? NativeAdRequest)?.type ?: NativeAdRequest.Type.Small

    @JvmStatic
    fun getAdTag(request: AdRequest): BannerAdRequest.AdTag =
        (request as? BannerAdRequest)?.adTag ?: BannerAdRequest.AdTag.Small

    @JvmStatic
    fun getAppKeyId(request: AdRequest): String = WeldeRoAd.appKey

    @JvmStatic
    fun getAdCode(request: AdRequest): String = request.adUnitId

    /**
     * The user's country, sent with every config request.
     */
    @JvmStatic
    fun getLocation(): String = Locale.getDefault().country

    /**
     * The skip parameter for the config ids that failed, or "" when none did.
     */
    @JvmStatic
    fun getSkipConfigs(rejectList: MutableList<Any>): String =
        if (rejectList.isEmpty()) "" else "skipConfigs=" + rejectList.joinToString(",")

    @JvmStatic
    fun tintColor(request: AdRequest): Int = request.tintColor

    @JvmStatic
    fun backgroundRes(request: AdRequest): Int = request.backgroundRes
}

fun AdRequest.toNativeSizeType(): NativeAdRequest.Type? = (this as? NativeAdRequest)?.type
