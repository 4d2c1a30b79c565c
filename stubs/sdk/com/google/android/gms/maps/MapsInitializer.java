// Stand-in for Google Play services' com.google.android.gms.maps.MapsInitializer, written for this
// project's callers (LocationFragment). There is no renderer to load: the requested renderer is
// granted (LATEST when none is asked for) and reported to the callback, posted on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {

    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {}

    public static void initialize(Context context, Renderer preferredRenderer,
            OnMapsSdkInitializedCallback callback) {
        final Renderer granted = preferredRenderer != null ? preferredRenderer : Renderer.LATEST;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(granted));
        }
    }
}
