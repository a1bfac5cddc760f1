/*
 * Binds the single_choice layout after inflating it directly into a caller-supplied parent, which
 * then serves as the binding's root. inflate adds the views under the parent and passes the parent
 * to bind. bind requires both choices_layout and choices_title and throws naming the first one it
 * cannot find.
 */
package com.callefen.aos.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aos.sync.R;

/**
 * A view binding class for the single_choice.xml layout file.
 */
public final class SingleChoiceBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout choicesLayout;

    @NonNull
    public final TextView choicesTitle;

    private SingleChoiceBinding(@NonNull View rootView, @NonNull LinearLayout choicesLayout,
            @NonNull TextView choicesTitle) {
        this.rootView = rootView;
        this.choicesLayout = choicesLayout;
        this.choicesTitle = choicesTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so null is turned away here before inflate
        // attaches anything.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.single_choice, parent);
        return bind(parent);
    }

    @NonNull
    public static SingleChoiceBinding bind(@NonNull View parent) {
        int id;
        // The labeled block lets any failed lookup jump to the throw with id still set to that
        // lookup; if choices_layout is missing, choices_title is never searched.
        missingId: {
            id = R.id.choices_layout;
            LinearLayout choicesLayout = ViewBindings.findChildViewById(parent, id);
            if (choicesLayout == null) {
                break missingId;
            }

            id = R.id.choices_title;
            TextView choicesTitle = ViewBindings.findChildViewById(parent, id);
            if (choicesTitle == null) {
                break missingId;
            }

            return new SingleChoiceBinding(parent, choicesLayout, choicesTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
    }
}
