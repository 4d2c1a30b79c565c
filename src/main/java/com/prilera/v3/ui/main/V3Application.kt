/*
 * Keeps process-wide state in a companion object, such as the access token, selected project,
 * location and current activity, which other code sets and reads directly. The send helpers read
 * that state to build requests to V3Retriever, each on its own new main-thread coroutine scope,
 * and any failure is swallowed. loginUserWithRefreshToken needs activity set first, because it
 * builds the loading dialog on it. It then stores the returned access token, which later sendEvent
 * calls include. onCreate registers an activity lifecycle tracker for the whole process.
 */
package com.prilera.v3.ui.main

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Build
import com.google.android.material.tabs.TabLayout
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.common.AuthenticationHelper
import com.prilera.v3.ui.main.common.LoadingDialog
import com.prilera.v3.ui.main.model.BatteryStatus
import com.prilera.v3.ui.main.model.Event
import com.prilera.v3.ui.main.model.RefreshTokenModel
import com.prilera.v3.ui.main.model.TwilioSessionResponseModel
import com.prilera.v3.ui.main.model.UserResponseModel
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class V3Application : Application() {

    override fun onCreate() {
        super.onCreate()
        // Registers an AppLifecycleTracker so it receives lifecycle callbacks for every activity
        // in this process.
        registerActivityLifecycleCallbacks(AppLifecycleTracker())
    }
    companion object {

        /**
         * Assigned in loginUserWithRefreshToken; being lateinit, reading it before any assignment
         * throws UninitializedPropertyAccessException.
         */
        lateinit var dialog: LoadingDialog
        var selectedUserProjectRef : String? = null
        /**
         * loginUserWithRefreshToken casts this to Context for the loading dialog, so it must be
         * set before that call.
         */
        var activity : Activity? = null
        var profilePicUrl : String? = null
        var defaultStatusBarColor : Int = 0
        var currentLocation : Location? = null
        /**
         * Sent with every sendEvent call, as an empty string while null, and replaced after a
         * successful refresh-token login.
         */
        var accessToken : String? = null
        var currentTwilioSession : TwilioSessionResponseModel? = null
        var twilioTabLayout : TabLayout? = null
        var showFeedback : Boolean = false
        /**
         * Last battery values that were sent; sendbatteryState compares new readings against this
         * pair to skip repeats.
         */
        var lastBatteryLevel : String = "101"
        var lastBatteryState : String = "No State"

        /**
         * Shared Moshi instance; KotlinJsonAdapterFactory lets it build reflection-based adapters
         * for Kotlin classes such as UserResponseModel.
         */
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        fun sendEvent(eventName : String){
            // Passed to launch so an exception escaping the coroutine is dropped here instead of
            // reaching the thread's uncaught-exception handler.
            val handler = CoroutineExceptionHandler { _, _ ->
            }
            // Each call gets a fresh Job, so the request is not cancelled along with any screen or
            // other call.
            CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
                // Without a known location, both coordinates are sent as empty strings.
                var latitudeAsString = ""
                var longitudeAsString = ""
                if (currentLocation != null){
                    latitudeAsString = currentLocation?.latitude.toString()
                    longitudeAsString = currentLocation?.longitude.toString()
                }
                val event = Event(
                    access_token = accessToken ?: "",
                    project_ref = selectedUserProjectRef ?: "",
                    latitude = latitudeAsString,
                    longitude = longitudeAsString,
                    device_type = "" + Build.MANUFACTURER + " " + Build.PRODUCT + " " + Build.VERSION.RELEASE,
                    event_name = eventName,
                    datetime_event = getUTCdatetimeAsString()
                )
                try {
                    val service = V3Retriever()
                    service.sendEvent(event)
                } catch (e: Exception) {
                    // failures to post an event are ignored
                }
            }

        }
        fun sendbatteryState(batteryStatus : BatteryStatus){
            // Identical level and state fall into this empty branch, so nothing is sent; a change
            // in either one triggers a report.
            if (batteryStatus.level == lastBatteryLevel && batteryStatus.state == lastBatteryState){
            }
            else{

                // Stored before the request is made, so a failed send is not retried when the next
                // identical reading arrives.
                lastBatteryState = batteryStatus.state
                lastBatteryLevel = batteryStatus.level
                val handler = CoroutineExceptionHandler { _, _ ->
                }
                CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
                    try {
                        val service = V3Retriever()
                        service.sendBatteryState(batteryStatus)
                    } catch (e: Exception) {

                    }
                }
            }

        }
        fun getUTCdatetimeAsString(): String {
            // Western digits whatever the device's locale, for the server to parse.
            val df = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
            // Formats the current instant in UTC with millisecond precision, as year-month-day
            // followed by hour:minute:second.millis.
            df.timeZone = TimeZone.getTimeZone("UTC")
            return df.format(Date())
        }
        fun loginUserWithRefreshToken(refreshTokenModel : RefreshTokenModel){
            // activity must be non-null here, or the cast throws before the dialog shows or the
            // request starts.
            dialog = LoadingDialog(activity as Context)
            dialog.show()

            CoroutineScope(Job() + Dispatchers.Main).launch {
                try {
                    val service = V3Retriever()
                    // The whole body is read as a string and then parsed with the shared moshi
                    // adapter.
                    val response = service.loginUserWithRefreshToken(refreshTokenModel)
                    val responseString = response.string()

                    val jsonAdapter: JsonAdapter<UserResponseModel> = moshi.adapter(
                        UserResponseModel::class.java
                    )
                    val userResponseModel = jsonAdapter.fromJson(responseString)

                    // A null parse, for example a JSON null body, leaves the previous token and
                    // saved preferences unchanged.
                    if (userResponseModel != null) {

                        accessToken = userResponseModel.access_token
                        AuthenticationHelper().setTokenPrefs(userResponseModel)
                    }
                } catch (e: Exception) {
                    // Network and parse errors are only logged, and the stored token stays as it
                    // was.
                    e.printStackTrace()
                }
                // Hidden once the request has ended, either way.
                dialog.hide()
            }

        }
    }
}
