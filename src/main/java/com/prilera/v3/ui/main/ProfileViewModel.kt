/*
 * Holds the current profile picture URL as observable LiveData, created on first access.
 */
package com.prilera.v3.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {

    val currentProfilePicURL by lazy { MutableLiveData<String>() }

}
