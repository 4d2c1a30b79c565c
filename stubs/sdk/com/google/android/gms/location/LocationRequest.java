// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest, written for
// this project's callers (LocationFragment: LocationRequest.create().apply { priority; interval }).
// Only the interval is used, as the LocationManager's minimum time between fixes.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval;

    private LocationRequest() {}

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public int getPriority() { return priority; }

    public void setPriority(int priority) { this.priority = priority; }

    public long getInterval() { return interval; }

    public void setInterval(long millis) { interval = millis; }
}
