/*
 * Starts a local API server, puts its address in the system property v3.baseUrl and launches
 * MainActivity under Robolectric with native graphics. It then lays out the first screen, prints
 * its visible texts and draws it into a PNG file. The server is started before the activity is
 * built and is shut down only after the screenshot is written.
 */
package com.prilera.v3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prilera.v3.stub.ApiServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start here: the API stand-in plus MainActivity under Robolectric. Prints the visible
 * texts of the first screen and saves it as target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test fun start() {
        val server = ApiServer.start()
        System.setProperty("v3.baseUrl", server.baseUrl())
        println("API stand-in at ${server.baseUrl()}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work that activity setup posted to the main looper, so the views read below are
        // in their settled state.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        layOut(root)
        printTexts(root)
        // A fixed 1080x1920 phone-sized canvas; the decor view draws into it at whatever size
        // layOut gave it.
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
        server.shutdown()
    }

    /**
     * Walks the view tree depth first and skips an invisible view together with its whole subtree.
     * A TextView, including a Button, prints its text indented by two spaces. An empty field
     * prints its hint in brackets instead, so a field with the hint Email prints "  [Email]".
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        else if (view is TextView && !view.hint.isNullOrBlank()) println("  [" + view.hint + "]")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
