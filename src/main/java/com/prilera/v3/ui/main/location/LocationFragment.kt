/*
 * Shows a Google map that follows the device, marks one point and labels it with a
 * reverse-geocoded street. Once the map is ready, the callback sets it up and, if location
 * permission is held, starts updates every two seconds. Each fix flows through locationCallback to
 * updateMapForLocation and into V3Application.currentLocation. addMarkerToMap looks up the point
 * off the main thread, then moves the single shared marker and stores the address list in its tag
 * for LocationInfoWindowAdapter. A long press stops the updates and pins the pressed point, and
 * the location button starts the updates again.
 */
package com.prilera.v3.ui.main.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.prilera.v3.R
import com.prilera.v3.databinding.FragmentLocationBinding
import com.prilera.v3.ui.main.V3Application

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * DEPRECATION covers calls such as retainInstance, requestPermissions, LocationRequest.create and
 * the blocking Geocoder lookup.
 */
@Suppress("DEPRECATION", "MissingPermission")
class LocationFragment : Fragment(), OnMapsSdkInitializedCallback {

    /**
     * Set only when the map is ready; every use checks it for null, since fixes and permission
     * results can arrive before that.
     */
    private var mGoogleMap: GoogleMap? = null
    private var _binding: FragmentLocationBinding? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * The one marker reused for every point: it is created on the first addMarkerToMap and only
     * moved after that.
     */
    private var mapMarker: Marker? = null
    /**
     * Matched in onRequestPermissionsResult to pick out this fragment's location request.
     */
    private val LOCATION_PERMISSION_REQUEST_CODE = 1000

    // Non-null once onCreateView has run.
    private val binding get() = _binding!!
    private lateinit var geocoder: Geocoder
    private lateinit var customInfoWindow: LocationInfoWindowAdapter



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests the latest renderer; onMapsSdkInitialized logs which renderer was actually
        // chosen.
        MapsInitializer.initialize(requireContext(), MapsInitializer.Renderer.LATEST, this)
        val lm = requireContext().getSystemService(Context.LOCATION_SERVICE)
                as LocationManager
        // This only warns: the map and the fused updates are still set up with GPS off.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(activity, "No GPS location services to use", Toast.LENGTH_SHORT).show()
        }

        // Keeps this fragment instance across configuration changes
        retainInstance = true
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentLocationBinding.inflate(inflater, container, false)

        val root: View = binding.root

        return root
    }
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both are created before getMapAsync below, so they exist before any map callback can
        // reach addMarkerToMap.
        geocoder = Geocoder(context)
        customInfoWindow = LocationInfoWindowAdapter(context)

        // getting the map fragment
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(callback)
        // If permission is already held, the map callback enables location itself; otherwise the
        // grant arrives in onRequestPermissionsResult.
        checkForLocationPermission()
    }

    fun checkForLocationPermission(){
        // Asks only when neither fine nor coarse location is granted.
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
    }
    /**
     * When false, new fixes still update V3Application.currentLocation but no longer move the
     * marker.
     */
    var showlocations = true
    private val callback = OnMapReadyCallback { googleMap ->
        mGoogleMap = googleMap
        googleMap.apply {
            mapType = GoogleMap.MAP_TYPE_NORMAL
            uiSettings.isCompassEnabled = true

            // Creates or reuses the client; it must exist before registerForLocationUpdates, which
            // dereferences it with !!.
            fusedLocationProviderClient = getFusedLocationProviderClient()

            // Holding coarse location is enough to show the device's own location and start
            // updates.
            if(checkPermissionForLocation()){
                uiSettings.isMyLocationButtonEnabled = true
                isMyLocationEnabled = true
                registerForLocationUpdates()
            }

            // Shows the last known fix at once instead of waiting for the first update; a null fix
            // is skipped.
            fusedLocationProviderClient?.lastLocation
                ?.addOnSuccessListener { location: Location? ->
                    location?.let {
                        updateMapForLocation(location)
                    }
                }

            // Returning true consumes the click, so the map does not recentre on its own; the
            // restarted updates move the camera through the marker instead.
            setOnMyLocationButtonClickListener {
                Log.e("MAP","Map Tapped")

                registerForLocationUpdates()

                true
            }


            // Stops following the device so the pressed point stays marked and the marker does not
            // jump back on the next fix.
            setOnMapLongClickListener {

                fusedLocationProviderClient?.removeLocationUpdates(locationCallback)

                addMarkerToMap(it)

            }
        }
    }
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)

            // Passes the newest fix in the batch to the map and to the shared currentLocation.
            locationResult.lastLocation?.let { location ->
                updateMapForLocation(locationResult.lastLocation)
                V3Application.currentLocation = locationResult.lastLocation
            }

        }
    }
    /**
     * Checks coarse location only; the map callback uses this to decide whether to enable
     * location.
     */
    private fun checkPermissionForLocation(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Needs fusedLocationProviderClient already set by the map callback. Updates arrive on the
     * calling thread's looper, which is the main thread for every caller here.
     */
    fun registerForLocationUpdates(){

        // High-accuracy updates every two seconds.
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 2000
        }
        fusedLocationProviderClient!!.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.myLooper()
        )
    }

    /**
     * Creates the client once and keeps it in the field, so later calls and onDestroyView share
     * the same instance.
     */
    private fun getFusedLocationProviderClient(): FusedLocationProviderClient? {
        if (fusedLocationProviderClient == null) {
            fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(requireActivity())
        }
        return fusedLocationProviderClient
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A grant enables the same features that the map callback enables when permission is
        // already held at map-ready time.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Fine or coarse location is enough, as for the map's own check.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                mGoogleMap?.uiSettings?.isMyLocationButtonEnabled = true
                mGoogleMap?.isMyLocationEnabled = true
                registerForLocationUpdates()
                fusedLocationProviderClient?.lastLocation
                    ?.addOnSuccessListener { location: Location? ->
                        if (location != null) {
                            updateMapForLocation(location)
                            V3Application.currentLocation = location
                        }
                    }
            } else {
                Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The marker moves only when the map exists and showlocations is true, but the shared
     * currentLocation is updated in every case.
     */
    private fun updateMapForLocation(location: Location){
        if(mGoogleMap!=null && showlocations){
            val latitude = location.latitude
            val longitude = location.longitude
            addMarkerToMap(
                LatLng(
                    latitude,
                    longitude,
                ),
            )
        }
        V3Application.currentLocation = location



    }
    private fun addMarkerToMap(location: LatLng) {
        // Each call starts its own coroutine on the main thread, so the marker and camera changes
        // happen there after the background lookup.
        CoroutineScope(Job() + Dispatchers.Main).launch {
            try {
                // The lookup may go to the network, so it runs off the main thread.
                val list = withContext(Dispatchers.IO) {
                    // Asks for at most one address; the list, which may be empty, becomes the
                    // marker tag that LocationInfoWindowAdapter reads.
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)
                }

                mGoogleMap?.apply {
                    // On the first point the marker is created and the camera zooms to level 18.
                    if(mapMarker==null){
                        mapMarker = this.addMarker(
                            MarkerOptions()
                                .position(location)
                                .icon(
                                    BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)
                                )
                        )
                        mapMarker
                            ?.tag = list
                        this.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18f))
                    }else{
                        // Hiding the window first stops an open info window from still showing the
                        // previous address after the tag changes.
                        mapMarker?.hideInfoWindow()
                        mapMarker?.position = location
                        mapMarker
                            ?.tag = list
                    }
                    // Set on every call; the adapter builds the window from the marker's current
                    // tag when the window opens.
                    this.setInfoWindowAdapter(customInfoWindow)


                    this.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18f))
                }
            } catch (e: Exception) {
                // A failed lookup skips the whole marker update, so the marker stays at its
                // previous point.
                Log.e("GEO", e.localizedMessage!!)
            }

        }
    }

    // The next view's map registers them again.
    override fun onDestroyView() {
        super.onDestroyView()
        // Passing the same callback object lets the client match and drop that registration.
        fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> Log.d("V3Maps",
                "The latest version of the renderer is used.")
            MapsInitializer.Renderer.LEGACY -> Log.d("V3Maps",
                "The legacy version of the renderer is used.")
        }
    }
}
