package com.fentavio.appsprize

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.fentavio.appsprize.stubs.StandInBackend
import com.fentavio.appsprize.ui.AptActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: does the host app's part (the SDK's config, pointed at the stand-in backend), starts
 * AptActivity and writes what it shows to target/apt-screen.png. `mvn -q test -Dtest=Launch`;
 * -Dlanguage=de picks another language.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        val backend = StandInBackend(TOKEN)
        configure(backend, System.getProperty("language"))
        val root = Robolectric.buildActivity(AptActivity::class.java).setup().get().window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/apt-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AptActivity's first screen: target/apt-screen.png")
        backend.stop()
    }
}
