// Stand-in for Prebid Mobile's ParameterBuilder: adds its part to the bid request.
package org.prebid.mobile.rendering.networking.parameters;

public abstract class ParameterBuilder {
    public abstract void appendBuilderParameters(AdRequestInput adRequestInput);
}
