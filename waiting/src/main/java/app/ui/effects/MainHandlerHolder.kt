/*
 * Builds a Handler on the main looper once, when the object is first initialised, and wraps it in
 * a DismissDialogAction; any failure along the way leaves state null.
 */
package app.ui.effects

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerHolder {
    @Volatile
    private var choreographer: Choreographer? = null

    // Prefers an async handler: createAsync on API 28+, else the hidden (Looper, Callback, boolean) constructor.
    fun createHandler(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= 28) Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler else try {
        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType).newInstance(looper, null, true)
    } catch (e: NoSuchMethodException) {
        // Only a missing constructor falls back here; other reflection failures propagate to the
        // caller.
        Handler(looper)
    }

    private val state = runCatching { DismissDialogAction(createHandler(Looper.getMainLooper())) }.getOrNull()
}
