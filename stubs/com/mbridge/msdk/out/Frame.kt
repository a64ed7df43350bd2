// Stand-in for the Mintegral SDK's Frame: a group of campaigns loaded together.
package com.mbridge.msdk.out

class Frame(val campaigns: List<Campaign>)
