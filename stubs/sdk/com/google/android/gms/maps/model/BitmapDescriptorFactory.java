// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptorFactory,
// written for this project's callers (LocationFragment: defaultMarker(HUE_VIOLET)).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_VIOLET = 270.0f;

    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
