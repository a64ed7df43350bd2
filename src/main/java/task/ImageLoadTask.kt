package task

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.Logger
import java.net.URL

/**
 * Loads an image from its URL into an ImageView off the main thread. No view, an empty URL or a
 * failed fetch leaves the view as it is.
 */
class ImageLoadTask(private val view: ImageView?) {

    fun execute(url: String?) {
        val target = view ?: return
        if (url.isNullOrEmpty()) return
        scope.launch {
            val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                try {
                    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    Logger.log("ImageLoadTask $url: $e")
                    null
                }
            }
            bitmap?.let { target.setImageBitmap(it) }
        }
    }

    private companion object {
        val scope = MainScope()
    }
}
