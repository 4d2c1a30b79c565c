// Stand-in for Google Play services' com.google.android.gms.maps.OnMapsSdkInitializedCallback,
// written for this project's callers (LocationFragment): told which renderer MapsInitializer granted.
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
