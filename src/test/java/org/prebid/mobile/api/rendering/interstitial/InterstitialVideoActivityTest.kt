/*
 * Checks InterstitialVideoActivity's lifecycle under Robolectric. start launches the activity for
 * a container with one child, and the container ends up inside a CustomInterstitialVideo whose
 * parent is on the window. Losing window focus must clear the video's timers. Destroying the
 * activity must run the InterstitialManager's close action, report CLOSED after SHOWN and leave
 * the container empty.
 */
package org.prebid.mobile.api.rendering.interstitial

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.interstitial.DialogEventListener.EventType
import org.prebid.mobile.rendering.views.interstitial.InterstitialManager
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialVideoActivityTest {
    @Test
    fun startPausesOnFocusLossAndReportsCloseOnDestroy() {
        val app = RuntimeEnvironment.getApplication()
        val events = mutableListOf<EventType>()
        var managerClosed = false
        val manager = InterstitialManager().apply { setCloseAction { managerClosed = true } }
        val container = FrameLayout(app).apply { addView(FrameLayout(app)) }

        // Robolectric records the started intent but launches nothing, so the activity is built
        // from shadowOf(app).nextStartedActivity.
        InterstitialVideoActivity.start(app, container, manager, AdUnitConfiguration(), false) { events += it }
        val controller = Robolectric.buildActivity(InterstitialVideoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Runs the work the activity posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        val video = container.parent as CustomInterstitialVideo
        assertTrue((video.parent as ViewGroup).isAttachedToWindow)
        assertEquals(listOf(EventType.SHOWN), events)
        assertNotNull(video.timer)

        // Focus loss is expected to null the timer, its task and the countdown timer.
        controller.get().onWindowFocusChanged(false)
        assertNull(video.timer)
        assertNull(video.timerTask)
        assertNull(video.countDownTimer)

        // Pausing, stopping and destroying the activity must close the manager, report CLOSED and
        // take the child out of the container.
        controller.pause().stop().destroy()
        assertTrue(managerClosed)
        assertEquals(listOf(EventType.SHOWN, EventType.CLOSED), events)
        assertEquals(0, container.childCount)
    }
}
