package com.prilera.v3.ui.main.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.prilera.v3.R
import com.prilera.v3.databinding.FragmentLoginBinding
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.common.AuthenticationHelper
import com.prilera.v3.ui.main.common.LoadingDialog
import com.prilera.v3.ui.main.model.RefreshTokenModel
import com.prilera.v3.ui.main.model.UserModel
import com.prilera.v3.ui.main.model.UserResponseModel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

class LoginFragment : Fragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Valid only after onCreateView assigns _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    lateinit var dialog: LoadingDialog
    private val v3Retriever = V3Retriever()
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()


    // Made on each attach, as the retained instance outlives its activity and a dialog must
    // belong to the current one. It exists before onCreate's refresh calls, which show it at once.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        dialog = LoadingDialog(context)
    }

    /**
     * Called to do initial creation of a fragment.  This is called after
     * onAttach(Activity) and before onCreateView(LayoutInflater, ViewGroup, Bundle).
     *
     *
     * Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see onActivityCreated(Bundle).
     *
     *
     * Any restored child fragments will be created before the base
     * <Code>Fragment.onCreate</Code> method returns.
     *
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }

        val refreshToken = AuthenticationHelper().getRefreshTokenFromPrefs()

        // With no stored refresh token, onCreate returns here, so neither refresh attempt nor the
        // retainInstance line below runs.
        val refreshTokenModel = RefreshTokenModel(refreshToken ?: return)

        // Net effect of both branches: a refresh login runs unless there is no token and no fresh
        // token is required.
        if (AuthenticationHelper().doWeHaveAToken() && !AuthenticationHelper().isFreshTokenRequired()) {
            loginUserWithRefreshToken(refreshTokenModel)
        } else {
            if (AuthenticationHelper().isFreshTokenRequired()) {
                loginUserWithRefreshToken(refreshTokenModel)
            }
        }

        // Keeps this fragment instance across configuration changes instead of recreating it.
        retainInstance = true
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * onCreate(Bundle) and onViewCreated(View, Bundle).
     *
     *
     * If you return a View from here, you will later be called in
     * onDestroyView() when the view is being released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle)
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle).
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the host activity is an AppCompatActivity; the login screen runs
        // without an action bar.
        val actionBar = (activity as AppCompatActivity).supportActionBar

        actionBar?.hide()

        binding.forgotButton.setOnClickListener {
            // isBlank treats whitespace-only input as empty, so both fields need a visible
            // character before a login request is sent.
            if (binding.editTextTextEmail.text.isBlank() || binding.editTextTextPassword.text.isBlank()) {
                context?.let { it1 ->
                    MaterialAlertDialogBuilder(
                        it1,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.loginErrorTitle)
                        .setMessage(R.string.LoginIsBlankMessage)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                        }
                        .show()
                }
            } else {
                loginUser(
                    UserModel(
                        binding.editTextTextEmail.text.toString(),
                        binding.editTextTextPassword.text.toString()
                    )
                )
            }

        }

        binding.showPasswordButton.setOnTouchListener { v, event ->

            when (event?.action) {
                // The password is readable only while the button is held: ACTION_DOWN reveals it
                // and ACTION_UP masks it again.
                MotionEvent.ACTION_DOWN -> {
                    Log.e("PASSWORD", "ACTION DOWN")
                    binding.editTextTextPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                }
                MotionEvent.ACTION_UP -> {
                    Log.e("PASSWORD", "ACTION UP")
                    binding.editTextTextPassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }

            // Passing the event on keeps the button's own press handling; true consumes the event
            // only when v is null.
            v?.onTouchEvent(event) ?: true
        }

        binding.registerButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.exam-portal.example/register.php")))
        }

        binding.forgottonUsernameButton.setOnClickListener {
            view.findNavController()
                .navigate(R.id.action_loginFragment_to_forgotuser)
        }

        binding.forgottonPasswordButton.setOnClickListener {
            view.findNavController()
                .navigate(R.id.action_loginFragment_to_forgotpassword)
        }

        binding.registerButton.setOnClickListener {
            view.findNavController()
                .navigate(R.id.action_loginFragment_to_register)
        }

        binding.versionTextView.text = "v2.2.2"

    }

    private fun loginUser(user: UserModel) {

        dialog.show()
        val job = Job()

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            dialog.hide()
            // Any HTTP error status, 401 among them, shows the authentication message.
            if (throwable is retrofit2.HttpException) {
                context?.let { it1 ->
                    MaterialAlertDialogBuilder(
                        it1,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.loginErrorTitle)
                        .setMessage(R.string.LoginAuthenticationError)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                        }
                        .show()
                }
            } else {
                context?.let { it1 ->
                    MaterialAlertDialogBuilder(
                        it1,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.loginErrorTitle)
                        .setMessage(R.string.LoginAuthenticationError)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                        }
                        .show()
                }
            }
        }

        // This scope has its own Job and is not tied to the fragment's lifecycle, so results may
        // arrive after the view is gone; view?. and context?. then skip navigation and dialogs.
        val scope = CoroutineScope(job + Dispatchers.Main)

        scope.launch(exceptionHandler) {

            val v3Retriever = V3Retriever()
            val response = v3Retriever.loginUser(user)
            // string() reads the response body once, so the text is kept here and fed to both
            // JSONObject and Moshi instead of reading the body again.
            val stringResult = response.string()
            dialog.hide()
            // JSONObject is built outside the try, so a body that is not a JSON object throws
            // straight to exceptionHandler and never reaches the catch below.
            val JSON = JSONObject(stringResult)

            try {

                val jsonAdapter = moshi.adapter(UserResponseModel::class.java)

                // A body Moshi cannot map to UserResponseModel, such as an error payload, throws
                // here and falls to the catch, where the raw JSON is inspected instead.
                val userResponse = jsonAdapter.fromJson(stringResult)

                if(userResponse != null){
                    // The access token is set on V3Application and saved to prefs before
                    // navigating away.
                    V3Application.accessToken = userResponse.access_token
                    AuthenticationHelper().setTokenPrefs(userResponse)

                    // A password login goes to the setup screens until the walkthrough flag is
                    // set; the refresh path always goes straight home.
                    if (hasWalkthroughbeenShown()) {
                        view?.findNavController()
                            ?.navigate(R.id.action_loginFragment_to_homeFragment)

                    } else {
                        view?.findNavController()
                            ?.navigate(R.id.action_loginFragment_to_setupScreens)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // get throws JSONException when "error" is absent; thrown from this catch it
                // escapes to exceptionHandler, which shows the generic authentication message.
                if(JSON.get("error").toString() == "invalid_grant") {
                    context?.let { it1 ->
                        MaterialAlertDialogBuilder(
                            it1,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.loginErrorTitle)
                            .setMessage(JSON.getString("error_description"))
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                            }
                            .show()
                    }
                }else{
                    context?.let { it1 ->
                        MaterialAlertDialogBuilder(
                            it1,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.loginErrorTitle)
                            .setMessage(R.string.LoginAuthenticationError)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                            }
                            .show()
                    }
                }

            }

        }

    }

    private fun loginUserWithRefreshToken(refreshTokenModel: RefreshTokenModel) {
        dialog.show()
        val job = Job()

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            dialog.hide()
            when (throwable) {
                is retrofit2.HttpException -> when (throwable.code()) {
                    401 -> {
                        context?.let { it1 ->
                            MaterialAlertDialogBuilder(
                                it1,
                                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                            )
                                .setTitle(R.string.loginErrorTitle)
                                .setMessage(R.string.refreshTokenFailed)
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                }
                                .show()
                        }
                    }
                }
            }
        }

        val scope = CoroutineScope(job + Dispatchers.Main)

        scope.launch(exceptionHandler) {
            // Any Exception from the request or parsing, HTTP errors included, ends in the catch
            // below and shows the refresh-failed dialog; the loading dialog stays up until then.
            try {
                val v3Retriever = V3Retriever()

                val response = v3Retriever.loginUserWithRefreshToken(refreshTokenModel)
                val stringResult = response.string()
                val JSON = JSONObject(stringResult)

                val jsonAdapter = moshi.adapter(UserResponseModel::class.java)

                val userResponse = jsonAdapter.fromJson(stringResult)

                if(userResponse != null){
                    V3Application.accessToken = userResponse.access_token
                    AuthenticationHelper().setTokenPrefs(userResponse)
                    hideKeyboard()
                    view?.findNavController()
                        ?.navigate(R.id.action_loginFragment_to_homeFragment)

                }

            } catch (e: Exception) {
                e.printStackTrace()

                context?.let { it1 ->
                    MaterialAlertDialogBuilder(
                        it1,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.loginErrorTitle)
                        .setMessage(R.string.refreshTokenFailed)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                        }
                        .show()
                }
            }
            dialog.hide()

        }
    }

    private fun hideKeyboard() {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun hasWalkthroughbeenShown(): Boolean {

        val sharedPref = activity?.getSharedPreferences(
            getString(R.string.preference_file_key), Context.MODE_PRIVATE
        )
        // A missing preferences file or key counts as not shown, so a first login is sent to the
        // setup screens.
        return sharedPref?.getBoolean(getString(R.string.shown_walkthrough), false) ?: false
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment LoginFragment.
         */
        @JvmStatic
        fun newInstance() =
            LoginFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
