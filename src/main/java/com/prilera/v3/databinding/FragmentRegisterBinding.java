/*
 * Gives direct typed references to every view in a registration form layout, so callers use fields
 * instead of repeated id lookups. Both inflate methods end in bind. Callers can also pass an
 * already inflated root to bind directly. bind looks up each required child by id and builds the
 * binding through the private constructor only if all are found. The first absent id aborts with a
 * NullPointerException naming it. The fields are final and set once, so a binding stays tied to
 * the one view tree it was built from.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

/**
 * Instances come only from bind, since the constructor is private, so a caller never sees a
 * half-filled binding.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * The exact view passed to bind, kept as its ConstraintLayout type; every public field below
   * refers to a view somewhere beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Labels and inputs are separate fields found by separate ids, e.g. address1LabelView and
   * registerAddress1, so changing a label's text never touches the matching input.
   */
  @NonNull
  public final TextView address1LabelView;

  @NonNull
  public final TextView address2LabelView;

  @NonNull
  public final TextView cityLabelView;

  @NonNull
  public final TextView confirmPasswordLabelView;

  @NonNull
  public final TextView countryLabelView;

  /**
   * Typed as AppCompatSpinner, so the view under this id must be of that class or a subclass; any
   * other class makes bind fail with a cast error rather than the missing-view message.
   */
  @NonNull
  public final AppCompatSpinner countrySpinner;

  @NonNull
  public final TextView emailLabelView;

  @NonNull
  public final TextView jobTitleLabelView;

  @NonNull
  public final TextView mpnLabelView;

  @NonNull
  public final TextView organisationLabelView;

  @NonNull
  public final TextView passwordLabelView;

  @NonNull
  public final TextView postcodeLabelView;

  @NonNull
  public final TextView regionLabelView;

  @NonNull
  public final EditText registerAddress1;

  @NonNull
  public final EditText registerAddress2;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final EditText registerCity;

  /**
   * registerPassword and registerConfirmPassword are independent EditText fields, and nothing in
   * this class compares their contents.
   */
  @NonNull
  public final EditText registerConfirmPassword;

  @NonNull
  public final EditText registerEmail;

  @NonNull
  public final EditText registerFirstName;

  @NonNull
  public final EditText registerJobtile;

  @NonNull
  public final EditText registerMpn;

  @NonNull
  public final EditText registerOrganisation;

  @NonNull
  public final EditText registerPassword;

  @NonNull
  public final EditText registerPostcode;

  @NonNull
  public final EditText registerRegion;

  @NonNull
  public final EditText registerSurname;

  @NonNull
  public final EditText registerTitle;

  @NonNull
  public final EditText registerUsername;

  @NonNull
  public final TextView requiredLabel;

  @NonNull
  public final TextView surameLabelView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleLabelView;

  @NonNull
  public final TextView usernameLabelView;

  /**
   * Stores references only, with no lookups or checks of its own; the non-null guarantee for every
   * argument comes from the checks in bind, its only caller.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address1LabelView, @NonNull TextView address2LabelView,
      @NonNull TextView cityLabelView, @NonNull TextView confirmPasswordLabelView,
      @NonNull TextView countryLabelView, @NonNull AppCompatSpinner countrySpinner,
      @NonNull TextView emailLabelView, @NonNull TextView jobTitleLabelView,
      @NonNull TextView mpnLabelView, @NonNull TextView organisationLabelView,
      @NonNull TextView passwordLabelView, @NonNull TextView postcodeLabelView,
      @NonNull TextView regionLabelView, @NonNull EditText registerAddress1,
      @NonNull EditText registerAddress2, @NonNull Button registerButton,
      @NonNull EditText registerCity, @NonNull EditText registerConfirmPassword,
      @NonNull EditText registerEmail, @NonNull EditText registerFirstName,
      @NonNull EditText registerJobtile, @NonNull EditText registerMpn,
      @NonNull EditText registerOrganisation, @NonNull EditText registerPassword,
      @NonNull EditText registerPostcode, @NonNull EditText registerRegion,
      @NonNull EditText registerSurname, @NonNull EditText registerTitle,
      @NonNull EditText registerUsername, @NonNull TextView requiredLabel,
      @NonNull TextView surameLabelView, @NonNull TextView textView,
      @NonNull TextView titleLabelView, @NonNull TextView usernameLabelView) {
    // Each parameter goes straight into the same-named field, so the binding shares the live view
    // objects with the tree rather than holding copies.
    this.rootView = rootView;
    this.address1LabelView = address1LabelView;
    this.address2LabelView = address2LabelView;
    this.cityLabelView = cityLabelView;
    this.confirmPasswordLabelView = confirmPasswordLabelView;
    this.countryLabelView = countryLabelView;
    this.countrySpinner = countrySpinner;
    this.emailLabelView = emailLabelView;
    this.jobTitleLabelView = jobTitleLabelView;
    this.mpnLabelView = mpnLabelView;
    this.organisationLabelView = organisationLabelView;
    this.passwordLabelView = passwordLabelView;
    this.postcodeLabelView = postcodeLabelView;
    this.regionLabelView = regionLabelView;
    this.registerAddress1 = registerAddress1;
    this.registerAddress2 = registerAddress2;
    this.registerButton = registerButton;
    this.registerCity = registerCity;
    this.registerConfirmPassword = registerConfirmPassword;
    this.registerEmail = registerEmail;
    this.registerFirstName = registerFirstName;
    this.registerJobtile = registerJobtile;
    this.registerMpn = registerMpn;
    this.registerOrganisation = registerOrganisation;
    this.registerPassword = registerPassword;
    this.registerPostcode = registerPostcode;
    this.registerRegion = registerRegion;
    this.registerSurname = registerSurname;
    this.registerTitle = registerTitle;
    this.registerUsername = registerUsername;
    this.requiredLabel = requiredLabel;
    this.surameLabelView = surameLabelView;
    this.textView = textView;
    this.titleLabelView = titleLabelView;
    this.usernameLabelView = usernameLabelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's container-dependent layout attributes
    // into layout params; a caller adding the root to a container later must supply those.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because parent is dereferenced to add
   * the view.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when the caller asked to attach. With true, LayoutInflater
    // would return parent instead of the new root, and bind would then search from and cast the
    // wrong view. Passing parent still gives the root layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // Adding by hand after inflation gives the same tree as attaching during inflation, while
      // keeping the new root in hand for bind.
      parent.addView(root);
    }
    // A layout edit that removes or renames any bound id shows up here as an exception, not as a
    // null field later.
    return bind(root);
  }

  /**
   * Works on any inflated copy of this layout. The view itself must be a ConstraintLayout, or the
   * cast at construction throws ClassCastException, and it does so only after all thirty-four
   * lookups have succeeded.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups search below rootView and run in alphabetical id order, which decides the reported
      // id. For example, if registerCity and registerEmail were both absent, the message would
      // name registerCity, since it is checked first.
      id = R.id.address1LabelView;
      TextView address1LabelView = ViewBindings.findChildViewById(rootView, id);
      if (address1LabelView == null) {
        break missingId;
      }

      id = R.id.address2LabelView;
      TextView address2LabelView = ViewBindings.findChildViewById(rootView, id);
      if (address2LabelView == null) {
        break missingId;
      }

      id = R.id.cityLabelView;
      TextView cityLabelView = ViewBindings.findChildViewById(rootView, id);
      if (cityLabelView == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLabelView;
      TextView confirmPasswordLabelView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLabelView == null) {
        break missingId;
      }

      id = R.id.countryLabelView;
      TextView countryLabelView = ViewBindings.findChildViewById(rootView, id);
      if (countryLabelView == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      AppCompatSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.emailLabelView;
      TextView emailLabelView = ViewBindings.findChildViewById(rootView, id);
      if (emailLabelView == null) {
        break missingId;
      }

      id = R.id.jobTitleLabelView;
      TextView jobTitleLabelView = ViewBindings.findChildViewById(rootView, id);
      if (jobTitleLabelView == null) {
        break missingId;
      }

      id = R.id.mpnLabelView;
      TextView mpnLabelView = ViewBindings.findChildViewById(rootView, id);
      if (mpnLabelView == null) {
        break missingId;
      }

      id = R.id.organisationLabelView;
      TextView organisationLabelView = ViewBindings.findChildViewById(rootView, id);
      if (organisationLabelView == null) {
        break missingId;
      }

      id = R.id.passwordLabelView;
      TextView passwordLabelView = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabelView == null) {
        break missingId;
      }

      id = R.id.postcodeLabelView;
      TextView postcodeLabelView = ViewBindings.findChildViewById(rootView, id);
      if (postcodeLabelView == null) {
        break missingId;
      }

      id = R.id.regionLabelView;
      TextView regionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (regionLabelView == null) {
        break missingId;
      }

      // The ids from here on belong to the inputs and the button. The label views above are just
      // as required, so deleting even a purely decorative label from the layout makes bind throw.
      id = R.id.registerAddress1;
      EditText registerAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (registerAddress1 == null) {
        break missingId;
      }

      id = R.id.registerAddress2;
      EditText registerAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (registerAddress2 == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registerCity;
      EditText registerCity = ViewBindings.findChildViewById(rootView, id);
      if (registerCity == null) {
        break missingId;
      }

      id = R.id.registerConfirmPassword;
      EditText registerConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPassword == null) {
        break missingId;
      }

      id = R.id.registerEmail;
      EditText registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.registerFirstName;
      EditText registerFirstName = ViewBindings.findChildViewById(rootView, id);
      if (registerFirstName == null) {
        break missingId;
      }

      id = R.id.registerJobtile;
      EditText registerJobtile = ViewBindings.findChildViewById(rootView, id);
      if (registerJobtile == null) {
        break missingId;
      }

      id = R.id.registerMpn;
      EditText registerMpn = ViewBindings.findChildViewById(rootView, id);
      if (registerMpn == null) {
        break missingId;
      }

      id = R.id.registerOrganisation;
      EditText registerOrganisation = ViewBindings.findChildViewById(rootView, id);
      if (registerOrganisation == null) {
        break missingId;
      }

      id = R.id.registerPassword;
      EditText registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.registerPostcode;
      EditText registerPostcode = ViewBindings.findChildViewById(rootView, id);
      if (registerPostcode == null) {
        break missingId;
      }

      id = R.id.registerRegion;
      EditText registerRegion = ViewBindings.findChildViewById(rootView, id);
      if (registerRegion == null) {
        break missingId;
      }

      id = R.id.registerSurname;
      EditText registerSurname = ViewBindings.findChildViewById(rootView, id);
      if (registerSurname == null) {
        break missingId;
      }

      id = R.id.registerTitle;
      EditText registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.registerUsername;
      EditText registerUsername = ViewBindings.findChildViewById(rootView, id);
      if (registerUsername == null) {
        break missingId;
      }

      id = R.id.requiredLabel;
      TextView requiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (requiredLabel == null) {
        break missingId;
      }

      id = R.id.surameLabelView;
      TextView surameLabelView = ViewBindings.findChildViewById(rootView, id);
      if (surameLabelView == null) {
        break missingId;
      }

      // This generically named view is required like the rest; renaming its id in the layout
      // renames the field too and breaks every caller that uses textView.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleLabelView;
      TextView titleLabelView = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelView == null) {
        break missingId;
      }

      id = R.id.usernameLabelView;
      TextView usernameLabelView = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabelView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The argument order must match the
      // constructor's parameter order exactly, because many neighbours share a type (EditText or
      // TextView) and a swap would still compile while wiring the wrong views.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, address1LabelView,
          address2LabelView, cityLabelView, confirmPasswordLabelView, countryLabelView,
          countrySpinner, emailLabelView, jobTitleLabelView, mpnLabelView, organisationLabelView,
          passwordLabelView, postcodeLabelView, regionLabelView, registerAddress1, registerAddress2,
          registerButton, registerCity, registerConfirmPassword, registerEmail, registerFirstName,
          registerJobtile, registerMpn, registerOrganisation, registerPassword, registerPostcode,
          registerRegion, registerSurname, registerTitle, registerUsername, requiredLabel,
          surameLabelView, textView, titleLabelView, usernameLabelView);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.prilera.v3:id/registerButton", so the message names the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise for every caller; a layout
    // without registerMpn, for instance, fails here before any field could be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
