// Stand-in for Google Play services' com.google.android.gms.maps.OnMapReadyCallback, written for
// this project's callers (LocationFragment): SupportMapFragment.getMapAsync hands the map here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
