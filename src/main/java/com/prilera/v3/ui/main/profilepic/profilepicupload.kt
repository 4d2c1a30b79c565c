/*
 * Lets the user take a profile photo with the camera app, shrinks it and uploads it, and shows the
 * current profile picture. Tapping the upload button checks the camera permission, asking for it
 * first when needed, then createImageFile sets currentPhotoPath and the camera app writes its
 * photo to that file through a FileProvider URI. onActivityResult reads the file back, rotates and
 * scales it, overwrites the file and calls sendImage for a multipart upload. A successful upload
 * calls getProfilePic, which stores the new URL in V3Application.profilePicUrl and in the view
 * model, and the observer in onCreate then reloads the image with Glide. currentPhotoPath is the
 * shared state across these steps, and it is saved and restored across recreation.
 */
package com.prilera.v3.ui.main.profilepic

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prilera.v3.R
import com.prilera.v3.databinding.FragmentProfilepicuploadBinding
import com.prilera.v3.ui.main.ProfileViewModel
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.common.V3Common
import com.prilera.v3.ui.main.model.ImageRequestModel
import com.prilera.v3.ui.main.model.ProfilePicRequestModel
import com.prilera.v3.ui.main.model.ProfilePicResponseModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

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

class profilepicupload : Fragment() {
    var camOrientation: Int = 0
    private var _binding: FragmentProfilepicuploadBinding? = null
    /**
     * Set in onCreateView, so reading binding before then throws a NullPointerException through
     * the !! operator.
     */
    private val binding get() = _binding!!
    /**
     * Read in onActivityResult and sendImage, and it throws UninitializedPropertyAccessException
     * if neither createImageFile nor the restore in onCreate has set it first.
     */
    lateinit var currentPhotoPath: String
    /**
     * Compared against requestCode in onRequestPermissionsResult to pick out this fragment's own
     * permission request.
     */
    private val CAMERA_PERMISSION_REQUEST_CODE = 1001
    internal val model: ProfileViewModel by viewModels()
    /**
     * Passed to startActivityForResult, but onActivityResult looks only at resultCode.
     */
    val REQUEST_TAKE_PHOTO = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        // A capture in progress when the activity or process was recreated.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }

        // Runs before any view exists, so its result reaches the screen only through the LiveData
        // observer below.
        getProfilePic()
        // The observer is tied to this fragment's lifecycle and is only called once the fragment
        // is started, which comes after onCreateView, so binding is set by then. It loads
        // V3Application.profilePicUrl instead of the emitted value, and getProfilePic keeps the
        // two equal.
        model.currentProfilePicURL.observe(this, Observer {it ->


                Glide.with(this)
                    .load(V3Application.profilePicUrl)
                    .into(binding.profilePicImageView);


        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::currentPhotoPath.isInitialized) outState.putString("currentPhotoPath", currentPhotoPath)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentProfilepicuploadBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.uploadImageButton.setOnClickListener {
            checkCameraPermision()
        }

            // Shows the cached URL straight away, before the refresh started in onCreate has
            // finished.
            if (V3Application.profilePicUrl != null) {
                Glide.with(this)
                        .load(V3Application.profilePicUrl)
                        .into(binding.profilePicImageView);

            }


    }


    private fun openCameraForCapture() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE, and then the tap
        // does nothing.
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            var photoFile: File? = null
            // If creating the file fails, photoFile stays null and the capture is skipped without
            // any message.
            try {
                photoFile = createImageFile()

            } catch (ex: IOException) {

            }

            photoFile?.also {
                // The authority must match a FileProvider declared in the manifest. The camera app
                // writes the full photo to this URI, which is why onActivityResult reads the file
                // and not the result intent.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireActivity(),
                    getString(R.string.app_auth),
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        // Any RESULT_OK is treated as a finished capture. currentPhotoPath is set by
        // createImageFile, or restored in onCreate after a recreation.
        if (resultCode == RESULT_OK) {
            // Decodes the photo the camera wrote, then passes both the path and the bitmap to the
            // orientation check.
            var actualImage = V3Common().getBitmapFromUri(Uri.fromFile(File(currentPhotoPath)), requireContext())
            if (actualImage != null) {
                actualImage = V3Common().checkImageOrientationAndRotateIfRequired(currentPhotoPath, actualImage)
            }

            val resizedImage = if (actualImage != null) {
                // Always produces exactly 150 by 200 pixels. A 3000x4000 portrait shot shrinks by
                // 20 on both sides, while a 4000x3000 landscape shot is squeezed to the portrait
                // shape.
                Bitmap.createScaledBitmap(actualImage, 150, 200, true)
            } else {
                null
            }

            if (resizedImage != null) {
                // Overwrites the captured file, so the upload sends the small image.
                V3Common().saveImageToStream(resizedImage, FileOutputStream(File(currentPhotoPath)))
            }


            // Called even when decoding failed, in which case the file still holds the camera's
            // full-size photo.
            sendImage()

        }
    }


    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // getExternalFilesDir is app-specific storage. If it returns null, createTempFile falls
        // back to the system temp directory.
        val storageDir: File? = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random characters between prefix and suffix, so two captures in the
        // same second still get different files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
        }
    }


    private fun sendImage() {
        // This scope is not tied to the fragment's lifecycle, so the upload keeps going after the
        // fragment is gone. The results are handled on the main thread, which is why the UI code
        // checks activity and context for null.
        val scope = CoroutineScope(Job() + Dispatchers.Main)

        val selectedFile = File(currentPhotoPath)

        val currentTimeStamp = LocalDateTime.now()

        val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
        // The request body streams the file when the request is written, so it sends the resized
        // contents saved in onActivityResult.
        val fileBody = selectedFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val accessToken =
                V3Application.accessToken.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        // Stays empty when V3Application.currentLocation is null, so the fields are still sent but
        // hold no value.
        var lat: RequestBody = "".toRequestBody("multipart/form-data".toMediaTypeOrNull())
        var lng: RequestBody = "".toRequestBody("multipart/form-data".toMediaTypeOrNull())


        V3Application.currentLocation?.let { loc ->
            lat = loc.latitude.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
            lng = loc.longitude.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        }

        // Local time down to milliseconds with no time zone, built from the pattern above.
        val dateTime = currentTimeStamp.format(dateTimeFormatter).toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())


        // The arguments are positional, so their order must match the ImageRequestModel
        // constructor.
        val imageRequest = ImageRequestModel(
                accessToken,
                lat,
                lng,
                dateTime,
                fileBody
        )


        // This catches anything thrown inside the launch, including network and JSON parsing
        // failures; once the fragment has left its activity, nothing is shown.
        val handler = CoroutineExceptionHandler { _, exception ->
            activity?.let {
                AlertDialog.Builder(it).setTitle("Image Upload Error")
                    .setMessage(R.string.ImageUploadFailureMessage)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()
            }
        }

        scope.launch(handler) {
            val jsonResponse = V3Retriever().uploadProfileImage(imageRequest)

            // A body that is not valid JSON makes JSONObject throw, and the handler shows the
            // generic error dialog.
            val jsonObject = JSONObject(jsonResponse.string())

            // A body without "success" goes on to the error branches.
            if (jsonObject.optString("success") == "image_uploaded") {
                activity?.let { Toast.makeText(it,"Your profile picture has been updated",Toast.LENGTH_LONG).show() }
                getProfilePic()

            }else if(jsonObject.opt("error")!= null){
                context?.let {
                    MaterialAlertDialogBuilder(it, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(R.string.ImageUploadFailureTitle)
                            .setMessage(jsonObject.getString("error_description"))
                            .setPositiveButton(android.R.string.ok) { dialog, which ->

                            }.show()
                }

            }
            else {
                context?.let {
                    MaterialAlertDialogBuilder(it, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(R.string.ImageUploadFailureTitle)
                            .setMessage(R.string.ImageUploadFailureMessage)
                            .setPositiveButton(android.R.string.ok) { dialog, which ->

                            }.show()
                }
            }


        }
    }

    fun getProfilePic(){


        // A separate scope just like sendImage's, and it is not cancelled with the fragment
        // either.
        val scope = CoroutineScope(Job() + Dispatchers.Main)

        // Failures are ignored
        val handler = CoroutineExceptionHandler { _, exception ->
        }

        val profilePicRequest = ProfilePicRequestModel(V3Application.accessToken.toString())

        scope.launch(handler) {

            val picResponse: ProfilePicResponseModel =  V3Retriever().getProfilePic(profilePicRequest)

            // An empty URL keeps the previously cached picture.
            if(picResponse.url != ""){
                V3Application.profilePicUrl = picResponse.url
                // Setting value requires the main thread, and the scope's Dispatchers.Main
                // provides it.
                model.currentProfilePicURL.value = V3Application.profilePicUrl
            }

        }


    }


    /**
     * Only CAMERA is checked here, so once the camera is granted, RECORD_AUDIO is never requested
     * again.
     */
    fun checkCameraPermision()
    {              if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // The fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                    CAMERA_PERMISSION_REQUEST_CODE
            );
        } else {
            openCameraForCapture()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Check if the request code matches the permission request code


        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {

            // Each denied permission is reported as its own event, whether or not the camera then
            // opens.
            if (!checkPermissionForCamera()) {
                V3Application.sendEvent("Camera Access declined")
            }

            if (!checkPermissionForAudio()) {
                V3Application.sendEvent("Microphone Access declined")
            }

            // A still photo needs the camera alone.
            if (checkPermissionForCamera()) {
                // User granted permission, proceed with camera operations
                openCameraForCapture()
            }
        }
    }


    /**
     * Reads the current grant state, so it also holds when the grant came from an earlier request.
     */
    private fun checkPermissionForCamera(): Boolean {

        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    }

    private fun checkPermissionForAudio(): Boolean {

        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment with an empty arguments bundle.
         *
         * @return A new instance of fragment profilepicupload.
         */
        @JvmStatic
        fun newInstance() =
            profilepicupload().apply {
                arguments = Bundle().apply {

                }
            }
    }
}
