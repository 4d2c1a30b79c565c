/*
 * Shows and edits the signed-in user's profile, and uploads a photo of their ID. onCreateView
 * installs a custom action bar and inflates the layout. onViewCreated starts getCountries, which
 * fills the country spinner and only then calls getProfile, so the profile's country can be
 * matched against the loaded list; getIDStatus runs beside that chain. The ID flow goes
 * scanAndUploadID, then openCameraForCapture and createImageFile (which sets currentPhotoPath,
 * kept across recreation), then onActivityResult shrinks the photo in place and sendImage posts it
 * as multipart. Every network call runs in its own CoroutineScope on Dispatchers.Main with a
 * CoroutineExceptionHandler that shows a dialog.
 */
package com.prilera.v3.ui.main.profile

import android.Manifest
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.prilera.v3.R
import com.prilera.v3.databinding.ActionbarwithbackBinding
import com.prilera.v3.databinding.FragmentProfileBinding
import com.prilera.v3.ui.main.ProfileViewModel
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.common.V3Common
import com.prilera.v3.ui.main.location.LocationFragment
import com.prilera.v3.ui.main.model.CheckIDStatusRequestModel
import com.prilera.v3.ui.main.model.CheckIDStatusResponseModel
import com.prilera.v3.ui.main.model.CountryResponseModel
import com.prilera.v3.ui.main.model.ImageRequestModel
import com.prilera.v3.ui.main.model.SuccessResponseModel
import com.prilera.v3.ui.main.model.UserProfileRequestModel
import com.prilera.v3.ui.main.model.UserProfileResponseModel
import com.prilera.v3.ui.main.model.UserProfileUpdateRequestModel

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

import retrofit2.HttpException

class Profile : Fragment() {

    /**
     * Scoped to this fragment by viewModels(); logout resets its currentProfilePicURL to an empty
     * string.
     */
    private val model: ProfileViewModel by viewModels()
    /**
     * Assigned in onViewCreated by looking up R.id.mapContainer in the child fragment manager; the
     * cast throws if that container holds another fragment type.
     */
    private lateinit var profileLocationFragment: LocationFragment
    /**
     * Set by createImageFile, saved in onSaveInstanceState and restored in onCreate;
     * onActivityResult and sendImage read it, and reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentPhotoPath: String
    /**
     * Request code given to startActivityForResult in openCameraForCapture.
     */
    val REQUEST_TAKE_PHOTO = 1

    /**
     * Filled by getCountries; spinner positions equal indexes into this list because the adapter
     * is built from it in the same order, so onItemSelected and updateProfilefields index or
     * search it directly.
     */
    lateinit var countries: List<CountryResponseModel>
    /**
     * Country name taken from the spinner; it stays empty until a selection event arrives and is
     * sent as-is by updateProfile.
     */
    var selectedCountry: String = ""

    /**
     * KotlinJsonAdapterFactory lets Moshi build reflection-based adapters for the Kotlin response
     * models parsed in getIDStatus, getProfile and updateProfile.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()


    /**
     * Holds the view binding between onCreateView and the end of the view's life; accessed through
     * binding.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Binding for the custom action bar view; its infoButton listener is attached in
     * onViewCreated.
     */
    private lateinit var barView: ActionbarwithbackBinding

    /**
     * Non-null accessor; throws NullPointerException if used while _binding is null, for example
     * before onCreateView runs.
     */
    private val binding get() = _binding!!



    /**
     * Lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A capture in progress when the activity or process was recreated.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized check is needed because reading an unset lateinit throws, so the path
        // is only saved once a capture has created a file.
        if (::currentPhotoPath.isInitialized) outState.putString("currentPhotoPath", currentPhotoPath)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The cast throws if the host is not an AppCompatActivity; supportActionBar can be null,
        // and the ab?. calls below then do nothing.
        val ab = (activity as AppCompatActivity).supportActionBar
        val lp = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT
        )
        // Inflated without attaching to container; setCustomView below puts it into the action bar
        // instead.
        barView = ActionbarwithbackBinding.inflate(inflater, container, false)
        ab?.setCustomView(barView.root, lp)
        ab?.setDisplayShowCustomEnabled(true)
        barView.titleTextView.setText(R.string.profileTitle)
        barView.infoButton.visibility = View.VISIBLE
        // view here is the fragment's root view, so navigating up does nothing if the view is
        // already gone.
        barView.backImageButton.setOnClickListener { view?.findNavController()?.navigateUp() }

        // Inflate the layout for this fragment

        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    /**
     * Loads the country list and binds it to the spinner, then chains into getProfile; the order
     * matters because updateProfilefields searches countries, which is only assigned here.
     */
    fun getCountries() {
        // A new Job per call; nothing in this class cancels it.
        val job = Job()
        // The try block in the launch body catches every Exception, so this handler only receives
        // throwables that are not Exception subclasses.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            if (context != null) {
                MaterialAlertDialogBuilder(context!!, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    .setTitle(R.string.GetSessionErrorTitle)
                    .setMessage(R.string.GetSessionErrorMessage)
                    .setPositiveButton(android.R.string.ok)
                    { dialog, which ->
                    }
                    .show()
            }
        }
        CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
            try {
                val v3Retriever = V3Retriever()
                countries = v3Retriever.getCountries()
                // One slot per country, each filled by the loop; for three countries the slots 0,
                // 1 and 2 get their names in list order.
                var countryNames = Array<String?>(countries.size, { null })
                for ((i, _) in countries.withIndex()) {
                    countryNames[i] = countries[i].name
                }
                val adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_item,
                    countryNames.toMutableList()
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.profileCountrySpinner.adapter = adapter
                // Starts on position 0 without animation; updateProfilefields moves it to the
                // user's country once the profile arrives.
                binding.profileCountrySpinner.setSelection(0, false)
                binding.profileCountrySpinner.setPrompt("Select country")
                // Called only after countries and the adapter are set, so the profile's country
                // lookup has a list to search.
                getProfile()
            } catch (e: Exception) {
                if (context != null) {
                    MaterialAlertDialogBuilder(context!!, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                        .setTitle(R.string.errorTitle)
                        .setMessage(R.string.generic_error_text)
                        .show()
                }

            }
        }
    }

    /**
     * Starts the data loads and wires every control. getCountries launches on Dispatchers.Main,
     * which posts the coroutine, so its body runs after this method returns and the spinner
     * listener below is already attached when the adapter is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Toast.makeText(activity, "Retrieving your profile...", Toast.LENGTH_LONG).show()

        getCountries()

        binding.profileCountrySpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                Log.e("SPINNER", "nothing selected")
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // position indexes countries directly because the adapter was built from that
                // list; position 2 gives countries[2].name.
                Log.e("SPINNER", "ITEM selected " + countries[position])
                selectedCountry = countries[position].name
            }
        }

        binding.logoutButton.setOnClickListener { logout() }
        barView.infoButton.setOnClickListener { showInfoPopupWindow() }
        binding.uploadNewIDButton.setOnClickListener { scanAndUploadID() }
        binding.upadteProfileButton.setOnClickListener {
            // Exact text comparison; two empty fields are equal, so an empty password still
            // reaches updateProfile.
            if (binding.editTextTextPassword.text.toString() != binding.editTextConfirmPassword.text.toString()) {
                MaterialAlertDialogBuilder(requireContext(), R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    .setTitle(R.string.passwordErrorTitle)
                    .setMessage(R.string.passwordMatch)
                    .setPositiveButton(android.R.string.ok)
                    { dialog, which ->
                    }
                    .show()
            }
            else {
                updateProfile()
            }
        }

        // Can only turn the switch off, never on; it runs before the change listener is attached,
        // so it does not notify LocationFragment.
        if (!checkPermissionForLocation()) {
            binding.locationSwitch.isChecked = false
        }
        profileLocationFragment =
            childFragmentManager.findFragmentById(R.id.mapContainer) as LocationFragment
        // Mirrors the switch into LocationFragment.showlocations and, when turned on, asks that
        // fragment to check the location permission.
        binding.locationSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            profileLocationFragment.showlocations = binding.locationSwitch.isChecked
            if (binding.locationSwitch.isChecked) {
                profileLocationFragment.checkForLocationPermission()
            }

        }
        // Runs independently of the getCountries and getProfile chain, so either may finish first.
        getIDStatus()

        // Press-and-hold reveal: both password fields show plain text while the button is down and
        // are masked again on ACTION_UP.
        binding.showPasswordButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                when (motionEvent?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // button is pressed
                        Log.e("PASSWORD", "ACTION DOWN")
                        binding.editTextTextPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        binding.editTextConfirmPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    }
                    MotionEvent.ACTION_UP -> {
                        // Button is released
                        Log.e("PASSWORD", "ACTION UP")
                        binding.editTextTextPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                        binding.editTextConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                }
                // Passes the event on to the button's own onTouchEvent so its normal press
                // handling still runs; returns true when the view is null.
                return view?.onTouchEvent(motionEvent) ?: true
            }
        })
    }

    /**
     * Checks only coarse location; fine location is not consulted.
     */
    private fun checkPermissionForLocation(): Boolean {
        val result = ContextCompat.checkSelfPermission(requireActivity(), ACCESS_COARSE_LOCATION)
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Request code for the camera and storage permission request; onRequestPermissionsResult
     * matches on it.
     */
    private val CAMERA_PERMISSION_CODE = 1000
    private val LOCATION_PERMISSION_CODE = 1001

    /**
     * Public functions
     */
    fun logout() {
        // Clears the token, the saved preferences and both copies of the profile picture URL, then
        // pops the back stack up to and including loginFragment and navigates to a fresh
        // loginFragment, so the profile screen is no longer reachable with Back.
        V3Application.accessToken = null
        clearSharedPrefs()
        model.currentProfilePicURL.value = ""
        V3Application.profilePicUrl = null
        view?.findNavController()?.popBackStack(R.id.loginFragment, true)
        view?.findNavController()?.navigate(R.id.loginFragment)

    }

    fun clearSharedPrefs() {
        // getPreferences is the activity's own private preference file, so only that file is
        // cleared; commit writes synchronously.
        val sharedPref = requireActivity().getPreferences(Context.MODE_PRIVATE) ?: return
        with (sharedPref.edit()) {
            clear()
            commit()
        }
    }

    /**
     * Shows a full-screen popup whose WebView loads the infoURL string resource with JavaScript
     * enabled; the close button dismisses it.
     */
    fun showInfoPopupWindow() {
        val inflater = layoutInflater.inflate(R.layout.infopopwindow, null)
        val popupWindow = PopupWindow(inflater, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
        // binding.root supplies the window token the popup needs to be shown.
        popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
            val closeButton = inflater.findViewById<ImageButton>(R.id.closeButton)
            val webView = inflater.findViewById<WebView>(R.id.infowebview)
            closeButton.setOnClickListener {popupWindow.dismiss()}


            webView.settings.javaScriptEnabled = true
            webView.loadUrl(getString(R.string.infoURL))
    }

/**
 * ID UPLOAD
 */

    fun scanAndUploadID() {
        // Runtime permissions exist only from API 23 (M); on older devices the manifest grants
        // apply and the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any of the three is missing, all three are requested together; the fragment's
            // requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED            || ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED            || ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), CAMERA_PERMISSION_CODE)
            } else {
                openCameraForCapture();
            }
        } else {
            openCameraForCapture();
        }
    }

    /**
     * Asks the server whether an ID has already been received and, if so, relabels and recolours
     * the upload button.
     */
    fun getIDStatus() {
        val headers = CheckIDStatusRequestModel(V3Application.accessToken.toString())
        val job = Job()
        // 401 and non-HTTP failures show the same dialog; an HttpException with any other code
        // shows nothing.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            if (exception is HttpException) {
                if (exception.code() == 401) {
                    if (context != null) {
                        MaterialAlertDialogBuilder(context!!, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(R.string.updatefailtitle)
                            .setMessage(R.string.updatefaildescription)
                            .setPositiveButton(android.R.string.ok)
                            { dialog, which ->
                            }
                            .show()
                    }

                }
            } else {
                if (context != null) {
                    MaterialAlertDialogBuilder(context!!, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                        .setTitle(R.string.updatefailtitle)
                        .setMessage(R.string.updatefaildescription)
                        .setPositiveButton(android.R.string.ok)
                        { dialog, which ->
                        }
                        .show()
                }
            }
        }
        CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
            val v3Retriever = V3Retriever()
            val response = v3Retriever.checkIDStatus(headers)
            val responseString = response.string()
            JSONObject(responseString)
            // Parse failures in this block are swallowed, leaving the button as it was.
            try {
                val jsonAdapter = moshi.adapter(CheckIDStatusResponseModel::class.java)
                val status = jsonAdapter.fromJson(responseString)
                if (status != null) {
                    // Only the value 1 counts as received; any other value leaves the button
                    // unchanged.
                    if (status.id_recieved == 1) {
                        // The coroutine already runs on the main thread, and
                        // Activity.runOnUiThread then runs the block at once.
                        requireActivity().runOnUiThread(Runnable {
                            binding.uploadNewIDButton.text = "ID received"
                            // The colour is resolved against a fresh, empty theme from
                            // resources.newTheme(), not the activity's theme.
                            binding.uploadNewIDButton.setBackgroundColor(resources.getColor(R.color.callButtonOff, resources.newTheme()))
                        })
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /*
        USER PROFILE
     */
    fun getProfile() {
        // Fetches the profile with the stored access token; toString() turns a null token into the
        // text "null".
        val profileRequest = UserProfileRequestModel(V3Application.accessToken.toString())
        val job = Job()
        // Both branches show the same generic dialog; an HttpException with a code other than 401
        // shows nothing.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            if (exception is HttpException) {
                if (exception.code() == 401) {
                    if (context != null) {
                        MaterialAlertDialogBuilder(context!!, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(R.string.profileTitle)
                            .setMessage(R.string.generic_error_text)
                            .setPositiveButton(android.R.string.ok)
                            { dialog, which ->
                            }
                            .show()
                    }

                }
            } else {
                if (context != null) {
                    MaterialAlertDialogBuilder(
                        context!!,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.profileTitle)
                        .setMessage(R.string.generic_error_text)
                        .setPositiveButton(android.R.string.ok)
                        { dialog, which ->
                        }
                        .show()
                }
            }
        }
        CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
            val v3Retriever = V3Retriever()
            val response = v3Retriever.getProfile(profileRequest)
            val responseString = response.string()
            // Parsed before the try so the catch block can read error fields; a body that is not a
            // JSON object throws here and goes to errorHandler.
            val json = JSONObject(responseString)
            try {
                val jsonAdapter = moshi.adapter(UserProfileResponseModel::class.java)
                val profileResponse = jsonAdapter.fromJson(responseString)
                if (profileResponse != null) {
                    // Fields are filled only when firstname is present; otherwise the form is left
                    // as it was.
                    if (profileResponse.firstname != null) {
                        updateProfilefields(profileResponse)
                    }
                }
            } catch (e: java.lang.Exception) {
                System.out.print(e.stackTrace)

                // When the body carries "error", its "error_description" text is shown; otherwise
                // a generic message is shown.
                if (json.get("error") != null) {
                    if (context != null) {
                        MaterialAlertDialogBuilder(
                            context!!,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.profileTitle)
                            .setMessage(json.getString("error_description"))
                            .setPositiveButton(android.R.string.ok)
                            { dialog, which ->
                            }
                            .show()
                    }
                }
                else {
                    if (context != null) {
                        MaterialAlertDialogBuilder(context!!, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(R.string.profileTitle)
                            .setMessage(R.string.generic_error_text)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Copies every profile field into the form; Kotlin's toString() on a null field produces the
     * text "null", which then appears in that field.
     */
    fun updateProfilefields(profileResponse: UserProfileResponseModel) {
        // String concatenation also turns a null name part into "null", for example "Ann null".
        binding.nameLabelView.setText(profileResponse.firstname + " " + profileResponse.lastname)
        binding.profileUsername.setText(profileResponse.username.toString())
        binding.profileTitle.setText(profileResponse.title.toString())
        binding.profileFirstName.setText(profileResponse.firstname.toString())
        binding.profileSurname.setText(profileResponse.lastname.toString())
        binding.profileOrganisation.setText(profileResponse.organisation.toString())
        binding.profileJobtile.setText(profileResponse.jobtitle.toString())
        binding.profileAddress1.setText(profileResponse.address1.toString())
        binding.profileAddress2.setText(profileResponse.address2.toString())
        binding.profileCity.setText(profileResponse.locality.toString())
        binding.profileRegion.setText(profileResponse.region.toString())
        binding.profileMpn.setText(profileResponse.mpn.toString())
        binding.profilePostcode.setText(profileResponse.postcode.toString())
        binding.profileEmail.setText(profileResponse.email.toString())

        // Finds the spinner position of the profile's country by name; with countries A, B, C and
        // country "B" this gives 1, and indexOfFirst gives -1 when nothing matches.
        val countryIndex = countries.indexOfFirst { it.name == profileResponse.country }
        binding.profileCountrySpinner.setSelection(countryIndex, false)

    }

    /**
     * Builds the update from the current field text, selectedCountry and the password field, which
     * may be empty, then posts it.
     */
    fun updateProfile() {
        val profile = UserProfileUpdateRequestModel(
            V3Application.accessToken.toString(),
            binding.profileEmail.text.toString(),
            binding.profileTitle.text.toString(),
            binding.profileFirstName.text.toString(),
            binding.profileSurname.text.toString(),
            binding.profileOrganisation.text.toString(),
            binding.profileJobtile.text.toString(),
            binding.profileAddress1.text.toString(),
            binding.profileAddress2.text.toString(),
            binding.profileCity.text.toString(),
            binding.profileRegion.text.toString(),
            binding.profilePostcode.text.toString(),
            selectedCountry,
            binding.profileMpn.text.toString(),
            binding.editTextTextPassword.text.toString(),
        )
        val job = Job()
        // 401 and non-HTTP failures show the profile error dialog; an HttpException with another
        // code shows nothing.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            if (exception is HttpException) {
                if (exception.code() == 401) {
                    if (context != null) {
                        MaterialAlertDialogBuilder(
                            context!!,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.profileErrorTitle)
                            .setMessage(R.string.profile_error_text)
                            .setPositiveButton(android.R.string.ok)
                            { dialog, which ->
                            }
                            .show()
                    }
                }
            } else {
                if (context != null) {
                    MaterialAlertDialogBuilder(
                        context!!,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.profileErrorTitle)
                        .setMessage(R.string.profile_error_text)
                        .setPositiveButton(android.R.string.ok)
                        { dialog, which ->
                        }
                        .show()
                }
            }
        }
        CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
            val v3Retriever = V3Retriever()
            val response = v3Retriever.updateUserProfile(profile)
            val responseString = response.string()
            // Parsed outside the try so the catch block can inspect "error"; a body that is not a
            // JSON object throws here and reaches errorHandler.
            val json = JSONObject(responseString)
            try {
                val updateResponse = v3Retriever.updateUserProfile(profile)
                val jsonAdapter = moshi.adapter(SuccessResponseModel::class.java)
                val updateResponseObject = jsonAdapter.fromJson(responseString)
                // A toast appears only when success equals "profile_updated"; any other parsed
                // value shows nothing.
                if (updateResponseObject?.success == "profile_updated") {
                    Toast.makeText(
                        activity,
                        "Your profile has been updated",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: java.lang.Exception) {

                // A parse failure shows the server's "error_description" when the body has
                // "error", otherwise the generic profile error.
                if (json.get("error") != null) {
                    if (context != null) {
                        MaterialAlertDialogBuilder(
                            context!!,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.profileErrorTitle)
                            .setMessage(json.getString("error_description"))
                            .setPositiveButton(android.R.string.ok)
                            { dialog, which ->
                            }
                            .show()
                    }
                } else {
                    if (context != null) {
                        MaterialAlertDialogBuilder(
                            context!!,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.profileErrorTitle)
                            .setMessage(R.string.profile_error_text)
                            .setPositiveButton(android.R.string.ok)
                            { dialog, which ->
                            }
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Only the camera request code is handled; other request codes are ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        if (requestCode == CAMERA_PERMISSION_CODE) {
            // Only the first result is checked, which is CAMERA given the array order in
            // scanAndUploadID, so the camera opens even if storage was refused; an empty result
            // array, as from a cancelled request, counts as denied.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraForCapture()
            } else {
                Toast.makeText(activity, "Camera Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Launches a camera app that writes the full-size photo into a file created by
     * createImageFile.
     */
    private fun openCameraForCapture() {

        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // If no app handles ACTION_IMAGE_CAPTURE, nothing happens and the user gets no message.
        if (pictureIntent.resolveActivity(requireActivity().packageManager) != null) {

            // An IOException while creating the file yields null, and then no camera is started.
            val photoFile: File? = try {
                createImageFile()
            } catch (e: IOException) {
                null
            }

            photoFile?.also {
                // The file is shared through a content URI from FileProvider, using the app_auth
                // string as the authority, which must match the provider declared for the app.
                val photoURI =
                    FileProvider.getUriForFile(
                        requireActivity(),
                        getString(R.string.app_auth),
                        it
                    )
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(pictureIntent, REQUEST_TAKE_PHOTO)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == AppCompatActivity.RESULT_OK) {
            val v3Common = V3Common()

            // Any RESULT_OK is handled as a photo capture, because requestCode is not checked.
            // currentPhotoPath was set by createImageFile, or restored in onCreate after a
            // recreation.
            val uri = Uri.fromFile(File(currentPhotoPath))
            // A null bitmap skips rotation and scaling, so the unchanged file is still uploaded
            // below.
            val bitmap = v3Common.getBitmapFromUri(uri, requireContext())
            var rotatedBitmap: Bitmap? = null
            if (bitmap == null) rotatedBitmap = null else {
                // Rotation is decided from the photo file's own orientation data, so the path and
                // the bitmap must refer to the same image.
                rotatedBitmap = v3Common.checkImageOrientationAndRotateIfRequired(currentPhotoPath, bitmap)
            }

            var scaledBitmap: Bitmap? = null
            if (rotatedBitmap != null) {
                // Integer division to a quarter size, so 4000×3000 becomes 1000×750.
                val newWidth = rotatedBitmap.width / 4
                val newHeight = rotatedBitmap.height / 4
                scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, newWidth, newHeight, true)
            }

            if (scaledBitmap != null) {
                // Overwrites the captured file with the smaller image, so sendImage uploads the
                // reduced version.
                v3Common.saveImageToStream(scaledBitmap, FileOutputStream(File(currentPhotoPath)))
            }

            // Runs on every RESULT_OK, even when no bitmap could be decoded.
            storeImageAndSendImage()
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {

        // The timestamp, down to seconds, names the file, and createTempFile adds random
        // characters so two captures in the same second still get different names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The app-specific pictures folder needs no storage permission from API 19; if it is
        // unavailable and null is returned, createTempFile falls back to the system temp
        // directory.
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            // Side effect that the capture result and the upload depend on: the new file's
            // absolute path is stored in currentPhotoPath.
            currentPhotoPath = absolutePath
        }
    }

    private fun storeImageAndSendImage() {

        // Only forwards to sendImage; the photo has already been written to currentPhotoPath.
        sendImage()
    }

    /**
     * Network calls
     */

    private fun sendImage() {

        // Uploads the photo at currentPhotoPath as a multipart request with the token, location
        // and creation time; asRequestBody reads the file when the request body is written.
        val file = File(currentPhotoPath)

        val sdf = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
        // Device-local time with milliseconds and no time zone.
        val currentDate = LocalDateTime.now().format(sdf).toString()

        // create RequestBody instance from file
        val requestFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())

        val access_token =
            V3Application.accessToken.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        // Latitude and longitude go out as empty parts unless the application holds a current
        // location.
        var latitude: RequestBody = "".toRequestBody("multipart/form-data".toMediaTypeOrNull())
        var longitude: RequestBody = "".toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val currentLocation = V3Application.currentLocation

        if (currentLocation != null) {

            latitude = currentLocation.latitude.toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            longitude = currentLocation.longitude.toString()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
        }
        val createdAt = currentDate.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imageRequestModel =
            ImageRequestModel(access_token, latitude, longitude, createdAt, requestFile)

        // Catches every failure thrown in the launch below, including network errors from
        // uploadImage and JSON parse errors, and shows a framework AlertDialog tied to the
        // activity.
        val handler = CoroutineExceptionHandler { _, exception ->
            AlertDialog.Builder(activity)
                .setTitle("Image Upload Error")
                .setMessage(R.string.ImageUploadFailureMessage)
                .setPositiveButton(android.R.string.ok)
                { dialog, which ->
                }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
        }

        CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
            // The label changes before the request so the user sees the upload in progress.
            requireActivity().runOnUiThread(Runnable {
                binding.uploadNewIDButton.text = "ID uploading"
            })

            val res = V3Retriever().uploadImage(imageRequestModel)
            val json = JSONObject(res.string())
            // Only "image_uploaded" counts as success; any other value shows the failure dialog.
            if (json.get("success").toString() == "image_uploaded") {
                requireActivity().runOnUiThread(Runnable {
                    binding.uploadNewIDButton.text = "ID received"
                })

            } else {
                if (context != null) {
                    MaterialAlertDialogBuilder(
                        context!!,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.ImageUploadFailureTitle)
                        .setMessage(R.string.ImageUploadFailureMessage)
                        .setPositiveButton(android.R.string.ok)
                        { dialog, which ->
                        }
                        .show()
                }
                    // Restores the label so the user can try the upload again.
                    requireActivity().runOnUiThread(Runnable {
                        binding.uploadNewIDButton.text = "Upload ID"
                    })
            }
        }
    }

    /**
     * Factory that returns a Profile with an empty arguments bundle; nothing in this class reads
     * arguments.
     */
    companion object {
        /**
         * Creates a new instance of this fragment with an empty arguments bundle.
         *
         * @return A new instance of fragment Profile.
         */
        @JvmStatic
        fun newInstance() =
            Profile().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
