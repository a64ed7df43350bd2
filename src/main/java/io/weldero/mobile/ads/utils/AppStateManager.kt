package io.weldero.mobile.ads.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the app comes to the foreground (its first activity starts) and when it
 * goes to the background (its last activity stops).
 */
object AppStateManager {
    val listeners = CopyOnWriteArrayList<Listener>()
    private var application: Application? = null
    private var started = 0

    interface Listener {
        fun onStateChanged(foreground: Boolean)
    }

    /**
     * Watches the app's activities; registering the same app again changes nothing.
     */
    fun register(app: Application) {
        if (application === app) return
        application = app
        started = 0
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (started++ == 0) listeners.forEach { it.onStateChanged(true) }
            }

            override fun onActivityStopped(activity: Activity) {
                if (--started == 0) listeners.forEach { it.onStateChanged(false) }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
