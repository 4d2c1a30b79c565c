/*
 * Photographs an ID with the system camera and uploads it. On the first resume, a delayed task
 * checks runtime permissions and requests them if needed. It then creates a uniquely named JPEG
 * file, records its path in currentPhotoPath and hands the camera app a FileProvider URI for that
 * file. When the camera returns OK, onActivityResult rotates and shrinks the photo in place, and
 * sendImage posts it as multipart data with the token, location and time. currentPhotoPath is the
 * state all these steps share, and it is saved across recreation.
 */
package com.prilera.v3.ui.main.walkthrough

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prilera.v3.R
import com.prilera.v3.databinding.FragmentSetupScanidBinding
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.common.V3Common
import com.prilera.v3.ui.main.model.ImageRequestModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ScanIDSetup : Fragment() {


    private var _binding: FragmentSetupScanidBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has run throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Set by createImageFile, and restored in onCreate; reading it before a capture file exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var currentPhotoPath: String
    /**
     * Set only inside the delayed callback, so pausing within the first second leaves it false and
     * the next resume schedules the camera again.
     */
    var hasBeenshown = false
    private val CAMERA_PERMISSION_CODE = 1000
    val REQUEST_TAKE_PHOTO = 1
    // Runs the delayed camera start; what it still holds is dropped in onPause.
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A capture in progress when the activity or process was recreated.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guarded because currentPhotoPath is lateinit and stays unset until a capture file
        // exists; without the check the save would throw.
        if (::currentPhotoPath.isInitialized) outState.putString("currentPhotoPath", currentPhotoPath)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSetupScanidBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextButton.setOnClickListener {
            (parentFragment as SetupScreens).nextPage()
        }
        binding.skipButton.setOnClickListener {
            (parentFragment as SetupScreens).skip()
        }
    }

    override fun onResume() {
        super.onResume()

        if (!hasBeenshown ) {
            // The camera opens automatically 1000 ms after the first resume, if the page is still
            // shown by then.
            handler.postDelayed({
                scanAndUploadID()
                hasBeenshown = true;
                },1000)
        }

    }

    override fun onPause() {
        super.onPause()
        // A null token matches every entry, so this one call clears the delayed start posted in
        // onResume.
        handler.removeCallbacksAndMessages(null)
    }


    fun scanAndUploadID(){
        // Runtime permission checks exist only from API 23 on; older releases grant manifest
        // permissions at install time and go straight to the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    this.requireActivity(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    this.requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    this.requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // If any of the three permissions is missing, all three are requested together,
                // and onRequestPermissionsResult continues the flow.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), CAMERA_PERMISSION_CODE
                )

            } else {
                openCameraForCapture()
            }
        } else {
            openCameraForCapture()
        }

    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result decides, which is the camera permission given its place in the
        // requested array; an empty array, as when the request is interrupted, opens nothing.
        if (requestCode == CAMERA_PERMISSION_CODE && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCameraForCapture()
        }
    }



    private fun openCameraForCapture(){
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // resolveActivity returns null when no installed app handles image capture, and the method
        // then ends without a file or any message.
        if (takePictureIntent.resolveActivity(this.requireActivity().getPackageManager()) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera writes through a content URI from the provider whose authority is the
                // app_auth string; getUriForFile throws IllegalArgumentException if the file's
                // directory is not configured for it.
                val photoURI: Uri = FileProvider.getUriForFile(

                    this.requireActivity(),
                    this.getString(R.string.app_auth),
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

            // Any other result, such as the user cancelling, leaves the file untouched and uploads
            // nothing.
            if (resultCode == Activity.RESULT_OK) {

                val v3Common = V3Common();
                // If decoding yields null, the rotate, scale and rewrite steps are skipped and the
                // file is uploaded as captured.
                val bitmap: Bitmap? = v3Common.getBitmapFromUri(Uri.fromFile(File(currentPhotoPath)),requireContext())
                var rotatedBitmap: Bitmap? = null;
                if (bitmap !== null) {
                    rotatedBitmap =
                        V3Common().checkImageOrientationAndRotateIfRequired(currentPhotoPath, bitmap)
                }
                var scaledBitmap: Bitmap? = null;
                if(rotatedBitmap != null){
                    // Uses integer division to a quarter of each side: a 4000 by 3000 photo
                    // becomes 1000 by 750, one sixteenth of the pixels, with filtering on.
                    scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, rotatedBitmap.width/4, rotatedBitmap.height/4, true);
                }
                /// save image to file
                if(scaledBitmap !== null) {
                    // Overwrites the captured file so that sendImage, which reads
                    // currentPhotoPath, sends the smaller image.
                    val fos = FileOutputStream(File(currentPhotoPath))
                    V3Common().saveImageToStream(scaledBitmap, fos)

                }

                storeImageAndSendImage();

            }


    }

    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // May return null, and createTempFile then uses the system temporary directory.
        val storageDir: File? = this.requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts generated characters between prefix and suffix, so two captures
        // in the same second still get distinct files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
        }
    }


    private fun storeImageAndSendImage(){
        sendImage()
    }

    private fun sendImage(){

        val context: CoroutineContext = Job()
        // The scope has its own Job and runs on the main thread, so the toast and dialogs can be
        // shown directly from the coroutine.
        val scope = CoroutineScope(context + Dispatchers.Main)
        // Receives only exceptions that escape the launched block; those thrown inside the try go
        // to its catch instead.
        val errorHandler = CoroutineExceptionHandler { context, exception ->
            AlertDialog.Builder(activity)
                .setTitle("Image Upload Error")
                .setMessage(R.string.ImageUploadFailureMessage)
                .setPositiveButton(android.R.string.ok) { dialog, which -> }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
        }

        var myFile = File(currentPhotoPath);

        var time = LocalDateTime.now()

        // Local time with millisecond precision, taken when the request is built rather than when
        // the photo was taken.
        var formattedString = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"))

        val requestBody: RequestBody = myFile.asRequestBody(
            "image/jpeg".toMediaTypeOrNull())
        // add another part within the multipart request
        val access_Token: RequestBody = V3Application.accessToken.toString().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull());

        // Both values stay empty strings when no location is known, so the request still carries
        // both parts.
        var lat = "";
        var lng = "";

        if(V3Application.currentLocation != null) {
            lat = V3Application.currentLocation!!.latitude.toString();
            lng = V3Application.currentLocation!!.longitude.toString();
        }

        var latitude: RequestBody =
            lat.toRequestBody("multipart/form-data".toMediaTypeOrNull());
        var longitude: RequestBody =
            lng.toRequestBody("multipart/form-data".toMediaTypeOrNull());
        var receivedTime: RequestBody =
            formattedString.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull());
        val requestObject = ImageRequestModel(access_Token, latitude, longitude, receivedTime, requestBody);
        scope.launch(errorHandler) {

            try {
                val response = V3Retriever().uploadImage(requestObject)
                val json = JSONObject(response.string())
                // Success is recognised only by the exact value image_uploaded; any other value
                // shows the failure dialog, and a missing key makes JSONObject.get throw into the
                // catch.
                if(json.get("success").toString() == "image_uploaded" ){
                    Toast.makeText(activity, "Your ID has been received", Toast.LENGTH_LONG).show()
                }else{
                    // The context is null once the fragment is detached, and the dialog is then
                    // skipped.
                    val context = this@ScanIDSetup.context
                    if(context !== null) {
                        MaterialAlertDialogBuilder(
                            context,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.ImageUploadFailureTitle)
                            .setMessage(R.string.ImageUploadFailureMessage)
                            .setPositiveButton(android.R.string.ok) { dialog, which -> }
                            .show()
                    }
                }


            }catch (ex: Exception){
                // Network, parsing and other failures inside the try end here with a generic error
                // dialog that has no button; tapping outside or pressing back closes it.
                val context = this@ScanIDSetup.context
                if(context !== null) {
                    MaterialAlertDialogBuilder(
                        (context),
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.errorTitle)
                        .setMessage(R.string.generic_error_text)
                        .show()
                }
            }

        }

    }


}
