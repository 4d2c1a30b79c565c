// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback, written for
// this project's callers (LocationFragment subclasses it and calls super.onLocationResult).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public LocationCallback() {}

    public void onLocationResult(LocationResult result) {}
}
