/*
 * Extends the Prebid bid requester so that one loader flag switches both the request URL path and
 * the parameter builders to custom ones. When the flag is off, the base path builder and the stock
 * consent builder are used. The custom branch adds its own geolocation and consent builders plus
 * CustomParameterBuilder, which reads the ad configuration back through adUnitConfiguration.
 */
package org.prebid.mobile.custom.core

import android.content.res.Resources
import org.prebid.mobile.api.rendering.networking.parameters.CustomGeoLocationParameterBuilder
import org.prebid.mobile.api.rendering.networking.parameters.CustomUserConsentParameterBuilder
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.networking.ResponseHandler
import org.prebid.mobile.rendering.networking.modelcontrollers.BidRequester
import org.prebid.mobile.rendering.networking.parameters.AdRequestInput
import org.prebid.mobile.rendering.networking.parameters.AppInfoParameterBuilder
import org.prebid.mobile.rendering.networking.parameters.BasicParameterBuilder
import org.prebid.mobile.rendering.networking.parameters.DeviceInfoParameterBuilder
import org.prebid.mobile.rendering.networking.parameters.GeoLocationParameterBuilder
import org.prebid.mobile.rendering.networking.parameters.NetworkParameterBuilder
import org.prebid.mobile.rendering.networking.parameters.ParameterBuilder
import org.prebid.mobile.rendering.networking.parameters.UserConsentParameterBuilder
import org.prebid.mobile.rendering.networking.urlBuilder.PathBuilderBase
import org.prebid.mobile.rendering.sdk.PrebidContextHolder
import org.prebid.mobile.rendering.utils.helpers.ExternalViewerUtils

class CustomBidRequester(
    val loader: CustomBidLoader,
    configuration: AdUnitConfiguration?,
    adRequestInput: AdRequestInput?,
    responseHandler: ResponseHandler?
) : BidRequester(configuration, adRequestInput, responseHandler) {

    // Exposes the protected configuration to the custom parameter builder
    internal val adUnitConfiguration: AdUnitConfiguration?
        get() = adConfiguration

    /**
     * When enabled, the request path comes from WeldeRoAd.location instead of the base builder.
     */
    override fun getPathBuilder(): PathBuilderBase {
        // isEnabled is checked on every call, so the path follows the loader's current state
        // rather than a value fixed at construction.
        return if (loader.isEnabled()) {
            CustomPathBuilder()
        } else {
            super.getPathBuilder()
        }
    }

    override fun getParameterBuilders(): MutableList<ParameterBuilder?> {
        // The context may be null. Resources then stay null and are passed as null to
        // BasicParameterBuilder, and the browser check receives the null context as well.
        val context = PrebidContextHolder.getContext()
        var resource: Resources? = null
        if (context != null) {
            resource = context.resources
        }
        val isBrowserActivityCallable =
            ExternalViewerUtils.isBrowserActivityCallable(context)
        val paramBuilders = ArrayList<ParameterBuilder?>()
        paramBuilders.add(BasicParameterBuilder(adConfiguration, resource, isBrowserActivityCallable))
        paramBuilders.add(GeoLocationParameterBuilder())
        paramBuilders.add(AppInfoParameterBuilder(adConfiguration))
        paramBuilders.add(DeviceInfoParameterBuilder(adConfiguration))
        paramBuilders.add(NetworkParameterBuilder())

        // The five shared builders always come first. The enabled branch replaces the stock
        // consent builder with custom ones and puts CustomParameterBuilder last in the list.
        // CustomGeoLocationParameterBuilder receives isEnabled, which is always true inside this
        // branch.
        if (loader.isEnabled()) {
            paramBuilders.add(CustomGeoLocationParameterBuilder(loader.isEnabled()))
            paramBuilders.add(CustomUserConsentParameterBuilder())
            paramBuilders.add(CustomParameterBuilder(this,context))
        } else {
            paramBuilders.add(UserConsentParameterBuilder())
        }
        return paramBuilders
    }

}
