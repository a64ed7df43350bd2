// Stand-in for Prebid Mobile's AdRequestInput: holds the bid request being built.
package org.prebid.mobile.rendering.networking.parameters;

import org.prebid.mobile.rendering.models.openrtb.BidRequest;

public class AdRequestInput {
    private BidRequest bidRequest = new BidRequest();

    public BidRequest getBidRequest() { return bidRequest; }

    public void setBidRequest(BidRequest request) { bidRequest = request; }
}
