/*
 * Registration screen. It loads the country list into a spinner from the remote API and checks the
 * username for disallowed characters one second after typing stops. When the register button is
 * tapped it validates the form, posts a registration, and on a token response stores the tokens
 * and moves to the setup screens. The methods share several pieces of state: `_binding`, valid
 * only between `onCreateView` and `onDestroyView`; `countries`, written by the `getCountries`
 * coroutine and read by the spinner listener; `selectedCountry`, written by the spinner and sent
 * by `registerUser`; and `timer`, replaced on every edit and cancelled when the view is destroyed.
 */
package com.prilera.v3.ui.main.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.ActionBar.LayoutParams
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prilera.v3.R
import com.prilera.v3.databinding.ActionbarwithbackBinding
import com.prilera.v3.databinding.FragmentRegisterBinding
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.common.AuthenticationHelper
import com.prilera.v3.ui.main.model.CountryResponseModel
import com.prilera.v3.ui.main.model.UserRegisterModel
import com.prilera.v3.ui.main.model.UserResponseModel
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class Registernewuser : Fragment() {

    /**
     * Assigned only inside the `getCountries` coroutine, before the spinner adapter is set.
     * Spinner positions therefore always index into this list in the same order as the adapter
     * items.
     */
    lateinit var countries: List<CountryResponseModel>
    private val v3Retriever = V3Retriever()

    /**
     * Throws if read before `onCreateView` or after `onDestroyView` has cleared `_binding`.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentRegisterBinding? = null

    /**
     * Stays empty until the spinner reports a selection, and is sent as the country field of the
     * registration.
     */
    var selectedCountry = ""
    // The pending username check; cancelled with the view, whose text it reads.
    private var timer = Timer()
    companion object {
        // Creates the fragment with an empty arguments `Bundle`.
        fun newInstance() = Registernewuser().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }
    /**
     * Replaces the action bar content with a custom title-and-back view, then inflates and keeps
     * the form binding for the other methods to use.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //Set Header/Title
        val layout = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        val customNav = ActionbarwithbackBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).supportActionBar?.setCustomView(
            customNav.root, layout)

        (activity as AppCompatActivity).supportActionBar?.setDisplayShowCustomEnabled(true)
        customNav.titleTextView.setText(R.string.register)
        customNav.backImageButton.setOnClickListener {
            // Goes through `view?` so a tap made when no view exists does nothing.
            view?.findNavController()?.navigateUp()
        }

        _binding = FragmentRegisterBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.show()
        // Runs asynchronously; the spinner has no adapter, and `countries` is unset, until the
        // coroutine finishes.
        getCountries()
        //SPINNER
        binding.countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // `position` maps directly to `countries` because the adapter items were built
                // from that list in order.
                Log.e("SPINNER","ITEM selected ${countries[position]}")
                selectedCountry = countries[position].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                Log.e("SPINNER","nothing selected")
            }
        }
        //ON REGISTER USER TYPE
        // Debounce interval in milliseconds. The username check runs only after one second with no
        // further edits.
        var delay:Long = 1000
        binding.registerUsername.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit cancels any pending check. A cancelled `Timer` cannot schedule again,
                // so `afterTextChanged` builds a new one. For example, edits at 0 s and 0.4 s
                // leave a single check running at 1.4 s.
                timer.cancel()
                timer.purge();
            }

            override fun afterTextChanged(s: Editable?) {
                    timer = Timer()
                    // The task runs on the `Timer`'s background thread, so the dialog is posted to
                    // the UI thread. The pattern allows spaces, letters, digits and `@ . _ -`, and
                    // the empty string matches because of `*`.
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                           //check for the pattern start
                            if (!Pattern.matches("^[ a-z0-9A-Z@._\\-]*$", binding.registerUsername.text)) {
                                requireActivity().runOnUiThread(Runnable {
                                    MaterialAlertDialogBuilder(requireContext(),R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                                        .setTitle(R.string.usernameErrorTitle)
                                        .setMessage(R.string.usernameErrorMessage)
                                        .setPositiveButton(android.R.string.ok) { dialog, id ->
                                            //Do nothing
                                        }
                                        .show()

                                })

                            }
                            //check for the pattern end

                        }
                    }, delay)

            }
        })
        //ON REGISTER USER TYPE END

        //REGISTER BUTTON CLICK
        binding.registerButton.setOnClickListener {
            // Registration is sent only when every field check passes.
            if (validateRegistration()) {
                registerUser()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending username check before `_binding` is cleared, since that task reads the
        // username field through `binding`.
        timer.cancel()
        _binding = null
    }

    /**
     * Fetches countries on the main dispatcher and fills the spinner. Any exception from the fetch
     * goes to `handler`, which shows the session error dialog only while the fragment still has a
     * context.
     */
    fun getCountries() {
        val handler = CoroutineExceptionHandler { _, exception ->
            context?.let {
                MaterialAlertDialogBuilder(it,R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    .setTitle(R.string.GetSessionErrorTitle)
                    .setMessage(R.string.GetSessionErrorMessage)
                    .setPositiveButton(android.R.string.ok) { dialog, id ->
                            //Do nothing
                    }
                    .show()
            }
        }
        CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
            val v3Api: V3Retriever = V3Retriever()
            countries = v3Api.getCountries()
            // Builds the names in the same order as `countries`, which keeps spinner positions
            // aligned with list indices.
            val items = Array(countries.size){ i -> countries[i].name}
            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                items.toMutableList()
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.countrySpinner.adapter = adapter
            // Preselects the first country without animation; `prompt` is the title for the
            // spinner's dialog mode.
            binding.countrySpinner.setSelection(0,false)
            binding.countrySpinner.prompt = "Select country"

        }
    }

    /**
     * Runs every check and joins all failures into one dialog message rather than stopping at the
     * first. An empty username passes the pattern, so it is caught by its own check. For example,
     * an empty username plus passwords "a" and "b" gives "Username is a required field  Passwords
     * need to match ". Two empty passwords are equal, so they report only the required-field
     * error.
     */
    fun validateRegistration(): Boolean {
        var valid = true
        var message = ""
        if (!Pattern.matches("^[ a-z0-9A-Z@._\\-]*$", binding.registerUsername.text)) {
            message += resources.getString(R.string.usernameErrorMessage)
            valid = false
        }
        if (binding.registerUsername.text.isEmpty()) {
            message += "Username is a required field  "
            valid = false
        }
        if (binding.registerEmail.text.isEmpty()) {
            message += "Email is a required field  "
            valid = false
        }
        if (binding.registerPassword.text.isEmpty() || binding.registerConfirmPassword.text.isEmpty()) {
            message += "Password is a required field  "
            valid = false
        }
        if (binding.registerPassword.text.toString() != binding.registerConfirmPassword.text.toString()) {
            message += "Passwords need to match "
            valid = false
        }
        if (!valid) {
            MaterialAlertDialogBuilder(requireContext(),R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                .setTitle("Registration error,  please correct the following.")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, id ->
                    //Do nothing
                }
                .show()
        }
        return valid
    }

    fun registerUser() {
        // Argument order must match the `UserRegisterModel` constructor; the country comes from
        // the spinner selection, not from a text field.
        val newUser = UserRegisterModel(
            binding.registerUsername.text.toString(),
            binding.registerEmail.text.toString(),
            binding.registerTitle.text.toString(),
            binding.registerFirstName.text.toString(),
            binding.registerSurname.text.toString(),
            binding.registerOrganisation.text.toString(),
            binding.registerJobtile.text.toString(),
            binding.registerAddress1.text.toString(),
            binding.registerAddress2.text.toString(),
            binding.registerCity.text.toString(),
            binding.registerRegion.text.toString(),
            binding.registerPostcode.text.toString(),
            selectedCountry,
            binding.registerMpn.text.toString(),
            binding.registerPassword.text.toString(),
            binding.registerConfirmPassword.text.toString())

        // Catches network or parse failures from the launched coroutine, logs them, and shows a
        // generic registration error if the fragment is still attached.
        val handler = CoroutineExceptionHandler { _, exception ->
            context?.let {
                Log.e("REGISTER","${exception.localizedMessage}")
                MaterialAlertDialogBuilder(it,R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    .setTitle(R.string.registrationErrorTitle)
                    .setMessage(R.string.registrationErrorText)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        //Do nothing
                    }
                    .show()
            }
        }
        // A response body that is not JSON fails at `JSONObject` before the `try` and reaches
        // `handler`. Missing token keys throw inside the `try` and show the server's
        // `error_description`; if that key is missing too, the exception reaches `handler`.
        CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
            val v3Api: V3Retriever = V3Retriever()
            val response = v3Api.registerUser(newUser);
            //parse the response, check for exceptions etc.
            val responseString = response.string();
            val jsonResponse = JSONObject(responseString)
            try{
                val userResponseModel = UserResponseModel(
                    jsonResponse.getString("access_token"),
                    jsonResponse.getInt("expires_in"),
                    jsonResponse.getString("token_type"),
                    jsonResponse.getString("scope"),
                    jsonResponse.getString("refresh_token"))
                // Keeps the token in memory for the current run and persists the full token set
                // before navigating.
                V3Application.accessToken = userResponseModel.access_token
                //Save these to the shared PREFS
                AuthenticationHelper().setTokenPrefs(userResponseModel)
                // Navigation goes through `view?`, so nothing happens if the view was destroyed
                // while the request was running.
                view?.findNavController()?.navigate(R.id.action_register_to_setupScreens)
            } catch (e: Exception){
                context?.let {
                    MaterialAlertDialogBuilder(it,R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                        .setTitle(R.string.registrationErrorTitle)
                        .setMessage(jsonResponse.getString("error_description"))
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            //Do nothing
                        }
                        .show()
                }
            }
        }
    }

}
