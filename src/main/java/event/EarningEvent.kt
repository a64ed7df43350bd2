package event

/**
 * An estimated earning in currency units.
 */
data class EarningEvent(val value: Double, val currency: String)
