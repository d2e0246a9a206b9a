package com.valdano.app

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.view.WindowManagerGlobal
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start, as the README's start command runs it: Robolectric plays the Android host,
 * starts MainActivity against the stand-in server (BuildConfig.BASE_ORIGIN), prints the texts on the
 * screen and saves a screenshot to target/screenshots/start.png. The device's position is the setting
 * VALDANO_LOCATION ("lat,lng"); without it the device knows none. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        placeDevice()
        rule.waitForIdle()
        Thread.sleep(1500)
        rule.waitForIdle()
        // The screens' coroutines resume on the main looper: wait until the first page shows some text.
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        println("==== texts on the screen ====")
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            val stack = ArrayDeque(listOf(root))
            while (stack.isNotEmpty()) {
                val node = stack.removeFirst()
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
                stack.addAll(0, node.children)
            }
        }
        lateinit var bitmap: Bitmap
        rule.runOnUiThread {
            val screen = rule.activity.window.decorView
            bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Every window on the screen in its order: the activity, then dialogs dimming it, centred
            // as their windows' gravity places them.
            for (view in WindowManagerGlobal.getInstance().windowViews) {
                canvas.save()
                if (view !== screen) {
                    canvas.drawColor(0x66000000)
                    canvas.translate((screen.width - view.width) / 2f, (screen.height - view.height) / 2f)
                }
                view.draw(canvas)
                canvas.restore()
            }
        }
        val out = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("==== screenshot: ${out.path} ====")
    }

    private fun placeDevice() {
        val (lat, lng) = System.getenv("VALDANO_LOCATION")?.split(',')?.map { it.trim().toDouble() } ?: return
        placeDevice(lat, lng)
    }
}

/** The device stands at [lat], [lng], and the app may read its position. */
fun placeDevice(lat: Double, lng: Double) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = app.getSystemService(LocationManager::class.java)
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        time = System.currentTimeMillis()
    })
}
