// Stand-in for the Prebid GAM event handlers' AdEvent: what the primary ad server reported.
package org.prebid.mobile.eventhandlers;

public enum AdEvent {
    LOADED,
    APP_EVENT_RECEIVED,
    FAILED,
    CLICKED
}
