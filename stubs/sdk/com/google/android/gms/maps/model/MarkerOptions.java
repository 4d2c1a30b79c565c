// Stand-in for Google Play services' com.google.android.gms.maps.model.MarkerOptions, written for
// this project's callers (LocationFragment: MarkerOptions().position(..).icon(..)).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions() {}

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }
}
