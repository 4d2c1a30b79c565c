/*
 * Wraps a Retrofit proxy of V3Service so that callers reach the server through plain suspend
 * functions. The constructor wires together three pieces: an OkHttp client with header logging and
 * long timeouts, a Moshi converter for JSON, and a base URL. Each method then forwards its
 * argument to the matching service call and returns the result unchanged. The two upload methods
 * first split the request model into multipart parts. Nothing is caught here, so HTTP error
 * statuses and I/O failures surface as exceptions in the caller's coroutine.
 */
package com.prilera.v3.ui.main.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.prilera.v3.ui.main.model.BatteryStatus
import com.prilera.v3.ui.main.model.ChatAvatarRequestModel
import com.prilera.v3.ui.main.model.ChatAvatarResponseModel
import com.prilera.v3.ui.main.model.CheckIDStatusRequestModel
import com.prilera.v3.ui.main.model.CountryResponseModel
import com.prilera.v3.ui.main.model.Event
import com.prilera.v3.ui.main.model.Feedback
import com.prilera.v3.ui.main.model.ImageRequestModel
import com.prilera.v3.ui.main.model.ProfilePicRequestModel
import com.prilera.v3.ui.main.model.ProfilePicResponseModel
import com.prilera.v3.ui.main.model.RefreshTokenModel
import com.prilera.v3.ui.main.model.TwilioSessionRequestModel
import com.prilera.v3.ui.main.model.UserModel
import com.prilera.v3.ui.main.model.UserProfileRequestModel
import com.prilera.v3.ui.main.model.UserProfileUpdateRequestModel
import com.prilera.v3.ui.main.model.UserProjectRequestModel
import com.prilera.v3.ui.main.model.UserProjectResponseModel
import com.prilera.v3.ui.main.model.UserRegisterModel
import com.prilera.v3.ui.main.model.UserResetPasswordModel
import com.prilera.v3.ui.main.model.UserResetUsernameModel
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class V3Retriever {
    private val service: V3Service

    /**
     * Each instance builds its own client and proxy, so every new V3Retriever also gets its own
     * connection pool and dispatcher.
     */
    init {
        val interceptor = HttpLoggingInterceptor()
        // HEADERS logs request and response lines plus headers but not bodies, so JSON payloads
        // and multipart parts are not written to the log.
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // Connect, read and write may each wait up to 120 seconds before the call fails with a
        // timeout exception. retryOnConnectionFailure lets OkHttp silently retry some connectivity
        // failures before reporting them.
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
        // The reflection-based factory lets Moshi build the Kotlin model classes through their
        // constructors, honouring default values and nullability. A missing non-null field makes
        // decoding throw.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        // The base URL is taken from the v3.baseUrl system property when set, otherwise from the
        // fallback given here. Retrofit rejects a base URL whose path does not end with a slash.
        service = Retrofit.Builder()
            .baseUrl(System.getProperty("v3.baseUrl", "https://www.exam-portal.example/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(client)
            .build()
            .create(V3Service::class.java)
    }

    /**
     * Returns the raw, undecoded body, so the caller must read and parse it itself. The body can
     * be consumed only once.
     */
    suspend fun loginUser(user: UserModel): ResponseBody {
        return service.loginUser(user)
    }

    suspend fun loginUserWithRefreshToken(refreshToken: RefreshTokenModel): ResponseBody {
        return service.loginWithRefreshToken(refreshToken)
    }

    suspend fun getTwilioSessionForProject(twilioSessionRequestModel: TwilioSessionRequestModel): ResponseBody{
        return service.getTwilioSession(twilioSessionRequestModel)
    }

    /**
     * Moshi decodes the JSON array straight into the list, so an empty array yields an empty list
     * rather than null.
     */
    suspend fun getUserProject(userProjectRequest: UserProjectRequestModel) : List<UserProjectResponseModel>{
        return service.getUserProjects(userProjectRequest)
    }

    suspend fun sendEvent(event: Event): ResponseBody{
        return service.sendEvent(event)
    }

    suspend fun sendFeedback(feedback: Feedback): ResponseBody{
        return service.sendFeedback(feedback)
    }

    /**
     * Passes the model's fields in the order the service declares its parts: token, latitude,
     * longitude, timestamp, then image.
     */
    suspend fun uploadImage(uploadImageRequest: ImageRequestModel): ResponseBody{
        return service.upLoadImage(
            uploadImageRequest.access_token,
            uploadImageRequest.lat,
            uploadImageRequest.long,
            uploadImageRequest.timestamp,
            uploadImageRequest.image)
    }

    suspend fun checkIDStatus(idStatusRequestModel: CheckIDStatusRequestModel): ResponseBody{
        return service.checkIDStatus(idStatusRequestModel)
    }

    suspend fun sendBatteryState(batteryStatus: BatteryStatus): ResponseBody{
        return service.sendBatteryStatus(batteryStatus)
    }

    suspend fun getCountries(): List<CountryResponseModel>{
        return service.getCountries()
    }

    suspend fun registerUser(user: UserRegisterModel): ResponseBody{
        return service.registerUser(user)
    }

    suspend fun resetUserName(userResetUsernameModel: UserResetUsernameModel): ResponseBody{
        return service.resetUsername(userResetUsernameModel)
    }

    suspend fun resetPassword(userResetPasswordModel: UserResetPasswordModel): ResponseBody{
        return service.resetPassword(userResetPasswordModel)
    }

    /**
     * Unpacks the model exactly like uploadImage but posts it to the profile-image endpoint.
     */
    suspend fun uploadProfileImage(uploadImageRequest: ImageRequestModel): ResponseBody{
        return service.upLoadProfileImage(
            uploadImageRequest.access_token,
            uploadImageRequest.lat,
            uploadImageRequest.long,
            uploadImageRequest.timestamp,
            uploadImageRequest.image)
    }

    suspend fun getChatAvatars(chatAvatarRequestModel: ChatAvatarRequestModel): List<ChatAvatarResponseModel>{
        return service.getChatAvatars(chatAvatarRequestModel)
    }

    suspend fun updateUserProfile(userProfileUpdateRequestModel: UserProfileUpdateRequestModel): ResponseBody{
        return service.updateUserProfile(userProfileUpdateRequestModel)
    }

    suspend fun getProfile(profileRequest: UserProfileRequestModel): ResponseBody{
        return service.getProfile(profileRequest)
    }

    /**
     * Unlike most calls here, this response is decoded into a model rather than returned as a raw
     * body.
     */
    suspend fun getProfilePic(profilePicRequest: ProfilePicRequestModel): ProfilePicResponseModel{
        return service.getProfilePic(profilePicRequest)
    }

    companion object {
        private const val BASE_URL = "https://dev.exam-portal.example/"
    }
}
