package org.prebid.mobile.api.rendering.interstitial

import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.interstitial.DialogEventListener
import org.prebid.mobile.rendering.views.interstitial.InterstitialManager
import org.prebid.mobile.rendering.views.interstitial.ScreenStateReceiver
import java.util.Timer
import java.util.TimerTask

/**
 * The full-screen video view of InterstitialVideoActivity: it shows the container and, after a
 * countdown, the close button. The activity pauses it by cancelling its timers (play timer and
 * countdown) and resumes it with resumeVideo().
 */
class CustomInterstitialVideo(
    context: Context,
    container: FrameLayout,
    val manager: InterstitialManager,
    config: AdUnitConfiguration
) : FrameLayout(context) {
    var container: FrameLayout? = container
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var countDownTimer: CountDownTimer? = null
    val receiver = ScreenStateReceiver()
    private var closeDelayMillis = CLOSE_DELAY_MILLIS
    private var hasEndCard = false
    private var eventListener: DialogEventListener? = null
    private val closeButton = Button(context)

    init {
        (container.parent as? ViewGroup)?.removeView(container)
        addView(container, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        closeButton.text = "Close"
        closeButton.visibility = View.GONE
        closeButton.setOnClickListener { InterstitialVideoActivity.finishCurrentActivity() }
        addView(closeButton, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        receiver.register(context)
        resumeVideo()
    }

    /**
     * Whether the creative ends on an end card; this view keeps the creative on screen either way.
     */
    fun setHasEndCard(hasEndCard: Boolean) {
        this.hasEndCard = hasEndCard
    }

    fun setDialogListener(listener: DialogEventListener?) {
        eventListener = listener
    }

    /**
     * Restarts what a pause stopped: the play timer, and the countdown unless the button is shown.
     */
    fun resumeVideo() {
        if (timer == null) {
            val task = object : TimerTask() {
                override fun run() {}
            }
            timerTask = task
            timer = Timer().apply { schedule(task, TICK_MILLIS, TICK_MILLIS) }
        }
        if (countDownTimer == null && closeButton.visibility != View.VISIBLE) {
            countDownTimer = object : CountDownTimer(closeDelayMillis, TICK_MILLIS) {
                override fun onTick(millisUntilFinished: Long) {
                    closeDelayMillis = millisUntilFinished
                }

                override fun onFinish() {
                    closeButton.visibility = View.VISIBLE
                }
            }.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        eventListener?.onEvent(DialogEventListener.EventType.SHOWN)
    }

    private companion object {
        const val TICK_MILLIS = 250L
        const val CLOSE_DELAY_MILLIS = 5000L
    }
}
