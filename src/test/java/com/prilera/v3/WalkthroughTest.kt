/*
 * Robolectric tests of the setup walkthrough that SetupScreens shows after login. The walkthrough
 * holds the pages ImageTextScreen, ScanIDSetup and SetUpEnd in its child container
 * setupPageContainer. page() reads the page shown now, and tap() clicks a button on it and idles.
 * The tests check the page order and the shown_walkthrough flag in the named preference file. They
 * also check skipping and the ID photo flow. In that flow a fake camera activity is registered and
 * the ID page starts it. A rotated JPEG is then written into the file the page supplied, and the
 * upload received by the API server is checked.
 */
package com.prilera.v3

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.widget.Button
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.sessions.SessionsFragment
import com.prilera.v3.ui.main.walkthrough.ImageTextScreen
import com.prilera.v3.ui.main.walkthrough.ScanIDSetup
import com.prilera.v3.ui.main.walkthrough.SetUpEnd
import com.prilera.v3.ui.main.walkthrough.SetupScreens
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WalkthroughTest : AppTestSupport() {

    /**
     * Throws if SetupScreens is not the current fragment or its container holds no page.
     */
    private fun page(): Fragment =
        (current() as SetupScreens).childFragmentManager.findFragmentById(R.id.setupPageContainer)!!

    private fun tap(id: Int) {
        page().requireView().findViewById<Button>(id).performClick()
        idle()
    }

    /**
     * Reads false while the flag has never been written.
     */
    private fun shownFlag() = activity.getSharedPreferences(activity.getString(R.string.preference_file_key), 0)
        .getBoolean(activity.getString(R.string.shown_walkthrough), false)

    @Test fun nextLeadsThroughThePagesToSessionsAndSetsTheFlag() {
        launch()
        logIn()
        assertTrue(page() is ImageTextScreen)
        tap(R.id.nextButton)
        assertTrue(page() is ScanIDSetup)
        tap(R.id.nextButton)
        assertTrue(page() is SetUpEnd)
        // The flag stays unset on the last page; only its next button sets it.
        assertFalse(shownFlag())
        tap(R.id.nextButton)
        assertTrue(current() is SessionsFragment)
        assertTrue(shownFlag())
    }

    @Test fun skipOpensSessionsAndTheNextLoginGoesStraightThere() {
        launch()
        logIn()
        tap(R.id.skipButton)
        assertTrue(current() is SessionsFragment)
        // Forget the stored tokens so the next start asks for the password again.
        activity.getPreferences(0).edit().clear().commit()
        launch()
        logIn()
        assertTrue(current() is SessionsFragment)
    }

    @Test fun leavingTheIdPageWithinASecondOpensNoCamera() {
        launch()
        logIn()
        // Leaves the ID page immediately. Even after a further second no capture activity may have
        // been started.
        tap(R.id.nextButton)
        tap(R.id.nextButton)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page() is SetUpEnd)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    /** Opens the ID page, lets its camera start, and returns the capture request and its file. */
    private fun captureFromScanPage(): Pair<ShadowActivity.IntentForResult, File> {
        // Granted up front so the ID page starts the camera without a permission request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Without an activity that declares ACTION_IMAGE_CAPTURE with the default category,
        // Robolectric's package manager resolves nothing for the capture intent.
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        val pm = shadowOf(activity.packageManager)
        pm.addActivityIfNotPresent(camera)
        pm.addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        logIn()
        tap(R.id.nextButton)
        // The ID page starts the camera only after a delay, so the clock is moved on by one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val started = shadowOf(activity).nextStartedActivityForResult
        val intent = started.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.action)
        // The output URI must use the app's file provider authority, app_auth. Its last segment
        // names a file in the external Pictures directory, and that file is already created before
        // the camera writes to it.
        val uri = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(activity.getString(R.string.app_auth), uri.authority)
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!)
        assertTrue(file.exists())
        return started to file
    }

    /** A 400x200 JPEG taken with the phone turned, as its EXIF orientation says. */
    private fun writePhoto(file: File) {
        // JPEG at quality 90, then EXIF orientation ROTATE_90 is written into the same file.
        val photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun capturedIdIsTurnedScaledAndUploaded() {
        launch()
        val (started, file) = captureFromScanPage()
        writePhoto(file)
        recreateAndReturnPhoto(started.requestCode)
        idleUntil { server.idUploads().isNotEmpty() && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your ID has been received", ShadowToast.getTextOfLatestToast())
        val upload = server.idUploads().single()
        val image = BitmapFactory.decodeByteArray(upload.bytes, 0, upload.bytes.size)
        // The 400x200 photo turned by 90 degrees is 200x400, and scaled down by four it becomes
        // the expected 50x100.
        assertEquals(50, image.width)
        assertEquals(100, image.height)
        // The form fields must arrive in exactly this order.
        assertEquals(listOf("access_token", "Lat", "Long", "timestamp"), upload.fields.keys.toList())
        assertEquals(V3Application.accessToken, upload.fields["access_token"])
        // A four-digit year, then date and time with milliseconds to three digits, separated by a
        // space.
        assertTrue(upload.fields["timestamp"]!!.matches(Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d\.\d{3}""")))
        // The server's record for the logged-in user jsmith counts one received ID.
        assertEquals(1, server.user("jsmith").idReceived)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun uploadTheServerRefusesShowsTheFailureDialog() {
        launch()
        // The camera leaves the capture file empty: the server refuses it.
        val (started, _) = captureFromScanPage()
        // Returns RESULT_OK with no data while the capture file is still empty. The failure dialog
        // must appear, and the server must record no upload.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(activity.getString(R.string.ImageUploadFailureMessage), awaitDialogMessage())
        assertTrue(server.idUploads().isEmpty())
    }
}
