package com.prilera.v3.ui.main.location

import android.content.Context
import android.location.Address
import android.view.LayoutInflater
import android.view.View

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.prilera.v3.databinding.LocationInfoWindowBinding

class LocationInfoWindowAdapter(val context:Context?) : GoogleMap.InfoWindowAdapter {
    /**
     * Shows street and house number from the first geocoder result; null from getInfoWindow keeps
     * the default frame around this content.
     */
    override fun getInfoContents(marker: Marker): View? {
        // The marker tag is the geocoder's List<Address> set in addMarkerToMap; with no address
        // found it is empty or null, and the window stays blank.
        val data = marker.tag as List<Address>?
        val binding: LocationInfoWindowBinding = LocationInfoWindowBinding.inflate(
            LayoutInflater.from(context), null, false)

        binding.infoViewTitle.text = data?.firstOrNull()?.thoroughfare
        binding.infoViewSnippet.text = data?.firstOrNull()?.subThoroughfare
        return binding.root
    }

    override fun getInfoWindow(marker: Marker): View? {

        return null
    }
}
