/*
 * Tests the profile screen, which openProfile reaches from the sessions bar and which other test
 * classes reuse through that extension. The tests cover filling and updating the form, server
 * refusals, ID status, logout and the info popup. They also cover photo capture: a camera activity
 * is registered, the captured image is written where the capture intent asked for it, and the
 * upload is checked on the server. That check also runs after the activity is recreated or the
 * profile has closed.
 */
package com.prilera.v3

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.login.LoginFragment
import com.prilera.v3.ui.main.profile.Profile
import com.prilera.v3.ui.main.sessions.SessionsFragment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Logs in to the sessions list and opens the profile through the sessions bar's picture. */
fun AppTestSupport.openProfile(): Profile {
    openSessions()
    // The profile opens from the picture in the action bar's custom view.
    activity.supportActionBar!!.customView.findViewById<View>(R.id.profilePicImageView).performClick()
    idleUntil { current() is Profile }
    return current() as Profile
}

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTestSupport() {
    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    @Test fun opensFilledAndUpdatesOnlyWithMatchingPasswords() {
        openProfile()
        // The form fills from the server asynchronously, so the test waits for the email before
        // reading other fields.
        idleUntil { activity.findViewById<EditText>(R.id.profileEmail).text.toString() == "jane.smith@example.com" }
        val spinner = activity.findViewById<Spinner>(R.id.profileCountrySpinner)
        assertEquals("United Kingdom", spinner.selectedItem)
        // A spinner may report a selection before its item views exist.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, spinner.selectedItemPosition, 0)
        type(R.id.profileCity, "York")
        type(R.id.editTextTextPassword, "Mismatch1")
        type(R.id.editTextConfirmPassword, "Other2")
        // upadteProfileButton submits; mismatched passwords stop the update with the passwordMatch
        // dialog.
        activity.findViewById<Button>(R.id.upadteProfileButton).performClick()
        assertEquals(activity.getString(R.string.passwordMatch), awaitDialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        type(R.id.editTextTextPassword, "NewPass1!")
        type(R.id.editTextConfirmPassword, "NewPass1!")
        activity.findViewById<Button>(R.id.upadteProfileButton).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Your profile has been updated" }
        val user = server.user("jsmith")
        assertEquals("York", user.locality)
        assertEquals("United Kingdom", user.country)
        assertEquals("NewPass1!", user.password)
        // No recorded request carried the rejected password; clone() lets each body be read
        // without draining the recorded buffer.
        assertFalse(requests().any { it.body.clone().readUtf8().contains("Mismatch1") })
    }

    @Test fun updateRefusedByServerShowsItsDescription() {
        openProfile()
        idleUntil { activity.findViewById<EditText>(R.id.profileEmail).text.isNotEmpty() }
        // A single space is sent to the server, and the dialog shows the server's refusal text.
        type(R.id.profileEmail, " ")
        activity.findViewById<Button>(R.id.upadteProfileButton).performClick()
        assertEquals("An email address is required.", awaitDialogMessage())
    }

    @Test fun idStatusOneShowsIdReceived() {
        // This is set on the server's user before opening, so the profile's first load reads it.
        server.user("jsmith").idReceived = 1
        openProfile()
        idleUntil { activity.findViewById<Button>(R.id.uploadNewIDButton).text == "ID received" }
    }

    @Test fun logOutClearsTokenAndPreferences() {
        openProfile()
        // Login left values in the activity's preferences; logout must remove all of them, not
        // only the token.
        assertTrue(activity.getPreferences(0).all.isNotEmpty())
        activity.findViewById<Button>(R.id.logoutButton).performClick()
        idleUntil { current() is LoginFragment }
        assertNull(V3Application.accessToken)
        assertTrue(activity.getPreferences(0).all.isEmpty())
    }

    @Test fun infoPopupOpensItsPageAndCloses() {
        openProfile()
        activity.supportActionBar!!.customView.findViewById<View>(R.id.infoButton).performClick()
        // The popup is found through the application's shadow, which records the last PopupWindow
        // shown.
        val popup = shadowOf(ApplicationProvider.getApplicationContext<V3Application>()).latestPopupWindow
        assertTrue(popup.isShowing)
        val web = popup.contentView.findViewById<WebView>(R.id.infowebview)
        assertEquals(activity.getString(R.string.infoURL), shadowOf(web).lastLoadedUrl)
        popup.contentView.findViewById<View>(R.id.closeButton).performClick()
        assertFalse(popup.isShowing)
    }

    private val app get() = ApplicationProvider.getApplicationContext<V3Application>()

    private fun installCamera() {
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "cam"; name = "cam.Capture" } }
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so a capture intent resolves
        // when the app looks for a camera.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
    }

    @Test fun idCaptureIsUploadedAfterTheActivityWasRecreated() {
        // Granting camera and storage first means the tap starts capture directly, with no
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        installCamera()
        openProfile()
        activity.findViewById<View>(R.id.uploadNewIDButton).performClick()
        // The capture's request code goes to recreateAndReturnPhoto, so the photo comes back to a
        // new activity instance.
        recreateAndReturnPhoto(shadowOf(activity).nextStartedActivityForResult.requestCode)
        idleUntil { requests().any { it.path!!.endsWith("upload-id-image.php") } }
    }

    /**
     * NATIVE graphics gives real bitmap encoding, so the JPEG written below holds actual pixels.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun pictureTakenAfterARecreationUploadsThoughTheProfileClosed() {
        // Granted before, so the map asks for nothing while the camera's answer is awaited.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        installCamera()
        openProfile()
        activity.findViewById<View>(R.id.uploadImageButton).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Camera was not yet granted, so the tap requested permissions; both results are granted
        // (0), and capture starts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        val capture = shadowOf(activity).nextStartedActivityForResult
        // The app names the output file in EXTRA_OUTPUT; the test writes a 300 by 400 JPEG under
        // that name, as a camera would.
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val answer = CountDownLatch(1)
        // The upload waits on the latch for at most five seconds, so the profile can be closed
        // while it is still pending.
        intercept("upload-profile-image.php") { request, served -> answer.await(5, TimeUnit.SECONDS); served.dispatch(request) }
        recreateAndReturnPhoto(capture.requestCode)
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { current() is SessionsFragment }
        // The upload's success asks for the new picture.
        val pictureRequests = { requests().count { it.path!!.endsWith("profile-image-from-token.php") } }
        // Counted before release, so only picture requests caused by the upload's success raise
        // the count.
        val before = pictureRequests()
        answer.countDown()
        idleUntil { pictureRequests() > before }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun captureUploads150x200PictureAndShowsTheNewOne() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        installCamera()
        openProfile()
        // Permissions were granted up front, so the tap starts the capture at once.
        activity.findViewById<View>(R.id.uploadImageButton).performClick()

        val capture = shadowOf(activity).nextStartedActivityForResult
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The FileProvider's my_images path is the app's external Pictures folder.
        File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries an empty Intent: the app reads the photo from the file it named, not
        // from the result data.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        idleUntil { server.profileUploads().isNotEmpty() }
        val bytes = server.profileUploads()[0].bytes
        val uploaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The 300 by 400 capture arrives at 150 by 200, with each side halved.
        assertEquals(150 to 200, uploaded.width to uploaded.height)

        val url = server.user("jsmith").profileImageUrl
        // After the upload, the app takes the server's new URL as V3Application.profilePicUrl and
        // then fetches it; the GET's path is the tail of that URL.
        idleUntil { V3Application.profilePicUrl == url }
        idleUntil { requests().any { it.method == "GET" && url.endsWith(it.path!!) } }
    }
}
