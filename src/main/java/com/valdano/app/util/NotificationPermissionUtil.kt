/*
 * Answers whether the app may post notifications and sends the user to the system screen where
 * that can be changed. areNotificationsEnabled reads the user's switch for the app, while
 * isPermissionGranted checks the runtime permission that exists only from API 33; the two checks
 * are separate and can disagree.
 */
package com.valdano.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object NotificationPermissionUtil {
    /** 打开本应用的通知设置页；系统没有该页时打开应用详情页 */
    fun openSettings(context: Context) {
        val notify = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // Devices without the per-app notification screen throw here; the catch then opens the
            // app details page, and a failure there reaches the caller.
            context.startActivity(notify)
        } catch (e: Exception) {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /** 系统是否允许本应用发通知（通知总开关） */
    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** 是否已获得通知权限（Android 13 以下无需申请，视为已获得） */
    @JvmStatic
    fun isPermissionGranted(context: Context): Boolean =
        android.os.Build.VERSION.SDK_INT < 33 ||
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == android.content.pm.PackageManager.PERMISSION_GRANTED
}
