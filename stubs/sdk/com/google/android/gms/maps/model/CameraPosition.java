// Stand-in for Google Play services' com.google.android.gms.maps.model.CameraPosition, written for
// this project: what GoogleMap.getCameraPosition() reports after moveCamera (target and zoom only).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
