// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker, written for this
// project's callers (LocationFragment: position, tag, hideInfoWindow; LocationInfoWindowAdapter:
// tag). Made by GoogleMap.addMarker (the public constructor is for that). Nothing is drawn, so
// hideInfoWindow has nothing to hide.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private LatLng position;
    private Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng latLng) { position = latLng; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public void hideInfoWindow() {}
}
