/*
 * Inflates or wraps the actionbarwithback layout and holds typed references to its back button,
 * info button and title text. Both inflate overloads end in bind. bind looks up each required
 * child by id and builds the object only when all three are found. A layout edit that drops one of
 * them therefore fails at binding time, not later when the field is used.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

public final class ActionbarwithbackBinding implements ViewBinding {
    public final ImageButton backImageButton;
    public final ImageButton infoButton;
    private final ConstraintLayout rootView;
    public final TextView titleTextView;

    /**
     * The constructor is private, so bind is the only way to create one, and every public field is
     * non-null afterwards.
     */
    private ActionbarwithbackBinding(ConstraintLayout rootView, ImageButton backImageButton, ImageButton infoButton, TextView titleTextView) {
        this.rootView = rootView;
        this.backImageButton = backImageButton;
        this.infoButton = infoButton;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActionbarwithbackBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root comes back detached and its XML layout params
        // are not resolved against any parent.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ActionbarwithbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false to inflate and adds the view by hand afterwards. When attachToParent
        // is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.actionbarwithback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionbarwithbackBinding bind(View rootView) {
        // i tracks the id being looked up, so the exception names the first missing view, e.g.
        // "Missing required view with ID: com.prilera.v3:id/infoButton".
        int i = R.id.backImageButton;
        ImageButton backImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.backImageButton);
        if (backImageButton != null) {
            i = R.id.infoButton;
            ImageButton infoButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.infoButton);
            if (infoButton != null) {
                i = R.id.titleTextView;
                TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
                if (titleTextView != null) {
                    // The cast assumes the layout's top element is a ConstraintLayout; any other
                    // root type gives a ClassCastException.
                    return new ActionbarwithbackBinding((ConstraintLayout) rootView, backImageButton, infoButton, titleTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
