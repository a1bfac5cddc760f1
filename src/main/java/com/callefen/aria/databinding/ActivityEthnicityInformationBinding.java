/*
 * Binds the ethnicity information layout to nineteen typed child references plus the root: an app
 * bar and toolbar, title and subtitle text views for several cards, five border views, a
 * why-title, a page number and a promo logo. inflate builds the tree from the layout resource and
 * calls bind. bind resolves each child by ID in declaration order and throws a
 * NullPointerException naming the first missing ID. Nothing here sets text or listeners; callers
 * use the public final fields.
 */
package com.callefen.aria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.callefen.aria.R;

public final class ActivityEthnicityInformationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the root view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView cardAaSubTitle;

  @NonNull
  public final TextView cardAaTitle;

  @NonNull
  public final TextView cardCaucasianTitle;

  @NonNull
  public final TextView cardNeaSubTitle;

  @NonNull
  public final TextView cardNeaTitle;

  @NonNull
  public final TextView cardOtherTitle;

  @NonNull
  public final TextView cardSeaTitle;

  @NonNull
  public final TextView caucasianSubtitle;

  /**
   * The border fields are typed as plain View, so only View methods such as setVisibility are
   * available without a cast.
   */
  @NonNull
  public final View ehnicityBorder1;

  @NonNull
  public final View ehnicityBorder2;

  @NonNull
  public final View ehnicityBorder3;

  @NonNull
  public final View ehnicityBorder4;

  @NonNull
  public final View ehnicityBorder5;

  @NonNull
  public final Toolbar ethnicityAccountToolbar;

  @NonNull
  public final TextView ethnicityWhyTitle;

  /**
   * pageNumber and promoLogo use the same ID names as the create-account binding, but each binding
   * resolves them only beneath its own root.
   */
  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final ImageView promoLogo;

  @NonNull
  public final TextView seaSubtitle;

  /**
   * Private, so instances come only from bind, after all nineteen children have been checked for
   * null.
   */
  private ActivityEthnicityInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView cardAaSubTitle,
      @NonNull TextView cardAaTitle, @NonNull TextView cardCaucasianTitle,
      @NonNull TextView cardNeaSubTitle, @NonNull TextView cardNeaTitle,
      @NonNull TextView cardOtherTitle, @NonNull TextView cardSeaTitle,
      @NonNull TextView caucasianSubtitle, @NonNull View ehnicityBorder1,
      @NonNull View ehnicityBorder2, @NonNull View ehnicityBorder3, @NonNull View ehnicityBorder4,
      @NonNull View ehnicityBorder5, @NonNull Toolbar ethnicityAccountToolbar,
      @NonNull TextView ethnicityWhyTitle, @NonNull TextView pageNumber,
      @NonNull ImageView promoLogo, @NonNull TextView seaSubtitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardAaSubTitle = cardAaSubTitle;
    this.cardAaTitle = cardAaTitle;
    this.cardCaucasianTitle = cardCaucasianTitle;
    this.cardNeaSubTitle = cardNeaSubTitle;
    this.cardNeaTitle = cardNeaTitle;
    this.cardOtherTitle = cardOtherTitle;
    this.cardSeaTitle = cardSeaTitle;
    this.caucasianSubtitle = caucasianSubtitle;
    this.ehnicityBorder1 = ehnicityBorder1;
    this.ehnicityBorder2 = ehnicityBorder2;
    this.ehnicityBorder3 = ehnicityBorder3;
    this.ehnicityBorder4 = ehnicityBorder4;
    this.ehnicityBorder5 = ehnicityBorder5;
    this.ethnicityAccountToolbar = ethnicityAccountToolbar;
    this.ethnicityWhyTitle = ethnicityWhyTitle;
    this.pageNumber = pageNumber;
    this.promoLogo = promoLogo;
    this.seaSubtitle = seaSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, which is the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityEthnicityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the inflated root keeps no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEthnicityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment false even when the caller asks to attach, so root is always the
    // layout's own root view and bind can cast it.
    View root = inflater.inflate(R.layout.activity_ethnicity_information, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the add happens after inflation
      // but before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEthnicityInformationBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; after a break it still holds the failing ID for the message.
    int id;
    missingId: {
      // Lookups run in the order written, so when several views are missing, only the earliest in
      // this sequence is reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.card_aa_sub_title;
      TextView cardAaSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardAaSubTitle == null) {
        break missingId;
      }

      id = R.id.card_aa_title;
      TextView cardAaTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardAaTitle == null) {
        break missingId;
      }

      id = R.id.card_caucasian_title;
      TextView cardCaucasianTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardCaucasianTitle == null) {
        break missingId;
      }

      id = R.id.card_nea_sub_title;
      TextView cardNeaSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardNeaSubTitle == null) {
        break missingId;
      }

      id = R.id.card_nea_title;
      TextView cardNeaTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardNeaTitle == null) {
        break missingId;
      }

      id = R.id.card_other_title;
      TextView cardOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardOtherTitle == null) {
        break missingId;
      }

      id = R.id.card_sea_title;
      TextView cardSeaTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSeaTitle == null) {
        break missingId;
      }

      id = R.id.caucasian_subtitle;
      TextView caucasianSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (caucasianSubtitle == null) {
        break missingId;
      }

      // Each border is fetched as a generic View, so any view type under that ID passes this
      // check.
      id = R.id.ehnicity_border1;
      View ehnicityBorder1 = ViewBindings.findChildViewById(rootView, id);
      if (ehnicityBorder1 == null) {
        break missingId;
      }

      id = R.id.ehnicity_border2;
      View ehnicityBorder2 = ViewBindings.findChildViewById(rootView, id);
      if (ehnicityBorder2 == null) {
        break missingId;
      }

      id = R.id.ehnicity_border3;
      View ehnicityBorder3 = ViewBindings.findChildViewById(rootView, id);
      if (ehnicityBorder3 == null) {
        break missingId;
      }

      id = R.id.ehnicity_border4;
      View ehnicityBorder4 = ViewBindings.findChildViewById(rootView, id);
      if (ehnicityBorder4 == null) {
        break missingId;
      }

      id = R.id.ehnicity_border5;
      View ehnicityBorder5 = ViewBindings.findChildViewById(rootView, id);
      if (ehnicityBorder5 == null) {
        break missingId;
      }

      // The toolbar is found like the other children; nothing in this class attaches it to an
      // activity's action bar.
      id = R.id.ethnicity_account_toolbar;
      Toolbar ethnicityAccountToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ethnicityAccountToolbar == null) {
        break missingId;
      }

      id = R.id.ethnicity_why_title;
      TextView ethnicityWhyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ethnicityWhyTitle == null) {
        break missingId;
      }

      id = R.id.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.promo_logo;
      ImageView promoLogo = ViewBindings.findChildViewById(rootView, id);
      if (promoLogo == null) {
        break missingId;
      }

      id = R.id.sea_subtitle;
      // This is the last lookup; control reaches the constructor call only after it succeeds.
      TextView seaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (seaSubtitle == null) {
        break missingId;
      }

      // Argument order mirrors the constructor parameters one to one; swapping two TextView
      // arguments would still compile but bind the wrong views.
      return new ActivityEthnicityInformationBinding((ConstraintLayout) rootView, appBarLayout,
          cardAaSubTitle, cardAaTitle, cardCaucasianTitle, cardNeaSubTitle, cardNeaTitle,
          cardOtherTitle, cardSeaTitle, caucasianSubtitle, ehnicityBorder1, ehnicityBorder2,
          ehnicityBorder3, ehnicityBorder4, ehnicityBorder5, ethnicityAccountToolbar,
          ethnicityWhyTitle, pageNumber, promoLogo, seaSubtitle);
    }
    // Reachable only by a break from the block above; for example, a layout lacking
    // R.id.sea_subtitle passes eighteen lookups and fails here with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
