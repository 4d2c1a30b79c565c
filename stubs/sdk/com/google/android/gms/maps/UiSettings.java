// Stand-in for Google Play services' com.google.android.gms.maps.UiSettings, written for this
// project's callers (LocationFragment: uiSettings.isCompassEnabled / isMyLocationButtonEnabled).
// Plain flags kept by the map.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compassEnabled = true;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {}

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }

    public boolean isCompassEnabled() { return compassEnabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
}
