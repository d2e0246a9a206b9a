package app.model

import android.content.Context
import com.valdano.app.ValdanoApp

/** The application context for code that has none at hand (toasts of merged actions); it is ValdanoApp's. */
object AppAccessor {
    @JvmStatic
    fun getContext(): Context = ValdanoApp.appContext
}
