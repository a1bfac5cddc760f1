/*
 * Binds the four views of the list_item_generic layout after inflating it straight into a
 * caller-supplied parent. inflate adds the layout's views under the parent and passes that parent
 * to bind. bind looks up each required child by id, then either builds the binding or throws
 * naming the first id not found. The parent becomes the root, so getRoot returns the container
 * itself.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;

/**
 * A view binding class for the list_item_generic.xml layout file.
 */
public final class ListItemGenericBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView genericChevron;

    @NonNull
    public final ImageView genericIcon;

    @NonNull
    public final TextView genericTitle;

    @NonNull
    public final TextView genericValue;

    private ListItemGenericBinding(@NonNull View rootView, @NonNull ImageView genericChevron,
            @NonNull ImageView genericIcon, @NonNull TextView genericTitle,
            @NonNull TextView genericValue) {
        this.rootView = rootView;
        this.genericChevron = genericChevron;
        this.genericIcon = genericIcon;
        this.genericTitle = genericTitle;
        this.genericValue = genericValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemGenericBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not checked at run time, so a null parent is rejected here explicitly.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This overload attaches the inflated views to parent, which is why parent, not a new
        // root, is bound next.
        inflater.inflate(R.layout.list_item_generic, parent);
        return bind(parent);
    }

    @NonNull
    public static ListItemGenericBinding bind(@NonNull View parent) {
        int id;
        // id is overwritten before each lookup, so a break leaves it on the first missing view;
        // e.g. if generic_title is absent, the chevron and icon are found and the exception names
        // generic_title.
        missingId: {
            id = R.id.generic_chevron;
            ImageView genericChevron = ViewBindings.findChildViewById(parent, id);
            if (genericChevron == null) {
                break missingId;
            }

            id = R.id.generic_icon;
            ImageView genericIcon = ViewBindings.findChildViewById(parent, id);
            if (genericIcon == null) {
                break missingId;
            }

            id = R.id.generic_title;
            TextView genericTitle = ViewBindings.findChildViewById(parent, id);
            if (genericTitle == null) {
                break missingId;
            }

            id = R.id.generic_value;
            TextView genericValue = ViewBindings.findChildViewById(parent, id);
            if (genericValue == null) {
                break missingId;
            }

            return new ListItemGenericBinding(parent, genericChevron, genericIcon, genericTitle,
                genericValue);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
    }
}
