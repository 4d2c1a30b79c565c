/*
 * Stores and checks login tokens in the current activity's private preferences. setTokenPrefs
 * saves the access and refresh tokens, the expires_in seconds and the save time as a yyyy-MM-dd
 * HH:mm:ss string. The other methods read the same keys back, so the keys and the date pattern
 * must match across methods. Each method returns a fixed fallback when V3Application.activity is
 * null.
 */
package com.prilera.v3.ui.main.common

import android.content.Context
import android.util.Log

import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.model.UserResponseModel

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class AuthenticationHelper {




    /**
     * Adds the stored expiry seconds to the saved time and returns true once that moment has
     * passed. For example, a save at 10:00:00 with 3600 gives 11:00:00, so at 11:00:01 it returns
     * true. A missing activity, a missing save time or a parse failure also return true, but a
     * zero or absent expiry returns false.
     */
    fun isFreshTokenRequired():Boolean{
        try {
            val sharedPref = V3Application.activity?.getPreferences(Context.MODE_PRIVATE) ?: return true
            val expiresIn  = sharedPref.getInt("2131886366", 0)
            if(expiresIn == 0){
                return false
            }
            val createDate   = sharedPref.getString("2131886365", "")
            if(createDate == ""){
                return true
            }

            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val dt = LocalDateTime.parse(createDate, formatter).plusSeconds(expiresIn.toLong())

            Log.e("LOGIN","TOKEN CREATION DATE "+dt)
            return dt.isBefore(LocalDateTime.now())

        }catch (exception:Exception){
            return true
        }


    }

    fun getTokenFromPrefs():String?{
        val sharedPref = V3Application.activity?.getPreferences(Context.MODE_PRIVATE) ?: return ""
        return sharedPref.getString("2131886124", "")
    }

    fun getRefreshTokenFromPrefs():String?{
        val sharedPref = V3Application.activity?.getPreferences(Context.MODE_PRIVATE) ?: return ""
        return sharedPref.getString("2131886316", "")
    }

    fun setTokenPrefs(loginResponse: UserResponseModel){
         val sharedPref = V3Application.activity?.getPreferences(Context.MODE_PRIVATE) ?: return
         with (sharedPref.edit()) {
            putString("2131886124", loginResponse.access_token)
            putString("2131886316", loginResponse.refresh_token)
            putInt("2131886366",loginResponse.expires_in)
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val formatted = LocalDateTime.now().format(formatter);
            putString("2131886365",formatted.toString())
            commit()
        }
    }

    /**
     * Returns true only when both the expiry and the save time are present, without checking
     * whether the token has lapsed.
     */
    fun doWeHaveAToken():Boolean{
        try {
            val sharedPref = V3Application.activity?.getPreferences(Context.MODE_PRIVATE) ?: return false



            val expiresIn  = sharedPref.getInt("2131886366", 0)
            if(expiresIn == 0){
                return false

            }

            val createDate   = sharedPref.getString("2131886365", "")
            if(createDate == ""){
                return false
            }


            return true
        }catch (ex:Exception){
            return false
        }

    }


    companion object {

    }
}
