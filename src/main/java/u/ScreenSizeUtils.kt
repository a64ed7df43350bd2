package u

import android.content.Context

/**
 * Screen measures in pixels.
 */
object ScreenSizeUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
