// Stand-in for Google Mobile Ads' OnPaidEventListener: hears what an ad earned.
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
