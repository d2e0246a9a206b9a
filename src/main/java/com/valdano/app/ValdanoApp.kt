/*
 * Publishes the Application as a process-wide singleton and wires crash reporting first:
 * CrashReporter receives the context, the version name and the previous default handler, and then
 * a CrashHandler becomes the default uncaught-exception handler.
 */
package com.valdano.app

import android.app.Application
import android.content.Context
import com.valdano.app.util.CrashHandler
import com.valdano.app.util.CrashReporter

/**
 * 应用入口：保存全局实例，安装崩溃处理器；其余启动工作在用户同意协议后由 InitTask 完成。
 */
class ValdanoApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first because appContext and requireApp read the lateinit field, which throws
        // UninitializedPropertyAccessException before this runs.
        instance = this
        CrashReporter.appContext = this
        CrashReporter.appVersion = packageManager.getPackageInfo(packageName, 0).versionName
        // The previous handler is kept so a crash still reaches it after being recorded.
        CrashReporter.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
    }

    companion object {
        @JvmStatic
        lateinit var instance: ValdanoApp
            private set

        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext

        @JvmStatic
        fun requireApp(): ValdanoApp = instance
    }
}
