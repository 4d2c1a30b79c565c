/*
 * Wraps the activity_main layout root. No child views are bound, so bind only checks the root and
 * casts it to ConstraintLayout.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilera.v3.R;

import java.util.Objects;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityMainBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false means the root is returned detached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Rejects a null root up front with a NullPointerException naming "rootView", because no
        // child lookup exists to catch it.
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityMainBinding((ConstraintLayout) rootView);
    }
}
