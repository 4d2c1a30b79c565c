/*
 * Binds the fragment_forgotpassword layout, exposing two text inputs, a button and two labels as
 * typed fields. inflate always calls bind, which looks up the five children in field order. The
 * binding is created only when every one is found. Otherwise bind throws a NullPointerException
 * naming the first id that was absent.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

public final class FragmentForgotpasswordBinding implements ViewBinding {
    public final EditText editTextPasswordEmail;
    public final EditText editTextTextUsername;
    public final Button forgotButton;
    private final ConstraintLayout rootView;
    public final TextView textView;
    public final TextView usernameLabel;

    /**
     * The constructor is private, so bind is the only way to build one, and every field is
     * non-null.
     */
    private FragmentForgotpasswordBinding(ConstraintLayout rootView, EditText editTextPasswordEmail, EditText editTextTextUsername, Button forgotButton, TextView textView, TextView usernameLabel) {
        this.rootView = rootView;
        this.editTextPasswordEmail = editTextPasswordEmail;
        this.editTextTextUsername = editTextTextUsername;
        this.forgotButton = forgotButton;
        this.textView = textView;
        this.usernameLabel = usernameLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentForgotpasswordBinding inflate(LayoutInflater inflater) {
        // Detached inflation with no parent and nothing attached; the caller adds the root where
        // it is needed.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static FragmentForgotpasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the explicit addView below does it. A true flag therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_forgotpassword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentForgotpasswordBinding bind(View rootView) {
        // i follows each lookup in field order. The first null stops the chain, and
        // getResourceName(i) turns that id into a name such as "com.prilera.v3:id/forgotButton".
        int i = R.id.editTextPasswordEmail;
        // A child missing from the layout makes this lookup return null, which skips the rest of
        // the chain and reaches the throw.
        EditText editTextPasswordEmail = (EditText) ViewBindings.findChildViewById(rootView, R.id.editTextPasswordEmail);
        if (editTextPasswordEmail != null) {
            i = R.id.editTextTextUsername;
            EditText editTextTextUsername = (EditText) ViewBindings.findChildViewById(rootView, R.id.editTextTextUsername);
            if (editTextTextUsername != null) {
                i = R.id.forgotButton;
                Button forgotButton = (Button) ViewBindings.findChildViewById(rootView, R.id.forgotButton);
                if (forgotButton != null) {
                    i = R.id.textView;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
                    if (textView != null) {
                        i = R.id.usernameLabel;
                        TextView usernameLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.usernameLabel);
                        if (usernameLabel != null) {
                            // The cast means the layout's top element must be a ConstraintLayout;
                            // otherwise it throws ClassCastException.
                            return new FragmentForgotpasswordBinding((ConstraintLayout) rootView, editTextPasswordEmail, editTextTextUsername, forgotButton, textView, usernameLabel);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
