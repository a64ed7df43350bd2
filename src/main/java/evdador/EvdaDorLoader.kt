/*
 * Chooses and starts an ad host for one configured placement, based on partnerUnitType, netTypeAd,
 * adFormat and partnerUnitFormat. loadOrShowAd is the entry point. It reuses loadedAd when one is
 * set. Otherwise a show goes to the inline network switch or a show* helper, and a load goes to a
 * load* helper. Each host gets the shared reportListener and a back-reference to this loader
 * before its load runs; the second load argument is true on show paths and false on load paths.
 * Combinations no branch accepts end in rejectUnsupportedFormat, which adds configId to the
 * model's reject list and reports an error through the request's listener.
 */
package evdador

import adagio.AdagioInterstitialAd
import adagio.AdagioNativeAd
import adagio.NoRefreshBanner
import adagio.NoRefreshRewarded
import app.mediation.admob.AdMobBannerHost
import admob.AdMobFullScreenBannerHost
import admob.AdMobInteractiveHost
import app.mediation.admob.AdMobInterstitialHost
import admob.AdMobNativeAdHost
import app.mediation.admob.AdMobNativeHost
import app.mediation.admob.AdMobRewardedHost
import amazon.AmazonFullScreenAd
import amazon.AmazonInlineAd
import app.mediation.applovin.AppLovinBannerHost
import applovin.AppLovinFullScreenBannerHost
import applovin.AppLovinInteractiveHost
import app.mediation.applovin.AppLovinInterstitialHost
import applovin.AppLovinNativeAdHost
import app.mediation.applovin.AppLovinNativeHost
import app.mediation.applovin.AppLovinRewardedHost
import cauly.CaulyBannerAd
import cauly.CaulyFullScreenBannerAd
import cauly.CaulyInterstitialAd
import cauly.CaulyNativeAd
import cauly.CaulyNativeFullScreenAd
import cauly.CaulyRewardedAd
import core.AdEventSink
import facebook.FacebookBannerAd
import facebook.FacebookInteractiveAd
import facebook.FacebookInterstitialAd
import facebook.FacebookNativeAd
import facebook.FacebookRewardedAd
import ima.ImaInStreamAd
import inmobi.InMobiBannerAd
import inmobi.InMobiFullScreenBannerAd
import inmobi.InMobiInterstitialAd
import inmobi.InMobiNativeAd
import inmobi.InMobiNativeFullScreenAd
import inmobi.InMobiRewardedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.IMARequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.model.ErrorCode
import liftoff.LiftoffBannerAd
import liftoff.LiftoffFullScreenBannerAd
import liftoff.LiftoffInterstitialAd
import liftoff.LiftoffRewardedAd
import mintegral.MintegralBannerAd
import mintegral.MintegralFullScreenBannerAd
import mintegral.MintegralInteractiveAd
import mintegral.MintegralInterstitialAd
import mintegral.MintegralNativeAd
import mintegral.MintegralNativeFullScreenAd
import mintegral.MintegralRewardedAd
import mobvista.MobvistaBannerAd
import mobvista.MobvistaFullScreenBannerAd
import mobvista.MobvistaInteractiveAd
import mobvista.MobvistaInterstitialAd
import mobvista.MobvistaNativeAd
import mobvista.MobvistaNativeFullScreenAd
import mobvista.MobvistaRewardedAd
import model.AdModel
import ogury.OguryInterstitialAd
import pangle.PangleBannerAd
import pangle.PangleFullScreenBannerAd
import pangle.PangleInteractiveAd
import pangle.PangleInterstitialAd
import pangle.PangleNativeAd
import pangle.PangleNativeFullScreenAd
import pangle.PangleRewardedAd
import app.ads.prebid.AdUnitOwner
import app.ads.prebid.PrebidBannerAd
import app.ads.prebid.PrebidFullScreenBannerAd
import app.ads.prebid.PrebidInterstitialAd
import app.ads.prebid.PrebidNativeAd
import app.ads.prebid.PrebidRewardedAd
import report.AdNetInfo
import unity.UnityBannerAd
import unity.UnityFullScreenBannerAd
import unity.UnityInterstitialAd
import unity.UnityNativeAd
import unity.UnityNativeFullScreenAd
import unity.UnityRewardedAd
import util.Logger
import util.toNativeSizeType
import vungle.VungleBannerAd
import vungle.VungleFullScreenBannerAd
import vungle.VungleInterstitialAd
import vungle.VungleNativeAd
import vungle.VungleNativeFullScreenAd
import vungle.VungleRewardedAd

/**
 * Holds one placement's settings and turns them into an ad host on demand. adFormat and
 * partnerUnitFormat act as a pair. Interstitial with Native or Interstitial with Banner picks a
 * full-screen variant; otherwise partnerUnitFormat alone picks the host. The by-size-type paths
 * look only at adFormat. timeDelay goes to every host. loadTimeout and expireTime go to all hosts
 * but AmazonFullScreenAd. cacheTime reaches only Unity and Cauly hosts, extraParams reaches Prebid
 * hosts and most AppLovin and AdMob hosts, adConfig reaches Facebook hosts, and options reaches
 * only NoRefreshBanner.
 */
internal class EvdaDorLoader(
    val netTypeAd: AdNetwork,
    val adFormat: AdFormat,
    val partnerUnitFormat: AdFormat,
    val id: String,
    val adCode: String,
    val appKeyId: String,
    val timeDelay: Long,
    val loadTimeout: Long,
    val expireTime: Long,
    val cacheTime: Long,
    val configId: String,
    val highPriority: Boolean,
    val iAdModel: AdModel,
    val adConfig: AdConfig?,
    val partnerUnitType: PartnerUnitType,
    var placementId: String?,
    val extraParams: model.AdConfig?,
    val options: AdagioOptions?,
) : AdNetInfo {
    /**
     * Starts at -1 and no method in this class reads or assigns it, so any other value is set by
     * code holding a reference to the loader.
     */
    var loadedTime = -1L

    init {
        // Property initializers and init blocks run in source order, so this log is written before
        // reportListener below exists; moving the block under that property would change only when
        // the line is logged, not its content.
        Logger.log("EvdaDor : ${netTypeAd} timeDelay = ${timeDelay} partnerUnitType = $partnerUnitType")
    }

    /**
     * One listener instance is built per loader and handed to every host the loader creates, so
     * events from successive hosts all reach the same object. When AdEventListener receives this,
     * the properties declared further down still hold their JVM defaults (null and false); those
     * happen to equal their declared initial values.
     */
    val reportListener = AdEventListener(this)
    /**
     * Only read in loadOrShowAd. When it is non-null, no new host is built and every routing rule
     * below is skipped. Nothing in this class assigns it, so the cache is filled from outside the
     * class.
     */
    var loadedAd: AdEventSink? = null
    /**
     * Declared with a starting value of false; no method in this class reads or changes it.
     */
    var isLoading = false
    /**
     * Starts null and is never touched by this class; the request each host works on is the one
     * passed to load, not this field.
     */
    var currentRequest: AdRequest? = null

    /**
     * Recomputed from iAdModel on every access rather than stored, so it follows whatever name the
     * model reports at that moment.
     */
    override val netName: String
        get() = iAdModel.getName()

    /**
     * Also read through on each access. Entries that rejectUnsupportedFormat or the Native size
     * checks append via getRejectList appear here whenever the model returns that same list.
     */
    override val rejectList: List<String>?
        get() = iAdModel.getRejectList()

    // Reuses the cached ad when there is one, otherwise builds the host for the network and format.
    fun loadOrShowAd(adRequest: AdRequest, isShow: Boolean) {
        // The cache takes precedence over all routing. partnerUnitType, netTypeAd and both formats
        // are ignored on this path, so a cached ad is shown or reloaded whatever those settings
        // say.
        if (loadedAd != null) {
            if (isShow) {
                Logger.log("XXXX - EvdaDor show cache ")
                // loadedAd is a mutable property, so Kotlin cannot smart-cast it after the null
                // check above. The safe call is what lets this compile, and it silently does
                // nothing if the field has turned null since the check.
                loadedAd?.show(adRequest)
            } else {
                Logger.log("XXXX - EvdaDor load cache ")
                // A reload of the cached ad passes false as the second argument, the same value
                // the load* helpers pass as isToShow, so the cached ad is loaded without being
                // displayed.
                loadedAd?.load(adRequest, false)
            }
        } else {
            // No cached ad and a show is requested. From here each branch builds a fresh host and
            // calls load with true; no branch calls show directly. Show therefore means
            // load-then-display, as far as the flag tells the host.
            if (isShow) {
                Logger.log("showAd $partnerUnitType")
                // partnerUnitType decides first. Only the AdNetwork value consults netTypeAd;
                // every other value routes by its own rule, whatever network is configured.
                when (partnerUnitType) {
                    PartnerUnitType.PrebidType -> {
                        Logger.log("showPrebid $partnerUnitType")
                        // Same Prebid host choice as the AdNetwork.Prebid branch below. For
                        // example, adFormat Interstitial with partnerUnitFormat Banner yields
                        // PrebidFullScreenBannerAd here as well.
                        showPrebid(adRequest)
                    }

                    PartnerUnitType.PrebidInRequest -> {
                        Logger.log("showPrebid $partnerUnitType")
                        // The Prebid-in-request type reuses the Adagio hosts. showAdagio accepts
                        // only Native and Banner, so an Interstitial or Rewarded partnerUnitFormat
                        // is rejected on show even though loadAdagio would build a host for it.
                        showAdagio(adRequest)
                    }

                    PartnerUnitType.AdNetwork -> {
                        // Only Prebid, Facebook and Adx have named show helpers. The other
                        // networks build their hosts inline here, while their load counterparts
                        // live in separate load* methods. A change to a network's host choice must
                        // therefore be made twice, for example here and in loadInMobi.
                        when (netTypeAd) {
                            AdNetwork.Prebid -> showPrebid(adRequest)
                            AdNetwork.FacebookAudienceNetwork -> showFacebook(adRequest)
                            AdNetwork.Adx -> showAdx(adRequest)
                            // Worked choice: adFormat Interstitial with partnerUnitFormat Native
                            // builds InMobiNativeFullScreenAd. Interstitial with Banner builds
                            // InMobiFullScreenBannerAd. Any other pair falls through to the format
                            // switch below.
                            AdNetwork.InMobi -> if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
                                val evdador = InMobiNativeFullScreenAd(
                                    id,
                                    adCode,
                                    appKeyId,
                                    timeDelay,
                                    loadTimeout,
                                    expireTime
                                )
                                // reportListener and evdaDorLoader are assigned before load is
                                // called, so both are in place for any event the load raises.
                                // Every host built in this class follows the same order.
                                evdador.reportListener = reportListener
                                evdador.evdaDorLoader = this
                                evdador.load(adRequest, true)
                            } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
                                val evdador = InMobiFullScreenBannerAd(
                                    id,
                                    adCode,
                                    appKeyId,
                                    timeDelay,
                                    loadTimeout,
                                    expireTime
                                )
                                evdador.reportListener = reportListener
                                evdador.evdaDorLoader = this
                                evdador.load(adRequest, true)
                            } else {
                                // Here partnerUnitFormat alone picks the host; adFormat no longer
                                // matters. For example, adFormat Native with partnerUnitFormat
                                // Rewarded builds InMobiRewardedAd. There is no Interactive case
                                // for this network.
                                when (partnerUnitFormat) {
                                    AdFormat.Rewarded -> {
                                        // Each InMobi host takes the same six arguments in the
                                        // same order. None of them receives cacheTime, extraParams
                                        // or adConfig.
                                        val evdador = InMobiRewardedAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Banner -> {
                                        val evdador = InMobiBannerAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Native -> {
                                        val evdador = InMobiNativeAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Interstitial -> {
                                        // Reached both by adFormat Interstitial with
                                        // partnerUnitFormat Interstitial and by any other adFormat
                                        // paired with Interstitial. For example, Banner with
                                        // Interstitial still builds InMobiInterstitialAd, because
                                        // the special pairs above need Native or Banner as
                                        // partnerUnitFormat.
                                        val evdador = InMobiInterstitialAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    else -> {
                                        // Covers partnerUnitFormat values such as Interactive or
                                        // FBBannerToNativeAd that have no InMobi host. For
                                        // example, adFormat Banner with partnerUnitFormat
                                        // Interactive ends here, and configId lands on the reject
                                        // list.
                                        rejectUnsupportedFormat(adRequest)
                                    }
                                }
                            }
                            AdNetwork.AppLovin -> {
                                // Same special pairs as the other networks. The AppLovin hosts
                                // additionally receive extraParams by name, so its nullable
                                // model.AdConfig travels with the request settings.
                                if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
                                    val evdador = AppLovinNativeHost(
                                        id,
                                        adCode,
                                        appKeyId,
                                        timeDelay,
                                        loadTimeout,
                                        expireTime,
                                        extraArguments = extraParams,
                                    )
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
                                    val evdador = AppLovinFullScreenBannerHost(
                                        id,
                                        adCode,
                                        appKeyId,
                                        timeDelay,
                                        loadTimeout,
                                        expireTime,
                                        extraArguments = extraParams,
                                    )
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else {
                                    when (partnerUnitFormat) {
                                        AdFormat.Interstitial -> {
                                            val evdador = AppLovinInterstitialHost(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime,
                                                extraArguments = extraParams
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Rewarded -> {
                                            val evdador = AppLovinRewardedHost(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime,
                                                extraArguments = extraParams
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Native -> {
                                            val evdador = AppLovinNativeAdHost(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime,
                                                extraArguments = extraParams
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Interactive -> {
                                            // Unlike every other AppLovin host, the Interactive
                                            // one is built without extraArguments. Whatever
                                            // extraParams carries is not passed on for this
                                            // format.
                                            val evdador = AppLovinInteractiveHost(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime,
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Banner -> {
                                            // Banner is the last AppLovin case. A
                                            // partnerUnitFormat of FBBannerToNativeAd, for
                                            // instance, drops to the rejection below.
                                            val evdador = AppLovinBannerHost(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime,
                                                extraArguments = extraParams
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        else -> {
                                            // Any AppLovin partnerUnitFormat outside Interstitial,
                                            // Rewarded, Native, Interactive and Banner ends here
                                            // with NOT_SUPPORT_AD_FORMAT.
                                            rejectUnsupportedFormat(adRequest)
                                        }
                                    }
                                }
                            }
                            AdNetwork.Moloco -> {
                                // Moloco is rejected whatever the formats are, on this show path
                                // and on the load path alike. Each attempt therefore appends
                                // configId to the reject list once more.
                                rejectUnsupportedFormat(adRequest)
                            }
                            AdNetwork.UnityAd -> {
                                // Unity hosts take cacheTime as a seventh positional argument, the
                                // only difference from the six-argument shape. The format switch
                                // below has no Interactive case.
                                if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
                                    val evdador = UnityNativeFullScreenAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
                                    val evdador = UnityFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else {
                                    // Worked choice: adFormat Rewarded with partnerUnitFormat
                                    // Rewarded builds UnityRewardedAd. Rewarded with Interactive
                                    // is rejected.
                                    when (partnerUnitFormat) {
                                        AdFormat.Interstitial -> {
                                            val evdador = UnityInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Rewarded -> {
                                            val evdador = UnityRewardedAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Native -> {
                                            val evdador = UnityNativeAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Banner -> {
                                            val evdador = UnityBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        else -> {
                                            // Unsupported Unity formats, Interactive included, are
                                            // rejected here.
                                            rejectUnsupportedFormat(adRequest)
                                        }
                                    }
                                }
                            }
                            // Mobvista hosts take the plain six arguments. Unlike Unity, InMobi
                            // and Cauly, this network has an Interactive host.
                            AdNetwork.Mobvista -> {
                                if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
                                    val evdador = MobvistaNativeFullScreenAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
                                    val evdador = MobvistaFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else {
                                    // partnerUnitFormat decides once the special pairs are ruled
                                    // out. For example, adFormat Interstitial with
                                    // partnerUnitFormat Interactive builds MobvistaInteractiveAd.
                                    when (partnerUnitFormat) {
                                        AdFormat.Interstitial -> {
                                            val evdador = MobvistaInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Rewarded -> {
                                            val evdador = MobvistaRewardedAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Native -> {
                                            val evdador = MobvistaNativeAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Interactive -> {
                                            val evdador = MobvistaInteractiveAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Banner -> {
                                            val evdador = MobvistaBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        else -> {
                                            // Formats without a Mobvista host, such as
                                            // FBBannerToNativeAd, are rejected here.
                                            rejectUnsupportedFormat(adRequest)
                                        }
                                    }
                                }
                            }
                            // Mintegral follows the Mobvista shape: the same special pairs, the
                            // same six arguments, and the same five formats including Interactive.
                            AdNetwork.Mintegral -> if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
                                val evdador = MintegralNativeFullScreenAd(
                                    id,
                                    adCode,
                                    appKeyId,
                                    timeDelay,
                                    loadTimeout,
                                    expireTime
                                )
                                evdador.reportListener = reportListener
                                evdador.evdaDorLoader = this
                                evdador.load(adRequest, true)
                            } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
                                val evdador = MintegralFullScreenBannerAd(
                                    id,
                                    adCode,
                                    appKeyId,
                                    timeDelay,
                                    loadTimeout,
                                    expireTime
                                )
                                evdador.reportListener = reportListener
                                evdador.evdaDorLoader = this
                                evdador.load(adRequest, true)
                            } else {
                                // For example, adFormat Banner with partnerUnitFormat Banner
                                // builds MintegralBannerAd, while adFormat Interstitial with
                                // Banner was already taken by the full-screen branch above.
                                when (partnerUnitFormat) {
                                    AdFormat.Interstitial -> {
                                        val evdador = MintegralInterstitialAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Rewarded -> {
                                        val evdador = MintegralRewardedAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Native -> {
                                        val evdador = MintegralNativeAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Interactive -> {
                                        val evdador = MintegralInteractiveAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Banner -> {
                                        val evdador = MintegralBannerAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    else -> {
                                        // Unsupported Mintegral formats are rejected here.
                                        rejectUnsupportedFormat(adRequest)
                                    }
                                }
                            }
                            // Cauly hosts take cacheTime as a seventh argument, named on most
                            // hosts. There is no Interactive case for this network.
                            AdNetwork.Cauly -> if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
                                val evdador =
                                    CaulyNativeFullScreenAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime = cacheTime)
                                evdador.reportListener = reportListener
                                evdador.evdaDorLoader = this
                                evdador.load(adRequest, true)
                            } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
                                val evdador =
                                    CaulyFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime = cacheTime)
                                evdador.reportListener = reportListener
                                evdador.evdaDorLoader = this
                                evdador.load(adRequest, true)
                            } else {
                                when (partnerUnitFormat) {
                                    AdFormat.Interstitial -> {
                                        val evdador = CaulyInterstitialAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime,
                                            cacheTime = cacheTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Rewarded -> {
                                        // On this show path the Rewarded host gets the configured
                                        // cacheTime. loadCauly passes a fixed 5000L instead, so
                                        // the same placement may be cached differently depending
                                        // on whether it was shown or loaded.
                                        val evdador =
                                            CaulyRewardedAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Native -> {
                                        val evdador = CaulyNativeAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime,
                                            cacheTime = cacheTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    AdFormat.Banner -> {
                                        val evdador = CaulyBannerAd(
                                            id,
                                            adCode,
                                            appKeyId,
                                            timeDelay,
                                            loadTimeout,
                                            expireTime,
                                            cacheTime = cacheTime
                                        )
                                        evdador.reportListener = reportListener
                                        evdador.evdaDorLoader = this
                                        evdador.load(adRequest, true)
                                    }
                                    else -> {
                                        // Unsupported Cauly formats are rejected here.
                                        rejectUnsupportedFormat(adRequest)
                                    }
                                }
                            }
                            // adFormat is not consulted for this network. Only partnerUnitFormat
                            // Interstitial builds a host, so adFormat Banner with
                            // partnerUnitFormat Interstitial still gets OguryInterstitialAd, and
                            // anything else is rejected.
                            AdNetwork.OguryBid -> {
                                if (partnerUnitFormat == AdFormat.Interstitial) {
                                    val evdador = OguryInterstitialAd(
                                        id,
                                        adCode,
                                        appKeyId,
                                        timeDelay,
                                        loadTimeout,
                                        expireTime
                                    )
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else {
                                    rejectUnsupportedFormat(adRequest)
                                }
                            }
                            AdNetwork.Adagio -> {
                                // Routed to the same helper as the Prebid-in-request type. Only
                                // Native and Banner succeed there.
                                showAdagio(adRequest)
                            }
                            AdNetwork.Amazon -> {
                                // showBySizeType switches on adFormat and ignores
                                // partnerUnitFormat. For example, adFormat Rewarded builds
                                // AmazonFullScreenAd whatever partnerUnitFormat holds.
                                showBySizeType(adRequest)
                            }
                            AdNetwork.Vungle -> {
                                // Vungle hosts take the plain six arguments. The same two adFormat
                                // Interstitial special pairs apply before the format switch.
                                if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
                                    val evdador = VungleNativeFullScreenAd(
                                        id,
                                        adCode,
                                        appKeyId,
                                        timeDelay,
                                        loadTimeout,
                                        expireTime
                                    )
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
                                    val evdador = VungleFullScreenBannerAd(
                                        id,
                                        adCode,
                                        appKeyId,
                                        timeDelay,
                                        loadTimeout,
                                        expireTime
                                    )
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else {
                                    // No Interactive case for Vungle. For example, adFormat Native
                                    // with partnerUnitFormat Interactive is rejected.
                                    when (partnerUnitFormat) {
                                        AdFormat.Interstitial -> {
                                            val evdador = VungleInterstitialAd(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Rewarded -> {
                                            val evdador = VungleRewardedAd(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Native -> {
                                            val evdador = VungleNativeAd(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Banner -> {
                                            val evdador = VungleBannerAd(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        else -> {
                                            // Unsupported Vungle formats are rejected here.
                                            rejectUnsupportedFormat(adRequest)
                                        }
                                    }
                                }
                            }
                            // Pangle has the full set of cases, Interactive included. Its load
                            // counterpart is loadPangle, which builds the same hosts with isToShow
                            // false.
                            AdNetwork.Pangle -> {
                                if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
                                    val evdador = PangleNativeFullScreenAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
                                    val evdador = PangleFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else {
                                    when (partnerUnitFormat) {
                                        AdFormat.Interstitial -> {
                                            val evdador = PangleInterstitialAd(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Rewarded -> {
                                            val evdador = PangleRewardedAd(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Native -> {
                                            val evdador = PangleNativeAd(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Interactive -> {
                                            val evdador = PangleInteractiveAd(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Banner -> {
                                            val evdador = PangleBannerAd(
                                                id,
                                                adCode,
                                                appKeyId,
                                                timeDelay,
                                                loadTimeout,
                                                expireTime
                                            )
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        else -> {
                                            // Unsupported Pangle formats are rejected here.
                                            rejectUnsupportedFormat(adRequest)
                                        }
                                    }
                                }
                            }
                            AdNetwork.Liftoff -> {
                                // Liftoff has only the Interstitial/Banner special pair. adFormat
                                // Interstitial with partnerUnitFormat Native falls into the switch
                                // below, which has no Native case, and is rejected.
                                if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
                                    val evdador = LiftoffFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, true)
                                } else {
                                    // Only Interstitial, Rewarded and Banner have Liftoff hosts;
                                    // Native and Interactive are rejected.
                                    when (partnerUnitFormat) {
                                        AdFormat.Interstitial -> {
                                            val evdador = LiftoffInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Rewarded -> {
                                            val evdador = LiftoffRewardedAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        AdFormat.Banner -> {
                                            val evdador =
                                                LiftoffBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                                            evdador.reportListener = reportListener
                                            evdador.evdaDorLoader = this
                                            evdador.load(adRequest, true)
                                        }
                                        else -> {
                                            rejectUnsupportedFormat(adRequest)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Reached for partnerUnitType values other than the three handled above.
                        // Facebook placements go through showFacebook, which switches on
                        // partnerUnitFormat. Every other network goes through showBySizeType,
                        // which switches on adFormat.
                        if (netTypeAd == AdNetwork.FacebookAudienceNetwork) {
                            showFacebook(adRequest)
                        } else {
                            showBySizeType(adRequest)
                        }
                    }
                }
            } else {
                // Load path without a cached ad. It mirrors the show path but builds each host
                // with false as its second load argument.
                Logger.log("processLoadAd $partnerUnitType")
                // Logs the reject list before routing, so the log shows which config ids were
                // already rejected before this attempt possibly adds another.
                Logger.log("getRejectList of EvdaDor ${iAdModel.getName()} : ${iAdModel.getRejectList()}")
                when (partnerUnitType) {
                    PartnerUnitType.PrebidType -> {
                        Logger.log("processLoadAdPrebid")
                        // Same helper the AdNetwork.Prebid case uses below, so the two routes give
                        // identical host choices.
                        loadPrebid(adRequest)
                    }

                    PartnerUnitType.PrebidInRequest -> {
                        Logger.log("processLoadAdPrebid")
                        // loadAdagio is wider than showAdagio: it also builds hosts for
                        // Interstitial and Rewarded.
                        loadAdagio(adRequest)
                    }
                    PartnerUnitType.AdNetwork -> {
                        // Each network delegates to a load* helper except Moloco, which is
                        // rejected, and OguryBid, which is handled inline.
                        when (netTypeAd) {
                            AdNetwork.FacebookAudienceNetwork -> {
                                loadFacebook(adRequest)
                            }
                            AdNetwork.Mintegral -> {
                                loadMintegral(adRequest)
                            }
                            AdNetwork.Prebid -> {
                                loadPrebid(adRequest)
                            }
                            AdNetwork.Amazon -> {
                                // Amazon loads ignore partnerUnitFormat; loadBySizeType picks the
                                // host from adFormat and, for Native, the request's size type.
                                loadBySizeType(adRequest)
                            }
                            AdNetwork.UnityAd -> {
                                loadUnity(adRequest)
                            }
                            AdNetwork.AppLovin -> {
                                loadAppLovin(adRequest)
                            }
                            AdNetwork.Pangle -> {
                                loadPangle(adRequest)
                            }
                            AdNetwork.Mobvista -> {
                                loadMobvista(adRequest)
                            }
                            AdNetwork.InMobi -> {
                                loadInMobi(adRequest)
                            }
                            AdNetwork.Moloco -> {
                                // As on the show path, Moloco is rejected for every format.
                                rejectUnsupportedFormat(adRequest)
                            }
                            AdNetwork.Adagio -> {
                                loadAdagio(adRequest)
                            }
                            AdNetwork.Adx -> {
                                loadAdx(adRequest)
                            }
                            AdNetwork.Cauly -> {
                                loadCauly(adRequest)
                            }
                            AdNetwork.Vungle -> {
                                loadVungle(adRequest)
                            }
                            AdNetwork.OguryBid -> {
                                // The same Interstitial-only rule as the OguryBid show branch,
                                // with false as the second load argument. adFormat is not checked.
                                if (partnerUnitFormat == AdFormat.Interstitial) {
                                    val evdador = OguryInterstitialAd(
                                        id,
                                        adCode,
                                        appKeyId,
                                        timeDelay,
                                        loadTimeout,
                                        expireTime
                                    )
                                    evdador.reportListener = reportListener
                                    evdador.evdaDorLoader = this
                                    evdador.load(adRequest, false)
                                } else {
                                    rejectUnsupportedFormat(adRequest)
                                }
                            }
                            AdNetwork.Liftoff -> {
                                loadLiftoff(adRequest)
                            }
                        }
                    }
                    else -> {
                        // Matches the show path's fallback: Facebook by partnerUnitFormat, every
                        // other network by adFormat through loadBySizeType.
                        if (netTypeAd == AdNetwork.FacebookAudienceNetwork) {
                            loadFacebook(adRequest)
                        } else {
                            loadBySizeType(adRequest)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a Pangle host for a load without display. The two adFormat Interstitial pairs pick
     * the full-screen variants; otherwise partnerUnitFormat picks among Interstitial, Rewarded,
     * Native, Interactive and Banner. For example, adFormat Native with partnerUnitFormat Native
     * builds PangleNativeAd. Other formats are rejected.
     */
    fun loadPangle(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = PangleNativeFullScreenAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            // isToShow = false is what separates this from the inline Pangle show branch, which
            // builds the same host with true.
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = PangleFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = PangleInterstitialAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    val evdador = PangleRewardedAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador = PangleNativeAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Interactive -> {
                    val evdador = PangleInteractiveAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador = PangleBannerAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // Pangle formats outside the five listed are rejected here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Builds a Liftoff host for a load. Only Interstitial with Banner gets a special variant;
     * Native is not handled, so adFormat Interstitial with partnerUnitFormat Native is rejected.
     * The remaining cases are Interstitial, Rewarded and Banner.
     */
    fun loadLiftoff(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = LiftoffFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = LiftoffInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    val evdador = LiftoffRewardedAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador = LiftoffBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // Native, Interactive and every other unlisted format end here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Builds an AppLovin host for a load. It passes extraParams to every host except
     * AppLovinInteractiveHost, matching the inline show branch case for case.
     */
    fun loadAppLovin(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = AppLovinNativeHost(
                id,
                adCode,
                appKeyId,
                timeDelay,
                loadTimeout,
                expireTime,
                extraArguments = extraParams,
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = AppLovinFullScreenBannerHost(
                id,
                adCode,
                appKeyId,
                timeDelay,
                loadTimeout,
                expireTime,
                extraArguments = extraParams,
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = AppLovinInterstitialHost(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime,
                        extraArguments = extraParams
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    val evdador = AppLovinRewardedHost(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime,
                        extraArguments = extraParams
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador = AppLovinNativeAdHost(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime,
                        extraArguments = extraParams
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Interactive -> {
                    // Built with named arguments where the show branch uses positional ones. The
                    // values and order match, so both paths construct the host the same way.
                    val evdador = AppLovinInteractiveHost(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador = AppLovinBannerHost(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime,
                        extraArguments = extraParams
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // AppLovin formats outside the five listed are rejected here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Builds an InMobi host for a load. The order of the format cases differs from other methods,
     * but each value matches exactly one case, so the order does not change the result.
     * Interactive is not supported.
     */
    fun loadInMobi(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = InMobiNativeFullScreenAd(
                id,
                adCode,
                appKeyId,
                timeDelay,
                loadTimeout,
                expireTime
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = InMobiFullScreenBannerAd(
                id,
                adCode,
                appKeyId,
                timeDelay,
                loadTimeout,
                expireTime
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Rewarded -> {
                    val evdador = InMobiRewardedAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador = InMobiBannerAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador = InMobiNativeAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Interstitial -> {
                    val evdador = InMobiInterstitialAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // Interactive and any other unlisted format end here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Adx placements use the AdMob hosts. extraParams goes to every host except
     * AdMobInteractiveHost; some calls pass it positionally and others by name.
     */
    fun loadAdx(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = AdMobNativeHost(
                id,
                adCode,
                appKeyId,
                timeDelay,
                loadTimeout,
                expireTime,
                extraArguments = extraParams,
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            // extraParams is the seventh positional argument here, where showAdx names it as
            // extraArguments. Both reach that parameter only if it is the seventh, which the named
            // form in showAdx confirms.
            val evdador = AdMobFullScreenBannerHost(
                id, adCode, appKeyId, timeDelay, loadTimeout, expireTime,
                extraParams,
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = AdMobInterstitialHost(
                        id, adCode, appKeyId, timeDelay, loadTimeout, expireTime,
                        extraParams,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    // Kotlin accepts the trailing unnamed extraParams only because each named
                    // argument before it sits in its own position. It therefore binds to the
                    // seventh parameter, as the named extraArguments does in showAdx.
                    val evdador = AdMobRewardedHost(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        extraParams,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador = AdMobNativeAdHost(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        extraParams,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Interactive -> {
                    val evdador = AdMobInteractiveHost(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador = AdMobBannerHost(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        extraParams,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // AdMob-backed formats outside the five listed are rejected here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Facebook loads switch on partnerUnitFormat only, with no adFormat special pairs. Each host
     * takes adConfig rather than extraParams. The extra FBBannerToNativeAd case hands off to
     * loadBySizeType after settling placementId.
     */
    fun loadFacebook(adRequest: AdRequest) {
        when (partnerUnitFormat) {
            AdFormat.Interstitial -> {
                val evdador = FacebookInterstitialAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig,
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            AdFormat.Rewarded -> {
                val evdador = FacebookRewardedAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig,
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            AdFormat.Native -> {
                val evdador = FacebookNativeAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig,
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            AdFormat.Interactive -> {
                val evdador = FacebookInteractiveAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            AdFormat.Banner -> {
                val evdador = FacebookBannerAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig,
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            AdFormat.FBBannerToNativeAd -> {
                // falls back to the placement configured for the partner unit
                placementId = if (placementId.isNullOrBlank()) {
                    // isNullOrBlank also treats "" and whitespace as missing. If adConfig or any
                    // link in the chain is null, placementId becomes null. The result is stored on
                    // the loader, so later calls start from it: placementId " " with a configured
                    // "abc" leaves "abc" for every later call.
                    adConfig?.partner?.unit?.placementId
                } else {
                    placementId
                }
                // loadBySizeType switches on adFormat, not on partnerUnitFormat. adFormat
                // Interstitial here builds AmazonFullScreenAd; adFormat Native with a non-Big
                // request fails with LOADED_ERROR.
                loadBySizeType(adRequest)
            }
            else -> {
                // Facebook formats outside the six listed are rejected here.
                rejectUnsupportedFormat(adRequest)
            }
        }
    }

    /**
     * Builds a Prebid host for a load. Every host, AdUnitOwner included, gets extraParams. There
     * is no Interactive case, so adFormat Banner with partnerUnitFormat Interactive is rejected.
     */
    fun loadPrebid(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = AdUnitOwner(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, extraArguments = extraParams)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = PrebidFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, extraArguments = extraParams)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = PrebidInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, extraArguments = extraParams)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    val evdador = PrebidRewardedAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, extraArguments = extraParams)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador = PrebidNativeAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, extraArguments = extraParams)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador = PrebidBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, extraArguments = extraParams)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // Interactive and any other unlisted format end here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Builds a Unity host for a load, passing the configured cacheTime to each host. Interactive
     * is not supported.
     */
    fun loadUnity(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = UnityNativeFullScreenAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = UnityFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = UnityInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    val evdador = UnityRewardedAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador = UnityNativeAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador = UnityBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // Unity formats without a host are rejected here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Builds a Mintegral host for a load with the same five formats as the inline show branch,
     * each host taking the six shared arguments.
     */
    fun loadMintegral(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = MintegralNativeFullScreenAd(
                id,
                adCode,
                appKeyId,
                timeDelay,
                loadTimeout,
                expireTime
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = MintegralFullScreenBannerAd(
                id, adCode, appKeyId, timeDelay, loadTimeout, expireTime
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = MintegralInterstitialAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    val evdador = MintegralRewardedAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador = MintegralNativeAd(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Interactive -> {
                    val evdador = MintegralInteractiveAd(
                        id, adCode, appKeyId, timeDelay, loadTimeout, expireTime,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador = MintegralBannerAd(
                        id, adCode, appKeyId, timeDelay, loadTimeout, expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // Mintegral formats outside the five listed are rejected here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Builds a Mobvista host for a load. Named and positional argument styles are mixed across
     * cases but carry the same six values in the same order.
     */
    fun loadMobvista(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = MobvistaNativeFullScreenAd(
                id, adCode, appKeyId, timeDelay, loadTimeout, expireTime
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = MobvistaFullScreenBannerAd(
                unit = id,
                adKey = adCode,
                app = appKeyId,
                timeDelay = timeDelay,
                loadTimeout = loadTimeout,
                expireTime = expireTime
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = MobvistaInterstitialAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    val evdador = MobvistaRewardedAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador = MobvistaNativeAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Interactive -> {
                    val evdador = MobvistaInteractiveAd(
                        id, adCode, appKeyId, timeDelay, loadTimeout, expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador = MobvistaBannerAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // Mobvista formats outside the five listed are rejected here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Builds a Vungle host for a load. Like the show branch, it has Interstitial, Rewarded, Native
     * and Banner cases and rejects Interactive.
     */
    fun loadVungle(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = VungleNativeFullScreenAd(
                id, adCode, appKeyId, timeDelay, loadTimeout, expireTime
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = VungleFullScreenBannerAd(
                unit = id,
                adKey = adCode,
                app = appKeyId,
                timeDelay = timeDelay,
                loadTimeout = loadTimeout,
                expireTime = expireTime
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = VungleInterstitialAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    val evdador = VungleRewardedAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador = VungleNativeAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }

                AdFormat.Banner -> {
                    val evdador = VungleBannerAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }

                else -> {
                    // Interactive and any other unlisted format end here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Builds a Cauly host for a load. Every case passes cacheTime except Rewarded, which is the
     * one point where this method and the inline Cauly show branch build differently configured
     * hosts.
     */
    fun loadCauly(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador =
                CaulyNativeFullScreenAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime = cacheTime)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador =
                CaulyFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime = cacheTime)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = false)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador =
                        CaulyInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime = cacheTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Rewarded -> {
                    // rewarded loads use a fixed cache time instead of the configured one
                    val evdador =
                        CaulyRewardedAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, 5000L)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Native -> {
                    val evdador =
                        CaulyNativeAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime = cacheTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                AdFormat.Banner -> {
                    val evdador =
                        CaulyBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, cacheTime = cacheTime)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
                else -> {
                    // Interactive and any other unlisted format end here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Show counterpart of loadAdx with identical host choices and isToShow = true. Here
     * extraParams is always passed by name.
     */
    fun showAdx(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = AdMobNativeHost(
                id,
                adCode,
                appKeyId,
                timeDelay,
                loadTimeout,
                expireTime,
                extraArguments = extraParams,
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = true)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = AdMobFullScreenBannerHost(
                id,
                adCode,
                appKeyId,
                timeDelay,
                loadTimeout,
                expireTime,
                extraArguments = extraParams
            )
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = true)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = AdMobInterstitialHost(
                        id,
                        adCode,
                        appKeyId,
                        timeDelay,
                        loadTimeout,
                        expireTime,
                        extraArguments = extraParams
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
                AdFormat.Rewarded -> {

                    val evdador = AdMobRewardedHost(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        extraArguments = extraParams,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
                AdFormat.Native -> {
                    val evdador = AdMobNativeAdHost(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        extraArguments = extraParams,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
                AdFormat.Interactive -> {
                    val evdador = AdMobInteractiveHost(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
                AdFormat.Banner -> {
                    val evdador = AdMobBannerHost(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        extraArguments = extraParams
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
                else -> {
                    // AdMob-backed formats outside the five listed are rejected here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Show counterpart of loadFacebook. It gives the same partnerUnitFormat switch and adConfig to
     * each host, with isToShow = true.
     */
    fun showFacebook(adRequest: AdRequest) {
        when (partnerUnitFormat) {
            AdFormat.Interstitial -> {
                val evdador = FacebookInterstitialAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig,
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = true)
            }
            AdFormat.Rewarded -> {
                val evdador = FacebookRewardedAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig,
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = true)
            }
            AdFormat.Native -> {
                val evdador = FacebookNativeAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig,
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = true)
            }
            AdFormat.Interactive -> {
                val evdador = FacebookInteractiveAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig,
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = true)
            }
            AdFormat.Banner -> {
                val evdador = FacebookBannerAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    adConfig = adConfig,
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = true)
            }
            AdFormat.FBBannerToNativeAd -> {
                // falls back to the placement configured for the partner unit
                placementId = if (placementId.isNullOrBlank()) {
                    // Same fallback as in loadFacebook. Since the result is kept on the loader, a
                    // placement resolved by an earlier load is already non-blank here and is kept.
                    adConfig?.partner?.unit?.placementId
                } else {
                    placementId
                }
                // As with the load path, the handoff switches on adFormat. For example, adFormat
                // Banner reaches the default AmazonInlineAd branch of showBySizeType.
                showBySizeType(adRequest)
            }
            else -> {
                // Facebook formats outside the six listed are rejected here.
                rejectUnsupportedFormat(adRequest)
            }
        }
    }

    /**
     * Builds an Adagio host for a load. It covers Interstitial, Rewarded, Native and Banner, with
     * no adFormat special pairs. Rewarded uses NoRefreshRewarded and Banner uses NoRefreshBanner.
     */
    fun loadAdagio(adRequest: AdRequest) {
        when (partnerUnitFormat) {
            AdFormat.Interstitial -> {
                val evdador = AdagioInterstitialAd(
                    id, adCode, appKeyId, timeDelay, loadTimeout, expireTime
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            AdFormat.Rewarded -> {
                val evdador = NoRefreshRewarded(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            AdFormat.Native -> {
                val evdador = AdagioNativeAd(
                    id, adCode, appKeyId, timeDelay, loadTimeout, expireTime
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            AdFormat.Banner -> {
                // The only host in this class that receives options; a null options value is
                // passed through unchanged.
                val evdador = NoRefreshBanner(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    options = options
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            else -> {
                // Interactive and any other unlisted format end here.
                rejectUnsupportedFormat(adRequest)
            }
        }
    }

    /**
     * Show counterpart of loadPrebid. It makes the same choices, including AdUnitOwner for
     * adFormat Interstitial with partnerUnitFormat Native, with isToShow = true.
     */
    fun showPrebid(adRequest: AdRequest) {
        if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Native) {
            val evdador = AdUnitOwner(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, extraArguments = extraParams)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = true)
        } else if (adFormat == AdFormat.Interstitial && partnerUnitFormat == AdFormat.Banner) {
            val evdador = PrebidFullScreenBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime, extraArguments = extraParams)
            evdador.reportListener = reportListener
            evdador.evdaDorLoader = this
            evdador.load(adRequest, isToShow = true)
        } else {
            when (partnerUnitFormat) {
                AdFormat.Interstitial -> {
                    val evdador = PrebidInterstitialAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime,
                        extraArguments = extraParams)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
                AdFormat.Rewarded -> {
                    val evdador = PrebidRewardedAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime,
                        extraArguments = extraParams)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
                AdFormat.Native -> {
                    val evdador = PrebidNativeAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime,
                        extraArguments = extraParams)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
                AdFormat.Banner -> {
                    val evdador = PrebidBannerAd(id, adCode, appKeyId, timeDelay, loadTimeout, expireTime,
                        extraArguments = extraParams)
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
                else -> {
                    // Interactive and any other unlisted format end here.
                    rejectUnsupportedFormat(adRequest)
                }
            }
        }
    }

    /**
     * Handles only Native and Banner. This covers both the AdNetwork.Adagio show branch and the
     * Prebid-in-request show route. For example, partnerUnitFormat Interstitial is rejected here
     * even though loadAdagio would build AdagioInterstitialAd for it.
     */
    fun showAdagio(adRequest: AdRequest) {
        when (partnerUnitFormat) {
            AdFormat.Native -> {
                val evdador = AdagioNativeAd(
                    id,
                    adCode,
                    appKeyId,
                    timeDelay,
                    loadTimeout,
                    expireTime
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = true)
            }
            AdFormat.Banner -> {
                val evdador = NoRefreshBanner(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    options = options
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = true)
            }
            else -> {
                // Every format other than Native and Banner ends here on show.
                rejectUnsupportedFormat(adRequest)
            }
        }
    }

    /**
     * Picks an Amazon or IMA host from adFormat alone; partnerUnitFormat plays no part.
     * placementId, possibly set by the Facebook fallback, is passed to every host built here.
     */
    fun loadBySizeType(adRequest: AdRequest) {
        when (this.adFormat) {
            // The three full-screen formats share one host. AmazonFullScreenAd is the only host in
            // this class built without loadTimeout and expireTime.
            AdFormat.Interstitial, AdFormat.Rewarded, AdFormat.Interactive -> {
                val evdador = AmazonFullScreenAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    placementId = placementId
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
            AdFormat.Native -> {
                // Only Native consults the request's derived size type.
                val sizeType = adRequest.toNativeSizeType()

                // Only the Big size builds a host; every other size is refused with the error
                // below.
                if (sizeType == NativeAdRequest.Type.Big) {
                    val evdador = AmazonInlineAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        placementId = placementId
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                } else {
                    // Performs the same reject-list steps as rejectUnsupportedFormat but reports
                    // LOADED_ERROR instead of NOT_SUPPORT_AD_FORMAT, so callers can tell a size
                    // refusal from an unsupported format.
                    val evdador = ErrorCode.LOADED_ERROR
                    // Appended without a duplicate check. Repeating a Native request with a
                    // non-Big size adds configId again on each attempt.
                    iAdModel.getRejectList().add(configId)
                    evdador.rejectList = iAdModel.getRejectList()
                    adRequest.adLoaderListener?.onError(evdador)
                }
            }
            AdFormat.FBBannerToNativeAd -> {
                // The is check smart-casts adRequest, a read-only parameter, to IMARequest so that
                // type and size can be read. Other request types get AmazonInlineAd.
                if (adRequest is IMARequest) {
                    // Worked choice: OUT_STREAM with size Full builds AmazonFullScreenAd,
                    // OUT_STREAM with any other size builds AmazonInlineAd, and every other type
                    // builds ImaInStreamAd.
                    if (adRequest.type == IMARequest.Type.OUT_STREAM) {
                        if (adRequest.size == IMARequest.Size.Full) {
                            val evdador = AmazonFullScreenAd(
                                unit = id,
                                adKey = adCode,
                                app = appKeyId,
                                timeDelay = timeDelay,
                                placementId = placementId
                            )
                            evdador.reportListener = reportListener
                            evdador.evdaDorLoader = this
                            evdador.load(adRequest, isToShow = false)
                        } else {
                            val evdador = AmazonInlineAd(
                                unit = id,
                                adKey = adCode,
                                app = appKeyId,
                                timeDelay = timeDelay,
                                loadTimeout = loadTimeout,
                                expireTime = expireTime,
                                placementId = placementId
                            )
                            evdador.reportListener = reportListener
                            evdador.evdaDorLoader = this
                            evdador.load(adRequest, isToShow = false)
                        }
                    } else {
                        val evdador = ImaInStreamAd(
                            unit = id,
                            adKey = adCode,
                            app = appKeyId,
                            timeDelay = timeDelay,
                            loadTimeout = loadTimeout,
                            expireTime = expireTime,
                            placementId = placementId
                        )
                        evdador.reportListener = reportListener
                        evdador.evdaDorLoader = this
                        evdador.load(adRequest, isToShow = false)
                    }
                } else {
                    val evdador = AmazonInlineAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        placementId = placementId
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = false)
                }
            }
            else -> {
                // Any adFormat not named above, such as Banner, defaults to AmazonInlineAd.
                val evdador = AmazonInlineAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    placementId = placementId
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = false)
            }
        }
    }

    /**
     * Show counterpart of loadBySizeType. It has the same adFormat switch, the same Big-only
     * Native rule and the same IMARequest split, with isToShow = true on each host.
     */
    fun showBySizeType(adRequest: AdRequest) {
        when (this.adFormat) {
            AdFormat.Interstitial, AdFormat.Rewarded, AdFormat.Interactive -> {
                val evdador = AmazonFullScreenAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    placementId = placementId
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = true)
            }
            AdFormat.Native -> {
                // The same size derivation as the load path, so a request refused on load is
                // refused on show too.
                val sizeType = adRequest.toNativeSizeType()

                if (sizeType == NativeAdRequest.Type.Big) {
                    val evdador = AmazonInlineAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        placementId = placementId
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                } else {
                    // Refusal on show uses LOADED_ERROR and the same reject-list append as the
                    // load path.
                    val evdador = ErrorCode.LOADED_ERROR
                    iAdModel.getRejectList().add(configId)
                    evdador.rejectList = iAdModel.getRejectList()
                    adRequest.adLoaderListener?.onError(evdador)
                }
            }
            AdFormat.FBBannerToNativeAd -> {
                // Same split as on load: OUT_STREAM and Full gives AmazonFullScreenAd, OUT_STREAM
                // otherwise gives AmazonInlineAd, other IMA types give ImaInStreamAd, and non-IMA
                // requests give AmazonInlineAd.
                if (adRequest is IMARequest) {
                    if (adRequest.type == IMARequest.Type.OUT_STREAM) {
                        if (adRequest.size == IMARequest.Size.Full) {
                            val evdador = AmazonFullScreenAd(
                                unit = id,
                                adKey = adCode,
                                app = appKeyId,
                                timeDelay = timeDelay,
                                placementId = placementId
                            )
                            evdador.reportListener = reportListener
                            evdador.evdaDorLoader = this
                            evdador.load(adRequest, isToShow = true)
                        } else {
                            val evdador = AmazonInlineAd(
                                unit = id,
                                adKey = adCode,
                                app = appKeyId,
                                timeDelay = timeDelay,
                                loadTimeout = loadTimeout,
                                expireTime = expireTime,
                                placementId = placementId
                            )
                            evdador.reportListener = reportListener
                            evdador.evdaDorLoader = this
                            evdador.load(adRequest, isToShow = true)
                        }
                    } else {
                        val evdador = ImaInStreamAd(
                            unit = id,
                            adKey = adCode,
                            app = appKeyId,
                            timeDelay = timeDelay,
                            loadTimeout = loadTimeout,
                            expireTime = expireTime,
                            placementId = placementId
                        )
                        evdador.reportListener = reportListener
                        evdador.evdaDorLoader = this
                        evdador.load(adRequest, isToShow = true)
                    }
                } else {
                    val evdador = AmazonInlineAd(
                        unit = id,
                        adKey = adCode,
                        app = appKeyId,
                        timeDelay = timeDelay,
                        loadTimeout = loadTimeout,
                        expireTime = expireTime,
                        placementId = placementId
                    )
                    evdador.reportListener = reportListener
                    evdador.evdaDorLoader = this
                    evdador.load(adRequest, isToShow = true)
                }
            }
            else -> {
                // Any adFormat not named above defaults to an inline host on show as well.
                val evdador = AmazonInlineAd(
                    unit = id,
                    adKey = adCode,
                    app = appKeyId,
                    timeDelay = timeDelay,
                    loadTimeout = loadTimeout,
                    expireTime = expireTime,
                    placementId = placementId
                )
                evdador.reportListener = reportListener
                evdador.evdaDorLoader = this
                evdador.load(adRequest, isToShow = true)
            }
        }
    }

    /**
     * Shared end point for every network and format with no host. It never throws; the only
     * outputs are the reject-list entry and the listener callback.
     */
    fun rejectUnsupportedFormat(adRequest: AdRequest) {
        val error = ErrorCode.NOT_SUPPORT_AD_FORMAT
        // configId is appended on every call with no duplicate check, so repeated unsupported
        // attempts for one placement add it once per attempt.
        iAdModel.getRejectList().add(configId)
        // The error carries the model's whole reject list, not just this configId, so the receiver
        // sees every id rejected so far.
        error.rejectList = iAdModel.getRejectList()
        // If the request has no listener, the rejection is recorded in the reject list only and
        // nobody is notified.
        adRequest.adLoaderListener?.onError(error)
    }

    /**
     * Two loaders are equal when network, id, adFormat and partnerUnitType match.
     * partnerUnitFormat, adCode, configId and the timing values are ignored, so loaders differing
     * only in partnerUnitFormat collapse to one entry in a set or map key.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is EvdaDorLoader) return false
        return other.netTypeAd == netTypeAd &&
                other.id == id &&
                other.adFormat == adFormat && other.partnerUnitType == partnerUnitType
    }

    /**
     * Hashes exactly the four fields equals compares, so equal loaders always produce equal
     * hashes.
     */
    override fun hashCode(): Int = java.util.Objects.hash(netTypeAd, id, adFormat, partnerUnitType)
}
