/*
 * Binds the fragment_forgotuser layout, holding an email input, a button and a text view. Both
 * inflate overloads end in bind, which checks the three children in order. It builds the binding
 * only when all three exist; otherwise it throws a NullPointerException naming the first missing
 * id.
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

public final class FragmentForgotuserBinding implements ViewBinding {
    public final EditText editTextTextEmail;
    public final Button forgotButton;
    private final ConstraintLayout rootView;
    public final TextView textView;

    /**
     * Private, so every instance comes from bind with all three fields non-null.
     */
    private FragmentForgotuserBinding(ConstraintLayout rootView, EditText editTextTextEmail, Button forgotButton, TextView textView) {
        this.rootView = rootView;
        this.editTextTextEmail = editTextTextEmail;
        this.forgotButton = forgotButton;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentForgotuserBinding inflate(LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent and no attachment.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static FragmentForgotuserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is always passed, so attachment, if requested, happens through addView below.
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_forgotuser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentForgotuserBinding bind(View rootView) {
        // i records the id being looked up, so the message names the first view missing from the
        // layout, e.g. "com.prilera.v3:id/textView".
        int i = R.id.editTextTextEmail;
        EditText editTextTextEmail = (EditText) ViewBindings.findChildViewById(rootView, R.id.editTextTextEmail);
        if (editTextTextEmail != null) {
            i = R.id.forgotButton;
            Button forgotButton = (Button) ViewBindings.findChildViewById(rootView, R.id.forgotButton);
            if (forgotButton != null) {
                i = R.id.textView;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
                if (textView != null) {
                    // The cast fails with ClassCastException if the layout's top element is not a
                    // ConstraintLayout.
                    return new FragmentForgotuserBinding((ConstraintLayout) rootView, editTextTextEmail, forgotButton, textView);
                }
            }
        }
        // Reached after any null lookup. getResourceName(i) turns the recorded id into a readable
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
