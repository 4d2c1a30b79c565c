// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor, written
// for this project's callers: a plain value naming a default marker of one hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
