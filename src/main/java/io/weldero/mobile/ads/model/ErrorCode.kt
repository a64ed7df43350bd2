package io.weldero.mobile.ads.model

/**
 * Why a load or show failed. rejectList carries the config ids that failed so far, so a retry can
 * skip them.
 */
enum class ErrorCode {
    NO_AD,
    LOADED_ERROR,
    SHOW_ERROR,
    REJECT_BY_FREQUENCY,
    NO_VIEW_TO_ATTACH,
    NOT_SUPPORT_AD_FORMAT,
    CONSENT_NOT_SETTING;

    var rejectList: MutableList<String> = mutableListOf()
}
