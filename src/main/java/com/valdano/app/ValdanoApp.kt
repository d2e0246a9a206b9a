package com.valdano.app

import android.app.Application
import android.content.Context

class ValdanoApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: ValdanoApp

        val appContext: Context get() = instance.applicationContext

        fun requireApp(): ValdanoApp = instance
    }
}
