package com.valdano.app.data.push

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.valdano.app.ValdanoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** JPush: started once with the app; the server learns this device's registration id on login. */
object JPushManager {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init(context: Context) {
        JPushInterface.init(context.applicationContext)
    }

    fun onUserLoggedIn() {
        val registrationId = JPushInterface.getRegistrationID(ValdanoApp.appContext)
        if (!registrationId.isNullOrEmpty()) {
            scope.launch { PushManager.registerDevice(registrationId) }
        }
    }

    /** The signed-out user's notifications and banner go away. */
    fun onUserLoggedOut() {
        JPushInterface.clearAllNotifications(ValdanoApp.appContext)
        PushManager.dismissBanner()
    }
}
