/*
 * Tests the profile's location map. openMap reaches the private geocoder of LocationFragment to
 * fix the addresses it returns, and waits for the Google map. Location fixes pushed through the
 * shadow LocationManager then move the marker and V3Application.currentLocation. The tests cover a
 * long press that pins the marker, a permission request answered with only approximate location,
 * and updates stopping once the profile closes.
 */
package com.prilera.v3

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.location.LocationFragment
import com.prilera.v3.ui.main.sessions.SessionsFragment
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTest : AppTestSupport() {
    private val app get() = ApplicationProvider.getApplicationContext<V3Application>()

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        time = System.currentTimeMillis()
    }

    private fun simulate(location: Location) {
        // Delivers the fix to whatever listeners the app registered with the shadowed
        // LocationManager.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
    }

    /** Opens the profile; its location fragment's geocoder answers [addresses]; the map once ready. */
    private fun openMap(vararg addresses: Address): GoogleMap {
        val fragment = openProfile().childFragmentManager.findFragmentById(R.id.mapContainer) as LocationFragment
        // Reflection reads the fragment's private geocoder field; its shadow then answers every
        // reverse lookup with the given list, which is empty when no address is passed.
        val geocoder = LocationFragment::class.java.getDeclaredField("geocoder").apply { isAccessible = true }
        shadowOf(geocoder.get(fragment) as Geocoder).setFromLocation(addresses.toList())
        var map: GoogleMap? = null
        (fragment.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // getMapAsync answers through the looper, so the test idles until the callback has stored
        // the map.
        idleUntil { map != null }
        return map!!
    }

    @Test fun fixPlacesMarkerLongPressMovesItAndEventsCarryTheFix() {
        // Both permissions are granted before the profile opens, so no request is needed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val address = Address(Locale.UK).apply { thoroughfare = "High Street"; subThoroughfare = "1" }
        val map = openMap(address)

        simulate(fix(53.8, -1.55))
        idleUntil { map.markers.isNotEmpty() }
        // The fix also becomes V3Application.currentLocation; a delta of 0.0 demands the exact
        // value.
        assertEquals(53.8, V3Application.currentLocation!!.latitude, 0.0)
        val marker = map.markers.single()
        assertEquals(LatLng(53.8, -1.55), marker.position)

        map.performMapLongClick(LatLng(51.5, -0.12))
        idleUntil { marker.position == LatLng(51.5, -0.12) }
        // The long press stops live updates: a later fix leaves the chosen marker and the location.
        simulate(fix(52.0, -2.0))
        idle()
        assertEquals(LatLng(51.5, -0.12), marker.position)
        // currentLocation keeps the first fix, 53.8, not the long-pressed 51.5 nor the later 52.0.
        assertEquals(53.8, V3Application.currentLocation!!.latitude, 0.0)
        val window = map.infoWindowAdapter!!.getInfoContents(marker)!!
        // The info window takes its title from the address's thoroughfare and its snippet from its
        // subThoroughfare.
        assertEquals("High Street", window.findViewById<TextView>(R.id.infoViewTitle).text)
        assertEquals("1", window.findViewById<TextView>(R.id.infoViewSnippet).text)

        V3Application.sendEvent("Location test")
        idleUntil { server.events().any { it["event_name"] == "Location test" } }
        val event = server.events().single { it["event_name"] == "Location test" }
        // Events carry currentLocation as text, so the first fix's 53.8 and -1.55 arrive as
        // strings.
        assertEquals("53.8" to "-1.55", event["latitude"] to event["longitude"])
    }

    @Test fun approximateLocationGrantedOnRequestStartsUpdatesUntilTheProfileCloses() {
        // The geocoder finds no address for any spot.
        val map = openMap()
        // Nothing was granted, so opening the map has requested permissions, with fine location as
        // the first entry.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0])
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED: the first entry, fine location,
        // is refused and the second is granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1, 0))
        simulate(fix(40.4, -3.7))
        idleUntil { map.markers.isNotEmpty() }
        assertEquals(-3.7, V3Application.currentLocation!!.longitude, 0.0)
        val window = map.infoWindowAdapter!!.getInfoContents(map.markers.single())!!
        // With no address from the geocoder, the title is empty.
        assertEquals("", window.findViewById<TextView>(R.id.infoViewTitle).text.toString())

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { current() is SessionsFragment }
        // After the profile closes, this fix at 41.0, -4.0 must leave the longitude at -3.7,
        // showing that updates were stopped.
        simulate(fix(41.0, -4.0))
        idle()
        assertEquals(-3.7, V3Application.currentLocation!!.longitude, 0.0)
    }
}
