package evdador

/**
 * Adagio's options for a partner unit, handed on as the impression's ORTB config.
 */
class AdagioOptions(val ortbConfig: String?)
