/*
 * Lets a user ask for a username reset by email. The fragment inflates its form and a custom
 * action bar with a back button, checks the field when the button is pressed, and passes the
 * address to resetUsername. That method launches a coroutine on the main dispatcher, calls
 * V3Retriever and shows at most one dialog: the server description for a success body, the server
 * error text, a default notice that leads back to login, or a generic error from the exception
 * handler. The view binding exists only between onCreateView and onDestroyView.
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
import com.prilera.v3.databinding.FragmentForgotuserBinding
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.model.SuccessResponseModel
import com.prilera.v3.ui.main.model.UserResetUsernameModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class Forgotuser : Fragment() {
    private var _binding: FragmentForgotuserBinding? = null
    /**
     * Non-null accessor over _binding that throws if used before onCreateView or after
     * onDestroyView, so click handlers that read it rely on the view still existing.
     */
    private val binding get() = _binding!!
    /**
     * Built once per fragment; KotlinJsonAdapterFactory lets Moshi map Kotlin classes such as
     * SuccessResponseModel by reflection.
     */
    val moshi =  Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentForgotuserBinding.inflate(inflater, container, false)
        val view = binding.root

        val layoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT
        )
        // attachToRoot is false because the action bar, not container, takes this view through
        // setCustomView.
        val actionbarBinding = ActionbarwithbackBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.setCustomView(actionbarBinding.root, layoutParams)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowCustomEnabled(true)
        actionbarBinding.titleTextView.setText(R.string.forgot_username)
        actionbarBinding.backImageButton.setOnClickListener {
            // Navigates up from the form's root view, which the lambda captures.
            view.findNavController().navigateUp()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.show()
        binding.forgotButton.setOnClickListener(){
            val email = binding.editTextTextEmail.text
            // isBlank treats empty or whitespace-only input, such as "   ", as missing, so no
            // request is sent.
            if(email.isBlank()){
                context?.let {
                    MaterialAlertDialogBuilder(it,R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                        .setTitle(R.string.reset_username)
                        .setMessage(R.string.reset_username_error)
                        .setPositiveButton(android.R.string.ok) { dialog, which ->
                        }
                        .show()
                }
            }else{
                resetUsername(UserResetUsernameModel(binding.editTextTextEmail.text.toString()))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy; binding throws after
        // this.
        _binding = null
    }

    fun resetUsername(user: UserResetUsernameModel) {
        // Catches whatever the launched coroutine throws that the inner try does not: a failing
        // call, a body that is not JSON at the JSONObject step, or a missing error_description.
        val errorHandler = CoroutineExceptionHandler{ context, throwable ->
            context.let {
                // The lambda's context parameter is the coroutine context and shadows the
                // fragment's, so this.context is needed for an Android Context; when the fragment
                // is detached it is null and no dialog appears.
                this.context?.let {it1 ->
                    MaterialAlertDialogBuilder(it1,R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                        .setTitle(R.string.reset_username)
                        .setMessage(R.string.generic_error_text)
                        .setPositiveButton(android.R.string.ok) { dialog, which ->
                        }
                        .show()
                }
            }
        }
        // A new Job on each call makes each press start an independent coroutine.
        val job = Job()
        CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
            val result = V3Retriever().resetUserName(user)
            val body = result.string()
            // Parsed before the try, so a non-JSON body bypasses the catch and reaches
            // errorHandler.
            val json = JSONObject(body)

            try{
                val adapter = moshi.adapter(SuccessResponseModel::class.java)
                val responsemodel = adapter.fromJson(body)
                // A body that Moshi can map but whose success is null shows no dialog at all.
                if(responsemodel?.success != null){
                    context?.let {
                        MaterialAlertDialogBuilder(it,R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(R.string.reset_username)
                            .setMessage(responsemodel.description)
                            .setPositiveButton(android.R.string.ok) { dialog, which ->
                            }
                            .show()
                    }

                }
            }catch (e: Exception){
                // Body is not a success response: show the server error if present, otherwise the default notice
                if (json.opt("error") != null) {
                    // opt returns null only for an absent key, so {"error":null} still counts as
                    // an error; getString throws when error_description is missing, which ends in
                    // the generic dialog.
                    context?.let {
                        MaterialAlertDialogBuilder(it,R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(R.string.reset_username)
                            .setMessage(json.getString("error_description"))
                            .setPositiveButton(android.R.string.ok) { dialog, which ->
                            }
                            .show()
                    }
                }else {
                    context?.let {
                        MaterialAlertDialogBuilder(it,R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(R.string.reset_username)
                            .setMessage(R.string.reset_username_text)
                            .setPositiveButton(android.R.string.ok) { dialog, which ->
                                view?.let {
                                    // view?.let skips navigation if the fragment's view is gone by
                                    // the time OK is pressed; the action leads to the login
                                    // screen.
                                    it.findNavController()
                                        .navigate(R.id.action_forgotuser_to_loginFragment)
                                }
                            }
                            .show()
                    }
                }
            }
        }
    }
    companion object {
        @JvmStatic
        fun newInstance() =
            Forgotuser().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
