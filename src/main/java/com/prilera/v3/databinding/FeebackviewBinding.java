/*
 * Gives typed access to the feebackview layout: a feedback text, a rating bar and a plain View.
 * inflate always routes to bind. bind resolves the three children in field order, stops at the
 * first missing one and reports its resource name in a NullPointerException.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

public final class FeebackviewBinding implements ViewBinding {
    public final TextView feedbackText;
    public final RatingBar ratingBar;
    private final ConstraintLayout rootView;
    public final View view;

    private FeebackviewBinding(ConstraintLayout rootView, TextView feedbackText, RatingBar ratingBar, View view) {
        this.rootView = rootView;
        this.feedbackText = feedbackText;
        this.ratingBar = ratingBar;
        this.view = view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FeebackviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static FeebackviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root to parent only when asked; in that case
        // parent must be non-null.
        View root = inflater.inflate(R.layout.feebackview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeebackviewBinding bind(View rootView) {
        // i is overwritten before each lookup, so after a failure it holds the id that returned
        // null. If ratingBar is missing, the message ends with "id/ratingBar".
        int i = R.id.feedbackText;
        TextView feedbackText = (TextView) ViewBindings.findChildViewById(rootView, R.id.feedbackText);
        if (feedbackText != null) {
            i = R.id.ratingBar;
            RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.ratingBar);
            if (ratingBar != null) {
                i = R.id.view;
                // There is no cast here because the field is declared as a plain View.
                View view = ViewBindings.findChildViewById(rootView, R.id.view);
                if (view != null) {
                    return new FeebackviewBinding((ConstraintLayout) rootView, feedbackText, ratingBar, view);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
