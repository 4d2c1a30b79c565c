/*
 * Declares the HTTP endpoints that Retrofit turns into the proxy used by V3Retriever. Every call
 * is a suspend POST. Most send a model as the request body, serialized to JSON by the Moshi
 * converter; getCountries sends none, and the two upload calls send multipart forms. Calls
 * declared to return ResponseBody hand back the raw response for the caller to parse, while those
 * returning lists or models are decoded by Moshi. A non-2xx status throws instead of returning.
 */
package com.prilera.v3.ui.main.api

import com.prilera.v3.ui.main.model.BatteryStatus
import com.prilera.v3.ui.main.model.ChatAvatarRequestModel
import com.prilera.v3.ui.main.model.ChatAvatarResponseModel
import com.prilera.v3.ui.main.model.CheckIDStatusRequestModel
import com.prilera.v3.ui.main.model.CountryResponseModel
import com.prilera.v3.ui.main.model.Event
import com.prilera.v3.ui.main.model.Feedback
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
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface V3Service {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, whereas the other
     * paths resolve relative to the base URL's path; the two only coincide while the base URL's
     * path is just a slash.
     */
    @POST("/api/oauth-user-login.php")
    suspend fun loginUser(@Body user: UserModel): ResponseBody

    @POST("api/oauth-user-refresh-token.php")
    suspend fun loginWithRefreshToken(@Body refreshToken: RefreshTokenModel) : ResponseBody

    @POST("api/api-twilio-session.php")
    suspend fun getTwilioSession(@Body twilioRequest: TwilioSessionRequestModel): ResponseBody

    @POST("api/api-user-projects.php")
    suspend fun getUserProjects(@Body userProjectRequest: UserProjectRequestModel) : List<UserProjectResponseModel>

    @POST("api/api-app-events.php")
    suspend fun sendEvent(@Body event: Event) : ResponseBody

    @POST("api/api-app-feedback.php")
    suspend fun sendFeedback(@Body feedback: Feedback) : ResponseBody

    @Multipart
    @POST("api/api-upload-id-image.php")
    suspend fun upLoadImage(
        @Part("access_token") access_token: RequestBody,
        @Part("Lat") lat: RequestBody,
        @Part("Long") long: RequestBody,
        @Part("timestamp") timestamp: RequestBody,
        @Part("image\"; filename=\"newimage.png\" ") image: RequestBody,
    ) : ResponseBody

    @POST("api/api-user-id-details.php")
    suspend fun checkIDStatus(@Body idStatusRequestModel: CheckIDStatusRequestModel): ResponseBody

    @POST("api/api-battery-level.php")
    suspend fun sendBatteryStatus(@Body batteryStatus: BatteryStatus): ResponseBody

    @POST("api/api-get-all-countries.php")
    suspend fun getCountries(): List<CountryResponseModel>

    @POST("api/api-user-create.php")
    suspend fun registerUser(@Body userRegistration: UserRegisterModel): ResponseBody

    @POST("api/api-forgotten-username.php")
    suspend fun resetUsername(@Body userresetusername: UserResetUsernameModel): ResponseBody

    @POST("api/api-forgotten-password.php")
    suspend fun resetPassword(@Body userresetpassword: UserResetPasswordModel): ResponseBody

    /**
     * Uses the same form layout as upLoadImage, including the injected filename, at a different
     * path.
     */
    @Multipart
    @POST("api/api-upload-profile-image.php")
    suspend fun upLoadProfileImage(
        @Part("access_token") access_token: RequestBody,
        @Part("Lat") lat: RequestBody,
        @Part("Long") long: RequestBody,
        @Part("timestamp") timestamp: RequestBody,
        @Part("image\"; filename=\"newimage.png\" ") image: RequestBody,
    ) : ResponseBody

    /**
     * Moshi decodes the response array into the list, one model per element.
     */
    @POST("api/api-get-user-profile-image.php")
    suspend fun getChatAvatars(@Body chatAvatarRequestModel: ChatAvatarRequestModel) : List<ChatAvatarResponseModel>

    @POST("api/api-user-update.php")
    suspend fun updateUserProfile(@Body userProfiUpdateRequestModel: UserProfileUpdateRequestModel): ResponseBody

    @POST("api/api-get-user-details.php")
    suspend fun getProfile(@Body userProfileRequestModel: UserProfileRequestModel): ResponseBody

    /**
     * The response object is decoded into a single ProfilePicResponseModel; JSON that does not fit
     * it makes the call throw.
     */
    @POST("api/api-get-profile-image-from-token.php")
    suspend fun getProfilePic(@Body profilePicRequest: ProfilePicRequestModel): ProfilePicResponseModel
}
