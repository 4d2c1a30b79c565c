/*
 * Lists the user's project sessions and sends a tap either to a video session or to the device
 * calendar. Projects load from V3Retriever in Main-dispatcher coroutines on create, on every
 * resume and on swipe-to-refresh, and are reordered before being handed to a SessionAdapter. A
 * session tap fetches a Twilio session, stores it in V3Application and navigates to the video
 * screen. An item tap stores selectedProject, checks calendar write permission and opens a
 * prefilled calendar insert screen. The fragment also installs a custom action bar with the
 * profile picture, adds a slide-up message panel, and shows a rating popup when
 * V3Application.showFeedback is set.
 */
package com.prilera.v3.ui.main.sessions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManagerFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.prilera.v3.R
import com.prilera.v3.databinding.FragmentSessionsBinding
import com.prilera.v3.databinding.SessionsActionbarBinding
import com.prilera.v3.databinding.SlideupMessageBinding
import com.prilera.v3.ui.main.ProfileViewModel
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.model.Feedback
import com.prilera.v3.ui.main.model.ProfilePicRequestModel
import com.prilera.v3.ui.main.model.TwilioSessionRequestModel
import com.prilera.v3.ui.main.model.TwilioSessionResponseModel
import com.prilera.v3.ui.main.model.UserProjectRequestModel
import com.prilera.v3.ui.main.model.UserProjectResponseModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

@Suppress("PrivatePropertyName")
class SessionsFragment : Fragment() {

    /**
     * Picks which RecyclerView layout manager setRecyclerViewLayoutManager builds; onCreateView
     * always asks for the linear one.
     */
    enum class LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }

    /**
     * Request code sent with the WRITE_CALENDAR request and matched again in
     * onRequestPermissionsResult; both places must use the same value.
     */
    private val CAL_PERMISSION_CODE: Int = 1000

    private var _binding: FragmentSessionsBinding? = null
    /**
     * Non-null view of _binding for code that runs while the view exists; reading it while
     * _binding is null throws.
     */
    private val binding get() = _binding!!
    private lateinit var barView: SessionsActionbarBinding
    private lateinit var messageView: SlideupMessageBinding
    private val model: ProfileViewModel by viewModels()

    /**
     * Set by the first tap on the message panel's button, so the next tap hides the panel instead
     * of swapping its text again.
     */
    var messageShown = false

    // Layout related
    private lateinit var recyclerView: RecyclerView
    private lateinit var currentLayoutManagerType: LayoutManagerType
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Assigned only when a project load succeeds; reading it before then throws because it is
     * lateinit.
     */
    lateinit var userProjects: List<UserProjectResponseModel>

    /**
     * Moshi with KotlinJsonAdapterFactory maps JSON onto Kotlin classes by reflection;
     * getTwilioSessionForProject uses it to build TwilioSessionResponseModel.
     */
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Written by the item click listener just before the permission check, because
     * addSessionToCalendar reads it either at once or after the permission result arrives.
     */
    private lateinit var selectedProject: UserProjectResponseModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }

        getUserProjects()

        setHasOptionsMenu(true)
        // A retained instance survives configuration changes, so onCreate and its profile-picture
        // observer are not set up again, and fields such as messageShown persist, while
        // onCreateView still rebuilds the views.
        retainInstance = true

        // The picture URL is cached in V3Application, so it is fetched only while no URL has been
        // stored yet; an empty URL from the server is never stored, so the next onCreate tries
        // again.
        if (V3Application.profilePicUrl == null) {
            getProfilePic()
        }

        // LiveData delivers only once the fragment is started, which comes after onCreateView has
        // assigned barView. The image is loaded from V3Application.profilePicUrl, which
        // getProfilePic sets to the same value it posts here.
        model.currentProfilePicURL.observe(this, Observer {

            var profilePicImageView: ImageView = barView.profilePicImageView
            Glide.with(this)
                .load(V3Application.profilePicUrl)
                .into(profilePicImageView)
        })


    }

    override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
    ): View
    {
        // The fragment root is a ConstraintLayout, which addMessageView relies on when it adds the
        // message panel to it.
        _binding = FragmentSessionsBinding.inflate(inflater, container, false)
        val rootView = binding.root
        // Inflated separately and placed in the activity's action bar as a full-width custom view,
        // so the title and profile picture sit outside the fragment layout.
        barView = SessionsActionbarBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.setCustomView(
            barView.root, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowCustomEnabled(true)

        barView.titleTextView.setText(R.string.sessions)

        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        barView.profilePicImageView.setOnClickListener {
            // Uses the fragment's own view to find the NavController; if the view is gone the safe
            // calls make the tap do nothing.
            view?.findNavController()?.navigate(R.id.action_sessionsFragment_to_profile)
        }

        // Inflated here but attached to the layout only in addMessageView, which onViewCreated
        // calls.
        messageView=  SlideupMessageBinding.inflate(inflater, container, false)

        currentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER
        // On the first call the RecyclerView has no layout manager yet, so the scroll position
        // starts at 0.
        setRecyclerViewLayoutManager(currentLayoutManagerType)

        //Allow system sleep
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

       return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.show();

        //Set up messageView

        addMessageView()

        // Pull-to-refresh reloads the whole list; getUserProjects clears the spinner on success
        // and on failure.
        binding.swiperefresh.setOnRefreshListener {
            getUserProjects()
        }

        // Covers the case where the URL was already cached, because the observer in onCreate only
        // fires when the ViewModel value changes.
        if (V3Application.profilePicUrl != null) {
            var profilePicImageView: ImageView = barView.profilePicImageView
            Glide.with(this)
                .load(V3Application.profilePicUrl)
                .into(profilePicImageView)
        }


        // Slides the panel up into view once it has been attached by addMessageView.
        val slideUp = AnimationUtils.loadAnimation(context, R.anim.bottom_up_anim)
        messageView.root.startAnimation(slideUp)
        messageView.root.visibility = View.VISIBLE

    }

    /**
     * Adds the message panel as the first child of the root ConstraintLayout, pins it to the
     * bottom and makes it full width. The first button tap swaps in the second message's title and
     * body; every later tap slides the panel down and hides it.
     */
    fun addMessageView () {
        val constraintLayout: ConstraintLayout = binding.root
        val set = ConstraintSet()
        // ConstraintSet addresses views by id, and an inflated root may have none, so one is
        // generated before the constraints are built.
        messageView.root.id = View.generateViewId()

        constraintLayout.addView(messageView.root, 0)
        // Cloning after addView lets the set include the new child; applyTo then writes the bottom
        // and width constraints back to the layout.
        set.clone(constraintLayout)

        messageView.root.layoutParams.width = 310

        set.connect(messageView.root.id, ConstraintSet.BOTTOM,
            constraintLayout.id, ConstraintSet.BOTTOM,0)

        set.constrainWidth(messageView.root.id, ConstraintLayout.LayoutParams.MATCH_PARENT)

        set.applyTo(constraintLayout)


        val slideDown =
            AnimationUtils.loadAnimation(context, R.anim.bottom_down_anim)

        messageView.messageButton.setOnClickListener {
            if (messageShown) {
                messageView.root.startAnimation(slideDown)
                messageView.root.visibility = View.INVISIBLE
            } else {
                //showMessage
                messageView.messageTitleTextView.text = getString(R.string.popmesage2title)
                messageView.messageBodyTextView.text = getString(R.string.popmesage2)
                messageShown = true
            }

        }
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * Reloads the list on every resume, so on first display projects are requested twice: once
     * from onCreate and once here.
     */
    override fun onResume() {
        super.onResume()
        getUserProjects()
        // showFeedbackPopupWindow clears this flag at once, so the popup appears on one resume
        // only until something sets the flag again.
        if (V3Application.showFeedback) {
            showFeedbackPopupWindow()
        }
    }

    /**
     * Set RecyclerView's LayoutManager to the one given.
     *
     * @param layoutManagerType  Type of layout manager to switch to.
     */
    private fun setRecyclerViewLayoutManager(layoutManagerType: LayoutManagerType) {
        var scrollPosition = 0

        // If a layout manager has already been set, get current scroll position.
        if (recyclerView.layoutManager != null) {
            // The cast holds for both types, because GridLayoutManager extends
            // LinearLayoutManager; the first fully visible row is kept so that switching managers
            // does not jump back to the top.
            scrollPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        }

        when (layoutManagerType) {
            LayoutManagerType.GRID_LAYOUT_MANAGER -> {
                layoutManager = GridLayoutManager(activity, 2)
                currentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER
            }
            LayoutManagerType.LINEAR_LAYOUT_MANAGER -> {
                layoutManager = LinearLayoutManager(activity)
                currentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.scrollToPosition(scrollPosition)
    }

    /**
     * Each call builds a new Job and Main scope that are not tied to the fragment lifecycle.
     * Failures inside the try show a generic dialog; the handler only receives throwables that
     * escape the try/catch.
     */
    fun getUserProjects() {

        val parentJob = Job()
        val coroutineContext: CoroutineContext = parentJob + Dispatchers.Main
        val scope = CoroutineScope(coroutineContext)

        val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            context?.let {
                MaterialAlertDialogBuilder(
                    it,
                    R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                )
                    .setTitle(R.string.GetSessionErrorTitle)
                    .setMessage(R.string.GetSessionErrorMessage)
                    .setPositiveButton(android.R.string.ok) { _, _ -> }
                    .show()
                binding.swiperefresh.isRefreshing = false
            }
        }

        scope.launch(coroutineExceptionHandler) {
            try {
                val v3Retriever = V3Retriever()
                val request = UserProjectRequestModel(access_token = "${V3Application.accessToken}")
                val response = v3Retriever.getUserProject(request)
                userProjects = response

                //Present Inactive projects first.
                val activeProjectsList = userProjects.filter() {it.active == 2}.sortedByDescending { it.session_starttime }
                val inactiveProjectsList = userProjects.filter() {it.active != 2}.sortedBy { it.session_starttime }

                userProjects = inactiveProjectsList + activeProjectsList

                // The callback records selectedUserProjectRef before the launched Twilio request
                // body runs, because launch on Dispatchers.Main queues it, so the ref is set
                // before any navigation to the video screen.
                val adapter = SessionAdapter(userProjects) { userProject ->
                    getTwilioSessionForProject(userProject.project_ref)
                    V3Application.selectedUserProjectRef = userProject.project_ref
                }

                // Separate from the constructor callback: this path only adds the session to the
                // calendar.
                adapter.setOnItemClickListener {
                    selectedProject = it
                    checkCalendarPermision()
                }

                // A new adapter replaces the old one on every successful load instead of updating
                // the existing list.
                recyclerView.adapter = adapter
                binding.swiperefresh.isRefreshing = false
            } catch (exception: Exception) {
                context?.let {
                    MaterialAlertDialogBuilder(
                        it,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle("get projects")
                        .setMessage(R.string.generic_error_text)
                        .show()
                }
                binding.swiperefresh.isRefreshing = false
            }
        }
    }


    /**
     * Calendar insertion runs at once if WRITE_CALENDAR is granted; otherwise the fragment's own
     * request sends the answer to onRequestPermissionsResult.
     */
    fun checkCalendarPermision() {
        if ( ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf<String>(Manifest.permission.WRITE_CALENDAR),CAL_PERMISSION_CODE)
        } else {
            addSessionToCalendar()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CAL_PERMISSION_CODE -> {
                // An empty result array, which a cancelled request can deliver, or a denial leaves
                // the calendar untouched without telling the user.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    addSessionToCalendar()
                }
            }
        }
    }

    /**
     * Opens the calendar app's insert screen prefilled from selectedProject; the user still
     * confirms there. The end time is the start plus four hours, so a session starting at 18:00
     * ends at 22:00.
     */
    fun addSessionToCalendar () {
        var endDateTime = Calendar.getInstance()
        // toUTCDate is called once here and again for the begin-time extra, so both values come
        // from the same session_starttime.
        endDateTime.time = selectedProject.session_starttime.toUTCDate()
        endDateTime.add(Calendar.HOUR, 4)
        var endTime = endDateTime.time

       val intent =  Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, selectedProject.session_starttime.toUTCDate().time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.time)
            .putExtra(CalendarContract.Events.TITLE, selectedProject.project_title)
            .putExtra(CalendarContract.Events.DESCRIPTION, selectedProject.project_title)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, selectedProject.locality)
            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
            .putExtra(CalendarContract.Reminders.MINUTES, 15)
            .putExtra(CalendarContract.Events.ALLOWED_REMINDERS, "METHOD_DEFAULT")
            .putExtra(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)

        startActivity(intent)
    }

    /**
     * The raw body is read into a String once and parsed twice: into a JSONObject, kept so the
     * catch block can read error fields, and through Moshi into TwilioSessionResponseModel. A body
     * that is not a JSON object makes JSONObject throw before the try, so the handler's dialog
     * appears.
     */
    fun getTwilioSessionForProject(project_ref: String) {
        val parentJob = Job()
        val coroutineContext: CoroutineContext = parentJob + Dispatchers.Main
        val scope = CoroutineScope(coroutineContext)
        // Declared outside the coroutine so the catch block can read it; it is assigned before the
        // try, so it is non-null by the time the catch runs.
        var responseJSON: JSONObject? = null

        val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext,
            throwable ->
            context?.let {
                MaterialAlertDialogBuilder(
                    it,
                    R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                )
                    .setTitle(R.string.SessionErrorTitle)
                    .setMessage(R.string.SessionErrorMessage)
                    .setPositiveButton(android.R.string.ok) { _, _ -> }
                    .show()
            }
        }

        scope.launch(coroutineExceptionHandler) {
            val v3Retriever = V3Retriever()
            val twilioSessionRequestModel =
                TwilioSessionRequestModel(project_ref, access_token = "${V3Application.accessToken}")
            val response = v3Retriever.getTwilioSessionForProject(twilioSessionRequestModel).string()
            responseJSON = JSONObject(response)
            try {
                val jsonAdapter =
                    moshi.adapter(TwilioSessionResponseModel::class.java)
                val twilioSession = jsonAdapter.fromJson(response)
                // Stored application-wide before navigating, so the video screen can pick it up
                // from V3Application.
                V3Application.currentTwilioSession = twilioSession
                view?.findNavController()?.navigate(R.id.action_sessionsFragment_to_videoFragment)
            } catch (exception: Exception) {
                // Only an "invalid_project" error shows the server's error_description; other
                // errors, and a body with no "error" key (get throws), reach the exception handler.
                if (responseJSON!!.get("error").toString() == "invalid_project") {
                    context?.let {
                        MaterialAlertDialogBuilder(
                            it,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.GetSessionErrorTitle)
                            .setMessage(responseJSON!!.getString("error_description"))
                            .setPositiveButton(android.R.string.ok) { _, _ -> }
                            .show()
                    }
                } else throw exception
            }
        }
    }

    /**
     * A failed request shows a dialog titled "Profile Pic"; the empty exception handler silently
     * drops anything that escapes that catch.
     */
    fun getProfilePic() {
        val parentJob = Job()
        val coroutineContext: CoroutineContext = parentJob + Dispatchers.Main
        val scope = CoroutineScope(coroutineContext)
        val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->}
        val profilePicRequest = ProfilePicRequestModel(V3Application.accessToken.toString())

        scope.launch(coroutineExceptionHandler) {
            try {
                val v3Retriever = V3Retriever()
                val response = v3Retriever.getProfilePic(profilePicRequest)
                // An empty URL leaves both the cache and the ViewModel unchanged, so the action
                // bar keeps its current image.
                if (response.url != "") {
                    V3Application.profilePicUrl = response.url
                    // Setting the value from the Main dispatcher triggers the observer registered
                    // in onCreate, which loads the picture into the action bar.
                    model.currentProfilePicURL.value = V3Application.profilePicUrl
                }

            } catch (exception: Exception) {
                context?.let {
                    MaterialAlertDialogBuilder(
                        it,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle("Profile Pic")
                        .setMessage(R.string.generic_error_text)
                        .show()}
            }
        }
    }

//region Application Store Review

    fun showFeedbackPopupWindow() {
        // Cleared before anything else so that a resume while the popup is open does not show a
        // second one.
        V3Application.showFeedback = false

        // Inflated with a null parent, so the layout's own root size is ignored and the popup
        // wraps its content.
        val popupView = layoutInflater.inflate(R.layout.feebackview, null)

        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.elevation = 7f

        popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)

        val ratingBar = popupView.findViewById<RatingBar>(R.id.ratingBar)

        ratingBar.setOnRatingBarChangeListener { ratingBar, fl, b ->
            val handler = Handler(Looper.getMainLooper())
            // Each rating change queues its own dismissal one second later, so the user briefly
            // sees the chosen stars before the popup closes.
            handler.postDelayed({
                popupWindow.dismiss()
            }, 1000)

        }


        // Every dismissal, however caused, sends feedback using whatever rating the bar shows at
        // that moment.
        popupWindow.setOnDismissListener {

            val parentJob = Job()
            val coroutineContext: CoroutineContext = parentJob + Dispatchers.Main
            val scope = CoroutineScope(coroutineContext)

            val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
                context?.let {
                    MaterialAlertDialogBuilder(
                        it,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.LocationErrorTitle)
                        .setMessage(R.string.LocationErrorMessage)
                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                        .show()
                }
            }

            scope.launch(coroutineExceptionHandler) {
                try {

                    val time = LocalDateTime.now()
                    // Submission time is local device time with milliseconds and no time zone.
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
                    val submission_time = time.format(formatter).toString()

                    val accesstoken = V3Application.accessToken.toString()
                    val rating = ratingBar.rating.toString()
                    val device_name = "v3App Android"
                    val device_model = Build.MANUFACTURER + " " + Build.PRODUCT + " " + Build.VERSION.RELEASE
                    val comments = "No comments"
                    val feedback = Feedback(accesstoken,
                        "",
                        rating,
                        device_name,
                        device_model,
                        comments,
                        submission_time)

                    val v3Retriever = V3Retriever()
                    val response = v3Retriever.sendFeedback(feedback)

                    // Ratings of 3 or more lead to the in-app store review; lower ratings only get
                    // a thank-you toast.
                    if (ratingBar.rating >= 3) {
                        showAppStoreReviewFlow()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            R.string.feedbackmessage,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (exception: Exception) {
                    context?.let {
                        MaterialAlertDialogBuilder(
                            it,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                        )
                            .setTitle(R.string.errorTitle)
                            .setMessage(R.string.generic_error_text).show()
                    }
                }
            }
        }

    }

    /**
     * Asks Play for a ReviewInfo and, if that succeeds, launches the review flow over the
     * activity. The completion listener does not report whether a review was actually left.
     */
    fun showAppStoreReviewFlow() {
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // Nothing to do once the review flow has finished.
                }
            } else {
                Log.e("REVIEW", "Could not show request for review")
            }
        }
    }
//endregion

    companion object {
        @JvmStatic
        fun newInstance() = SessionsFragment().apply {
            arguments = Bundle().apply {
            }
        }

    }
}
