// Stand-in for Prebid Mobile's AdException: why a bid or an ad failed.
package org.prebid.mobile.api.exceptions;

public class AdException extends Exception {
    public AdException(String message) { super(message); }
}
