// Stand-in for Prebid Mobile's BidRequester: the Requester that asks the auction for bids.
package org.prebid.mobile.rendering.networking.modelcontrollers;

import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.networking.ResponseHandler;
import org.prebid.mobile.rendering.networking.parameters.AdRequestInput;

public abstract class BidRequester extends Requester {
    public BidRequester(AdUnitConfiguration configuration, AdRequestInput input, ResponseHandler handler) {
        super(configuration, input, handler);
    }
}
