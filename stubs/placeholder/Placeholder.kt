// Not a stand-in for any SDK: the placeholder ads that the Google Mobile Ads, AppLovin MAX, Mintegral
// and plain stand-ins share: answers on the main thread, a creative that reports its clicks, and a
// full-screen screen with a Close button.
package placeholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

object Placeholder {
    private val main = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        main.post(block)
    }

    /**
     * A solid block of the colour with the label on it; a click on it calls onClick.
     */
    fun creative(context: Context, label: String, color: Int, onClick: () -> Unit): View = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(color)
        setOnClickListener { onClick() }
    }

    /**
     * Covers the activity with the creative and a Close button, which takes the screen away again.
     */
    fun present(activity: Activity, creative: View, shown: () -> Unit, closed: () -> Unit) {
        val screen = FrameLayout(activity)
        screen.addView(creative)
        screen.addView(Button(activity).apply {
            text = "Close"
            setOnClickListener {
                (screen.parent as? ViewGroup)?.removeView(screen)
                closed()
            }
        }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        activity.addContentView(screen, ViewGroup.LayoutParams(-1, -1))
        shown()
    }
}
