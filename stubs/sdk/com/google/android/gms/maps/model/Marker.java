// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker, written for this
// project's callers (LocationFragment: position, tag, hideInfoWindow; LocationInfoWindowAdapter:
// tag). Made by GoogleMap.addMarker (the public constructor is for that). showInfoWindow asks the
// map's InfoWindowAdapter for the window (getInfoWindow, else getInfoContents) and marks it shown.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng latLng) { position = latLng; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public void showInfoWindow() {
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter != null && adapter.getInfoWindow(this) == null) adapter.getInfoContents(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() { infoWindowShown = false; }

    public boolean isInfoWindowShown() { return infoWindowShown; }
}
