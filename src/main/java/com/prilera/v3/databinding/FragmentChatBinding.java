/*
 * Binds the fragment_chat layout, exposing its close and send buttons, the message input, the
 * message list and a plain View named view2. Both inflate overloads funnel into bind, which
 * resolves the five children one after another. The binding is built only when all five exist. The
 * first absent one ends the chain with a NullPointerException carrying its resource name.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

public final class FragmentChatBinding implements ViewBinding {
    public final ImageButton closeChatImageButton;
    public final RecyclerView messageRecylerView;
    public final EditText messageTextView;
    private final ConstraintLayout rootView;
    public final ImageButton sendMessageButton;
    public final View view2;

    /**
     * The constructor is private, so instances come only from bind, after every child has been
     * found.
     */
    private FragmentChatBinding(ConstraintLayout rootView, ImageButton closeChatImageButton, RecyclerView messageRecylerView, EditText messageTextView, ImageButton sendMessageButton, View view2) {
        this.rootView = rootView;
        this.closeChatImageButton = closeChatImageButton;
        this.messageRecylerView = messageRecylerView;
        this.messageTextView = messageTextView;
        this.sendMessageButton = sendMessageButton;
        this.view2 = view2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentChatBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, which gives a detached root whose layout params are not
        // generated against any parent.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, and attachment is done by addView below. So
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChatBinding bind(View rootView) {
        // i is set before each lookup so the throw reports the missing view. A layout without
        // sendMessageButton gives "Missing required view with ID:
        // com.prilera.v3:id/sendMessageButton".
        int i = R.id.closeChatImageButton;
        ImageButton closeChatImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.closeChatImageButton);
        if (closeChatImageButton != null) {
            i = R.id.messageRecylerView;
            // Each cast assumes the XML view type matches the field. A mismatch throws
            // ClassCastException instead of the missing-view error.
            RecyclerView messageRecylerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.messageRecylerView);
            if (messageRecylerView != null) {
                i = R.id.messageTextView;
                EditText messageTextView = (EditText) ViewBindings.findChildViewById(rootView, R.id.messageTextView);
                if (messageTextView != null) {
                    i = R.id.sendMessageButton;
                    ImageButton sendMessageButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.sendMessageButton);
                    if (sendMessageButton != null) {
                        i = R.id.view2;
                        View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
                        if (view2 != null) {
                            // Casting rootView requires the layout's root element to be a
                            // ConstraintLayout.
                            return new FragmentChatBinding((ConstraintLayout) rootView, closeChatImageButton, messageRecylerView, messageTextView, sendMessageButton, view2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
