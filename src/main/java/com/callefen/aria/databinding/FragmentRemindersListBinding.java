/*
 * Binds the reminders-list layout: inflate inflates R.layout.fragment_reminders_list and passes
 * its root to bind. bind resolves the speed-dial button, the included empty-state layout, the
 * overlay and the list, in that order, before calling the private constructor. The first missing
 * id stops binding with a NullPointerException naming it, so a returned instance has no null
 * fields.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import com.callefen.aria.R;

public final class FragmentRemindersListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpeedDialView addTestFab;

  /**
   * Nested binding for the included empty-state layout, so its children are reached through this
   * object rather than as views of the list screen.
   */
  @NonNull
  public final HelperLayoutEmptyRemindersBinding emptyReminders;

  @NonNull
  public final SpeedDialOverlayLayout overlay;

  @NonNull
  public final RecyclerView remindersRecyclerview;

  private FragmentRemindersListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpeedDialView addTestFab,
      @NonNull HelperLayoutEmptyRemindersBinding emptyReminders,
      @NonNull SpeedDialOverlayLayout overlay, @NonNull RecyclerView remindersRecyclerview) {
    this.rootView = rootView;
    this.addTestFab = addTestFab;
    this.emptyReminders = emptyReminders;
    this.overlay = overlay;
    this.remindersRecyclerview = remindersRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so root stays the inflated view
    // rather than becoming the parent. addView below does the attaching, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_reminders_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindersListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.add_test_fab;
      SpeedDialView addTestFab = ViewBindings.findChildViewById(rootView, id);
      if (addTestFab == null) {
        break missingId;
      }

      id = R.id.empty_reminders;
      View emptyReminders = ViewBindings.findChildViewById(rootView, id);
      if (emptyReminders == null) {
        break missingId;
      }
      // Wraps the found view only after its null check. An exception from the nested bind
      // propagates as is instead of going through the missing-id message.
      HelperLayoutEmptyRemindersBinding binding_emptyReminders = HelperLayoutEmptyRemindersBinding.bind(emptyReminders);

      id = R.id.overlay;
      SpeedDialOverlayLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.reminders_recyclerview;
      RecyclerView remindersRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (remindersRecyclerview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all lookups, so a root of another type
      // fails with ClassCastException only once every id has been found.
      return new FragmentRemindersListBinding((ConstraintLayout) rootView, addTestFab,
          binding_emptyReminders, overlay, remindersRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
