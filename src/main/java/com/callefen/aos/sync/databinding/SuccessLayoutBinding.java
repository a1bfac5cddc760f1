/*
 * Binds the success_layout layout, whose root is a LinearLayout containing the messageText and
 * messageTitle text views. Either inflate overload builds a new root, optionally adds it to a
 * parent, and passes it to bind. bind finds both children by id or throws naming the first one
 * missing.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;

/**
 * A view binding class for the success_layout.xml layout file.
 */
public final class SuccessLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView messageTitle;

    private SuccessLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
            @NonNull TextView messageTitle) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.messageTitle = messageTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout parameters from a container and is left
        // unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.success_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuccessLayoutBinding bind(@NonNull View rootView) {
        int id;
        // messageText is looked up before messageTitle, so when both are absent the exception
        // names messageText.
        missingId: {
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.messageTitle;
            TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
            if (messageTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other view type fails here with
            // ClassCastException.
            return new SuccessLayoutBinding((LinearLayout) rootView, messageText, messageTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
