package com.valdano.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object NotificationPermissionUtil {
    /** 打开本应用的通知设置页；系统没有该页时打开应用详情页 */
    fun openSettings(context: Context) {
        val notify = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(notify)
        } catch (e: Exception) {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
