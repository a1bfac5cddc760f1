/*
 * Holds typed references to the views of the edit-reminder layout, so calling code can reach each
 * one without repeated id lookups. A caller either inflates the layout through one of the two
 * inflate overloads or passes an already inflated tree to bind. Both inflate overloads end in
 * bind, which finds every required child by id and passes the results to the private constructor.
 * Because bind throws at the first missing child, every public field of a returned instance is
 * non-null. An instance holds only these view references and shares no other state.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callefen.aria.R;
import com.callefen.aria.widgets.LoadingButton;

public final class FragmentEditReminderBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and reached through getRoot, and it is typed
   * CoordinatorLayout because bind casts the root it receives to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView chevron2;

  @NonNull
  public final ConstraintLayout frequencyLayout;

  @NonNull
  public final ImageView frequencyLayoutIcon;

  @NonNull
  public final TextView frequencyLayoutText;

  @NonNull
  public final TextView frequencyLayoutTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Handed over as found. Nothing in this class sets an adapter or layout manager, so the caller
   * must supply them before the list can show items.
   */
  @NonNull
  public final RecyclerView notificationsRecyclerview;

  @NonNull
  public final ConstraintLayout reminderPeriodStartLayout;

  @NonNull
  public final ImageView reminderPeriodStartLayoutIcon;

  @NonNull
  public final TextView reminderPeriodTitle;

  @NonNull
  public final TextView reminderStartPeriodLayoutText;

  @NonNull
  public final ConstraintLayout reminderTypeLayout;

  @NonNull
  public final ImageView reminderTypeLayoutIcon;

  @NonNull
  public final TextView reminderTypeLayoutText;

  @NonNull
  public final TextView reminderTypeTitle;

  @NonNull
  public final LoadingButton saveReminder;

  /**
   * The guidelines only position other views, yet bind requires each of them like any other child.
   * Removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline titleGuideline;

  @NonNull
  public final Guideline titleGuideline3;

  @NonNull
  public final Guideline titleGuideline4;

  @NonNull
  public final View topDivider;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * It only stores the references.
   */
  private FragmentEditReminderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView chevron2, @NonNull ConstraintLayout frequencyLayout,
      @NonNull ImageView frequencyLayoutIcon, @NonNull TextView frequencyLayoutText,
      @NonNull TextView frequencyLayoutTitle, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView notificationsRecyclerview,
      @NonNull ConstraintLayout reminderPeriodStartLayout,
      @NonNull ImageView reminderPeriodStartLayoutIcon, @NonNull TextView reminderPeriodTitle,
      @NonNull TextView reminderStartPeriodLayoutText,
      @NonNull ConstraintLayout reminderTypeLayout, @NonNull ImageView reminderTypeLayoutIcon,
      @NonNull TextView reminderTypeLayoutText, @NonNull TextView reminderTypeTitle,
      @NonNull LoadingButton saveReminder, @NonNull Guideline titleGuideline,
      @NonNull Guideline titleGuideline3, @NonNull Guideline titleGuideline4,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.chevron2 = chevron2;
    this.frequencyLayout = frequencyLayout;
    this.frequencyLayoutIcon = frequencyLayoutIcon;
    this.frequencyLayoutText = frequencyLayoutText;
    this.frequencyLayoutTitle = frequencyLayoutTitle;
    this.nestedScrollView = nestedScrollView;
    this.notificationsRecyclerview = notificationsRecyclerview;
    this.reminderPeriodStartLayout = reminderPeriodStartLayout;
    this.reminderPeriodStartLayoutIcon = reminderPeriodStartLayoutIcon;
    this.reminderPeriodTitle = reminderPeriodTitle;
    this.reminderStartPeriodLayoutText = reminderStartPeriodLayoutText;
    this.reminderTypeLayout = reminderTypeLayout;
    this.reminderTypeLayoutIcon = reminderTypeLayoutIcon;
    this.reminderTypeLayoutText = reminderTypeLayoutText;
    this.reminderTypeTitle = reminderTypeTitle;
    this.saveReminder = saveReminder;
    this.titleGuideline = titleGuideline;
    this.titleGuideline3 = titleGuideline3;
    this.titleGuideline4 = titleGuideline4;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object bind received, so the caller can place this view on screen or attach
    // it elsewhere.
    return rootView;
  }

  @NonNull
  public static FragmentEditReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere. The caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // deferred by passing false, because an attaching inflate returns the parent rather than the
    // layout root, and bind must run on the root.
    View root = inflater.inflate(R.layout.fragment_edit_reminder, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails the same way as a
    // direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentEditReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A labeled block: each failed lookup breaks out of it with id still holding the failing
    // resource id. The return inside is reached only if all twenty lookups succeed.
    missingId: {
      id = R.id.chevron2;
      // findChildViewById searches the children of rootView, not rootView itself. The result is
      // assigned to the declared type, so a view of another class under this id fails here with a
      // ClassCastException.
      ImageView chevron2 = ViewBindings.findChildViewById(rootView, id);
      if (chevron2 == null) {
        break missingId;
      }

      id = R.id.frequencyLayout;
      ConstraintLayout frequencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLayout == null) {
        break missingId;
      }

      id = R.id.frequencyLayoutIcon;
      ImageView frequencyLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLayoutIcon == null) {
        break missingId;
      }

      id = R.id.frequencyLayoutText;
      TextView frequencyLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLayoutText == null) {
        break missingId;
      }

      id = R.id.frequencyLayoutTitle;
      TextView frequencyLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLayoutTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent only the first one in
      // this order is reported. This id keeps its underscore while the field is camel case, so
      // renaming the id in the layout means changing this reference too.
      id = R.id.notifications_recyclerview;
      RecyclerView notificationsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecyclerview == null) {
        break missingId;
      }

      id = R.id.reminderPeriodStartLayout;
      ConstraintLayout reminderPeriodStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderPeriodStartLayout == null) {
        break missingId;
      }

      id = R.id.reminderPeriodStartLayoutIcon;
      ImageView reminderPeriodStartLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderPeriodStartLayoutIcon == null) {
        break missingId;
      }

      id = R.id.reminderPeriodTitle;
      TextView reminderPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderPeriodTitle == null) {
        break missingId;
      }

      id = R.id.reminderStartPeriodLayoutText;
      TextView reminderStartPeriodLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (reminderStartPeriodLayoutText == null) {
        break missingId;
      }

      id = R.id.reminderTypeLayout;
      ConstraintLayout reminderTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderTypeLayout == null) {
        break missingId;
      }

      id = R.id.reminderTypeLayoutIcon;
      ImageView reminderTypeLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderTypeLayoutIcon == null) {
        break missingId;
      }

      id = R.id.reminderTypeLayoutText;
      TextView reminderTypeLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (reminderTypeLayoutText == null) {
        break missingId;
      }

      id = R.id.reminderTypeTitle;
      TextView reminderTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderTypeTitle == null) {
        break missingId;
      }

      id = R.id.save_reminder;
      LoadingButton saveReminder = ViewBindings.findChildViewById(rootView, id);
      if (saveReminder == null) {
        break missingId;
      }

      id = R.id.title_guideline;
      Guideline titleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (titleGuideline == null) {
        break missingId;
      }

      id = R.id.title_guideline3;
      Guideline titleGuideline3 = ViewBindings.findChildViewById(rootView, id);
      if (titleGuideline3 == null) {
        break missingId;
      }

      id = R.id.title_guideline4;
      Guideline titleGuideline4 = ViewBindings.findChildViewById(rootView, id);
      if (titleGuideline4 == null) {
        break missingId;
      }

      id = R.id.top_divider;
      // Declared as a plain View, so any view class with this id is accepted.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout. A different root type throws a
      // ClassCastException here, after all children were already found.
      return new FragmentEditReminderBinding((CoordinatorLayout) rootView, chevron2,
          frequencyLayout, frequencyLayoutIcon, frequencyLayoutText, frequencyLayoutTitle,
          nestedScrollView, notificationsRecyclerview, reminderPeriodStartLayout,
          reminderPeriodStartLayoutIcon, reminderPeriodTitle, reminderStartPeriodLayoutText,
          reminderTypeLayout, reminderTypeLayoutIcon, reminderTypeLayoutText, reminderTypeTitle,
          saveReminder, titleGuideline, titleGuideline3, titleGuideline4, topDivider);
    }
    // Reached only through a break. getResourceName turns the recorded id into a full resource
    // name ending in "id/" plus the entry name, so a missing chevron2 yields a message ending in
    // "id/chevron2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of every public
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
