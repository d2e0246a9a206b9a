package com.valdano.app

import android.app.Application
import android.content.Context

/**
 * 应用入口：保存全局实例，供各处取得 Application 与其 Context。
 */
class ValdanoApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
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
