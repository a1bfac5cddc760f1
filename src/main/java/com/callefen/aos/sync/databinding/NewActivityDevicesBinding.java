/*
 * Binds the new_activity_devices layout, whose root must be a ConstraintLayout holding a
 * FragmentContainerView with id devices_fragment. Both inflate overloads inflate a fresh root and
 * hand it to bind. bind looks up the child by id and either builds the binding or throws naming
 * the missing id.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;

/**
 * A view binding class for the new_activity_devices.xml layout file.
 */
public final class NewActivityDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView devicesFragment;

    private NewActivityDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView devicesFragment) {
        this.rootView = rootView;
        this.devicesFragment = devicesFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewActivityDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout parameters without adding
        // the view; attaching is done by hand below, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.new_activity_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewActivityDevicesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.devices_fragment;
            FragmentContainerView devicesFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (devicesFragment == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout, e.g.
            // when binding a view from another layout.
            return new NewActivityDevicesBinding((ConstraintLayout) rootView, devicesFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
