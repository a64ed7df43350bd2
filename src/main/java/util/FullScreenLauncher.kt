/*
 * Hands an ad's view to a full-screen Activity through two static fields. launch stores the view
 * and listener, and the Activity's onCreate takes and clears them, so a second launch before that
 * onCreate replaces the first pair. The listener then hears onAdShowed once the view is on screen,
 * onAdDismissed on the first finish, and onDestroy when the Activity is destroyed.
 */
package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import core.AdEventListener

/**
 * Shows an ad's view on a screen of its own and tells the listener when it is shown, closed and
 * gone.
 */
object FullScreenLauncher {
    private var pendingView: ViewGroup? = null
    private var pendingListener: AdEventListener? = null

    @JvmStatic
    fun launch(context: Context, view: ViewGroup, listener: AdEventListener) {
        pendingView = view
        pendingListener = listener
        val intent = Intent(context, FullScreenActivity::class.java)
        // A context that is not an Activity has no task of its own to start into, so Android needs
        // the new-task flag.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    class FullScreenActivity : Activity() {
        private var listener: AdEventListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val view = pendingView
            listener = pendingListener
            // Clearing the fields means a screen the system recreates later finds no view and
            // takes the reload path below.
            pendingView = null
            pendingListener = null
            // A screen recreated without its ad asks the host to load again.
            if (view == null) {
                listener?.onReload()
                listener = null
                finish()
                return
            }
            (view.parent as? ViewGroup)?.removeView(view)
            val root = FrameLayout(this)
            root.setBackgroundColor(Color.BLACK)
            root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val close = Button(this)
            close.text = "Close"
            close.setOnClickListener { finish() }
            root.addView(close, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            setContentView(root)
            listener?.onAdShowed()
        }

        override fun finish() {
            // isFinishing turns true only after super.finish(), so repeated finish calls report
            // the dismissal once.
            if (!isFinishing) listener?.onAdDismissed()
            super.finish()
        }

        override fun onDestroy() {
            super.onDestroy()
            listener?.onDestroy()
            listener = null
        }
    }
}
