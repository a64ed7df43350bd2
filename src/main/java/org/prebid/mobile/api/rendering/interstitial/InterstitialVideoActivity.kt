/*
 * Shows an interstitial video in its own full-screen activity. The caller passes a container,
 * manager, configuration, end-card flag and dialog listener to start, which stores them in
 * companion fields and launches the activity. onCreate reads them back, wraps a
 * CustomInterstitialVideo in a black full-screen FrameLayout and shows it. Focus changes pause and
 * resume playback, and onDestroy reports the close, unregisters the video's receiver and clears
 * the shared fields. The companion keeps only a weak reference to the live activity, which outside
 * code uses to finish it or to forward focus changes.
 */
package org.prebid.mobile.api.rendering.interstitial

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import org.prebid.mobile.LogUtil
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.interstitial.DialogEventListener
import org.prebid.mobile.rendering.views.interstitial.InterstitialManager
import util.Logger

class InterstitialVideoActivity : Activity() {

    /**
     * Set at the end of onCreate and cleared in onDestroy; it stays null when onCreate finishes
     * early, so every use goes through a null check.
     */
    private var video: CustomInterstitialVideo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Save reference for later use
        activityRef = WeakReference(this)

        // The fields are copied into locals so the null check below also smart-casts them; they
        // are null unless start stored them first, and the activity then finishes without showing
        // anything.
        val container = viewContainer
        val advertManager = manager
        val configuration = config

        if (container == null || advertManager == null || configuration == null) {
            finish()
            return
        }

        // Create a FrameLayout container
        val frameLayout = FrameLayout(this)

        frameLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        frameLayout.setBackgroundColor(Color.BLACK)

        // Create fullscreen video view
        val videoView = CustomInterstitialVideo(this, container, advertManager, configuration)
        videoView.setHasEndCard(hasEndCard)
        videoView.setDialogListener(dialogListener)
        videoView.visibility = View.VISIBLE
        viewContainer?.visibility = View.VISIBLE

        frameLayout.addView(videoView)

        setContentView(frameLayout)
        this.video = videoView
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        video?.apply {
            // Losing focus cancels the progress timer and the countdown directly rather than
            // calling a pause method on the video; regaining focus calls resumeVideo.
            if (!hasFocus) {
                // Pause playback by stopping the progress timers
                LogUtil.debug("CustomInterstitialVideo", "pauseVideo")
                if (timer != null) {
                    timerTask?.let {
                        it.cancel()
                        timerTask = null
                    }
                    // The task is cancelled before its timer, and purge removes cancelled tasks
                    // from the timer's queue before the reference is dropped.
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
                countDownTimer?.let {
                    // Cancelled, not finished: resumeVideo starts it again with the time left.
                    it.cancel()
                    countDownTimer = null
                }
            } else {
                resumeVideo()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.log("call onDestroy")
        // Clear the FrameLayout


        video?.container?.removeAllViews()

        // Notify the manager that the ad was closed
        video?.apply {
            LogUtil.debug("CustomInterstitialVideo", "closeableAdContainer -  onClose()")
            manager?.interstitialAdClosed()
        }

        // Unregister receiver
        video?.apply {
            try {
                // An IllegalArgumentException from unregister is logged and swallowed, so CLOSED
                // still fires and the fields below are still cleared.
                receiver.unregister()
            } catch (e: IllegalArgumentException) {
                LogUtil.error(
                    "AdBaseView",
                    Log.getStackTraceString(e)
                )
            }
            dialogListener?.onEvent(DialogEventListener.EventType.CLOSED)
        }


        // Cleanup
        dialogListener = null
        video = null
        // Cleared only when it still points at this instance, so an activity started in the
        // meantime keeps its reference.
        if (activityRef?.get() === this) {
            activityRef = null
        }
        viewContainer = null
        manager = null
        config = null

    }


    companion object {
        /**
         * These hand values from start to onCreate: start writes them, onCreate reads them once
         * and onDestroy resets them. They are single static slots, so a second start before the
         * first activity is destroyed overwrites them.
         */
        private var viewContainer: FrameLayout? = null
        private var manager: InterstitialManager? = null
        private var config: AdUnitConfiguration? = null
        private var hasEndCard: Boolean = false
        /**
         * Weak, so the companion never keeps a destroyed activity alive; get returns null once the
         * activity is collected.
         */
        private var activityRef: WeakReference<InterstitialVideoActivity>? = null
        private var dialogListener: DialogEventListener? = null
        // ---- Start Activity ----
        @JvmStatic
        fun start(
            context: Context, viewContainer: FrameLayout, manager: InterstitialManager,
            config: AdUnitConfiguration, hasEndCard: Boolean,
            dialogListener: DialogEventListener?,
        ) {
            try {
                // The fields must be set before startActivity because onCreate reads them.
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch it. Any exception is
                // printed and not rethrown.
                this.viewContainer = viewContainer
                this.manager = manager
                this.config = config
                this.hasEndCard = hasEndCard
                this.dialogListener = dialogListener
                val intent = Intent(context, InterstitialVideoActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // ---- Finish Activity ----
        fun finishCurrentActivity() {
            // Does nothing when no activity is live. Otherwise finish is posted to the activity's
            // UI thread, so this can be called from any thread.
            val activity = activityRef?.get()
            activity?.runOnUiThread {
                finishActivity(activity)
            }
        }

        private fun finishActivity(activity: InterstitialVideoActivity) {
            activity.finish()
        }

        private fun dispatchWindowFocus(activity: InterstitialVideoActivity, hasFocus: Boolean) {
            activity.onWindowFocusChanged(hasFocus)
        }

        fun dispatchWindowFocusCurrent(hasFocus: Boolean) {
            // Forwards a focus change to the live activity on its UI thread, which runs the same
            // pause and resume path as a real focus change; does nothing without a live activity.
            val activity = activityRef?.get()
            activity?.runOnUiThread {
                dispatchWindowFocus(activity, hasFocus)
            }

        }

    }
}
