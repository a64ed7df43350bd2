/*
 * Sets a minimum and maximum bitrate on every video impression of an outgoing bid request. The
 * values come from the device's core count and heap limit and from the video ad size. Each video
 * object is replaced by a new VideoORTB26 that copies only selected fields.
 */
package org.prebid.mobile.custom.core

import android.content.Context
import org.prebid.mobile.AdSize
import org.prebid.mobile.api.rendering.models.openrtb.bidRequests.VideoORTB26
import org.prebid.mobile.rendering.networking.parameters.AdRequestInput
import org.prebid.mobile.rendering.networking.parameters.ParameterBuilder
import u.DeviceTier
import util.Logger
import u.ScreenSizeUtils

class CustomParameterBuilder(
    val requester: CustomBidRequester,
    private val context: Context?
) : ParameterBuilder() {

    override fun appendBuilderParameters(adRequestInput: AdRequestInput) {
        // When no context is given, the request is left unchanged.
        context?.apply {
            val screenWidth = ScreenSizeUtils.getScreenWidth(context)

            val cores = Runtime.getRuntime().availableProcessors()
            val ramMB = Runtime.getRuntime().maxMemory() / (1024 * 1024)

            val tier = when {
                // At most 4 cores or at most 1024 MiB of maximum heap gives LOW, and at most 6
                // cores or 2048 MiB gives MID; for example, 8 cores with a 512 MiB heap is LOW.
                cores <= 4 || ramMB <= 1024 -> DeviceTier.LOW
                cores <= 6 || ramMB <= 2048 -> DeviceTier.MID
                else -> DeviceTier.HIGH
            }

            val videoSize = requester.adUnitConfiguration?.videoParameters?.adSize
            // Without a configured video size, the display size in pixels is used.
            val adSize = if (videoSize != null) {
                AdSize(videoSize.width, videoSize.height)
            } else {
                AdSize(
                    context.resources.displayMetrics.widthPixels,
                    context.resources.displayMetrics.heightPixels
                )
            }
            Logger.log("adSize : $adSize")
            val sizeBitrate = when {
                adSize.height <= 240 -> 400
                adSize.height <= 360 -> 800
                adSize.height <= 480 -> 1200
                adSize.height <= 720 -> 2500
                else -> 5000
            }

            val tierBitrate = when (tier) {
                DeviceTier.LOW -> 1200
                DeviceTier.MID -> 2500
                DeviceTier.HIGH -> 5000
            }

            // The maximum is the smallest of screen width, the height-based value and the tier
            // value, and the minimum is 20% of it but at least 150; for example, height 720, MID
            // tier and width 1440 give max 2500 and min 500.
            val maxBitrate = minOf(minOf(screenWidth, sizeBitrate), tierBitrate)
            val minBitrate = (maxBitrate * 0.2f).toInt().coerceAtLeast(150)

            adRequestInput.run {
                val list = bidRequest.imp
                Logger.log("list : $list")
                // An empty or null impression list returns from appendBuilderParameters without
                // changes.
                if (list.isNullOrEmpty()) return
                for (imp in list) {
                    // Impressions without video are skipped. Only the fields copied below carry
                    // over into the new object.
                    val videoOld = imp?.video ?: continue
                    imp.video = VideoORTB26().apply {
                        api = videoOld.api
                        mimes = videoOld.mimes
                        protocols = videoOld.protocols
                        w = videoOld.w
                        h = videoOld.h
                        linearity = videoOld.linearity
                        placement = videoOld.placement
                        playbackmethod = videoOld.playbackmethod
                        minbitrate = minBitrate
                        maxbitrate = maxBitrate
                    }

                }
            }
        }
    }
}
