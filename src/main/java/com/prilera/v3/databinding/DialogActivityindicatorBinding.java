/*
 * Inflates or wraps the dialog_activityindicator layout, a LinearLayout with one required text
 * child. inflate feeds bind, which finds walkthroughTitle by id and throws a NullPointerException
 * naming that id if it is absent.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

public final class DialogActivityindicatorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView walkthroughTitle;

    private DialogActivityindicatorBinding(LinearLayout rootView, TextView walkthroughTitle) {
        this.rootView = rootView;
        this.walkthroughTitle = walkthroughTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogActivityindicatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflation never attaches directly. When attachToParent is true, the root is added to parent
     * afterwards, so parent must not be null.
     */
    public static DialogActivityindicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_activityindicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogActivityindicatorBinding bind(View rootView) {
        // There is only one lookup, so no running id variable is kept; the error message uses
        // R.id.walkthroughTitle directly.
        TextView walkthroughTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.walkthroughTitle);
        if (walkthroughTitle != null) {
            return new DialogActivityindicatorBinding((LinearLayout) rootView, walkthroughTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.walkthroughTitle)));
    }
}
