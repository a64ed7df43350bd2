package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    /**
     * The Activity under a wrapped context, or the context itself when there is none.
     */
    @JvmStatic
    fun unwrap(context: Context): Context {
        var current = context
        while (current !is Activity && current is ContextWrapper && current.baseContext != null) {
            current = current.baseContext
        }
        return current as? Activity ?: context
    }
}
