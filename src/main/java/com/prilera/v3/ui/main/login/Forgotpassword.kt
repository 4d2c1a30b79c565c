/*
 * Lets a user request a password reset by username or e-mail, and reports the server's answer in
 * dialogs. onCreateView inflates the form and puts a custom title bar with a back button into the
 * activity's action bar. onViewCreated wires the reset button, which needs at least one non-blank
 * field before calling resetPassword. resetPassword runs the request in a coroutine on the main
 * thread and first tries to read the body as SuccessResponseModel, then falls back to reading raw
 * JSON. Of the result dialogs, only the fallback without an "error" key leads back to the login
 * screen.
 */
package com.prilera.v3.ui.main.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.prilera.v3.R
import com.prilera.v3.databinding.ActionbarwithbackBinding
import com.prilera.v3.databinding.FragmentForgotpasswordBinding
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.model.SuccessResponseModel
import com.prilera.v3.ui.main.model.UserResetPasswordModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class Forgotpassword : Fragment() {
    private var _binding: FragmentForgotpasswordBinding? = null
    /**
     * Throws if read while _binding is null, so it may only be used once onCreateView has set it.
     */
    private val binding get() = _binding!!

    /**
     * The Moshi instance uses reflection-based Kotlin adapters and is used only by resetPassword
     * to decode the success body.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        _binding = FragmentForgotpasswordBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // MATCH_PARENT in both directions makes the custom view fill the whole action bar.
        val layout = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT
        )

        // The view is inflated without being attached, because setCustomView attaches it. The
        // casts fail if the host activity is not an AppCompatActivity.
        val actionBarBinding = ActionbarwithbackBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.setCustomView(actionBarBinding.root, layout)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowCustomEnabled(true)
        actionBarBinding.titleTextView.setText(R.string.forgot_password)
        actionBarBinding.backImageButton.setOnClickListener {
            // Pops back to the previous destination in the navigation graph.
            root.findNavController().navigateUp()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the action bar visible, since the custom title and back button live there.
        val activity = getActivity() as AppCompatActivity
        activity.supportActionBar?.show()
        binding.forgotButton.setOnClickListener{
            // Either the username or the e-mail is enough to request a reset
            if(binding.editTextTextUsername.text.isBlank() && binding.editTextPasswordEmail.text.isBlank()) {
                // When the fragment is detached, context is null and no dialog appears.
                context?.let { it1 ->
                    MaterialAlertDialogBuilder(
                        it1,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.reset_password)
                        .setMessage(R.string.reset_password_error)
                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                        .show()
                }
            }
            else{
                // Both fields are always sent. With a username and a blank e-mail, the e-mail goes
                // out as an empty string.
                resetPassword(UserResetPasswordModel(binding.editTextTextUsername.text.toString(),binding.editTextPasswordEmail.text.toString()))
            }
        }
    }
    fun resetPassword(user: UserResetPasswordModel){
        // Catches anything that escapes the coroutine, such as a failing request or a body that is
        // not JSON, and shows its localized message.
        val handler = CoroutineExceptionHandler { _, exception ->

            context?.let { it1 ->
                MaterialAlertDialogBuilder(
                    it1,
                    R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                )
                    .setTitle(R.string.reset_password)
                    .setMessage(exception.localizedMessage)
                    .setPositiveButton(android.R.string.ok) { _, _ -> }
                    .show()
            }
        }

        // Each tap starts a fresh scope with its own Job, so taps can overlap. The Main dispatcher
        // lets the dialogs be built directly.
        CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
            val response = V3Retriever().resetPassword(user)
            // The body is read into a string once and reused by both Moshi and JSONObject.
            val body = response.string()
            // Parsed before the try, so a body that is not JSON throws out of the coroutine to
            // handler and is never handled by the catch below.
            val jsonObj = JSONObject(body)


            try {
                val jsonAdapter = moshi.adapter<SuccessResponseModel>(SuccessResponseModel::class.java)
                // Throws when the body does not fit SuccessResponseModel, which sends control to
                // the catch block.
                val successResponse = jsonAdapter.fromJson(body)

                // A parsed body whose success is null produces no dialog at all.
                if(successResponse?.success != null)
                {
                    context?.let { it1 ->
                        MaterialAlertDialogBuilder(
                            it1,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.reset_password)
                            .setMessage(successResponse.description)
                            .setPositiveButton(android.R.string.ok) { _, _ -> }
                            .show()
                    }
                }
            }
            catch (e:Exception){
                // opt gives null for an absent key. If "error" is present but "error_description"
                // is missing, getString throws inside the catch block, and the handler reports
                // that instead.
                if(jsonObj.opt("error")!= null)
                {
                    context?.let { it1 ->
                        MaterialAlertDialogBuilder(
                            it1,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.reset_password)
                            .setMessage(jsonObj.getString("error_description"))
                            .setPositiveButton(android.R.string.ok) { _, _ -> }
                            .show()
                    }
                }
                else{
                    // A body that neither parses as success nor has an "error" key shows the reset
                    // notice, and pressing OK navigates to the login fragment.
                    context?.let { it1 ->
                        MaterialAlertDialogBuilder(
                            it1,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.reset_password)
                            .setMessage(R.string.reset_username_text)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                view?.findNavController()?.navigate(R.id.action_forgotpassword_to_loginFragment)
                            }
                            .show()
                    }
                }


            }
        }
    }
    companion object {

        /**
         * Builds the fragment with an empty arguments Bundle.
         */
        @JvmStatic
        fun newInstance() =
            Forgotpassword().apply {
                arguments = Bundle().apply { }
            }
    }
}
