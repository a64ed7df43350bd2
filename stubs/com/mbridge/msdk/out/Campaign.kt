// Stand-in for the Mintegral SDK's Campaign: the native ad data the project fills its layouts with.
package com.mbridge.msdk.out

class Campaign(
    val appName: String,
    val appDesc: String,
    val adCall: String,
    val iconUrl: String,
    val rating: Double
) {
    companion object {
        /**
         * The placeholder campaign a stand-in load gives for a unit; its icon is the plain square
         * icon.png beside this class, handed out by its resource URL.
         */
        internal fun placeholder(unitId: String) = Campaign("Mintegral ad", "Placeholder ad of unit $unitId", "Open",
            Campaign::class.java.getResource("icon.png")!!.toString(), 4.0)
    }
}
