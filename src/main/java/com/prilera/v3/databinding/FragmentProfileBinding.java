/*
 * Gives typed access to the views of the fragment_profile layout: a ConstraintLayout root holding
 * labels and edit fields for personal, address and account details, a country spinner, a location
 * switch, action buttons and two FragmentContainerView slots. inflate builds the tree and hands
 * its root to bind. bind looks up 40 children by id and reuses the root for one more field. It
 * either returns a binding with every field set or throws naming the first view it could not find.
 * All fields are final and set once by the private constructor.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

/** A view binding for {@link android.view.ViewGroup} or its subclass. */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot(); profileRootLayout refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final EditText editTextConfirmPassword;

  @NonNull
  public final EditText editTextTextPassword;

  @NonNull
  public final TextView emailLabelView;

  @NonNull
  public final TextView jobTitleLabelView;

  /**
   * Declared as SwitchCompat, so the layout must use that class for this id or bind fails on the
   * cast.
   */
  @NonNull
  public final SwitchCompat locationSwitch;

  @NonNull
  public final Button logoutButton;

  /**
   * A container view for a nested fragment; this binding only holds the reference and does not
   * place any fragment in it.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final TextView mpnLabelView;

  @NonNull
  public final TextView nameLabelView;

  @NonNull
  public final TextView organisationLabelView;

  @NonNull
  public final TextView postcodeLabelView;

  @NonNull
  public final EditText profileAddress1;

  @NonNull
  public final EditText profileAddress2;

  @NonNull
  public final EditText profileCity;

  /**
   * Typed as AppCompatSpinner, so the layout element with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatSpinner profileCountrySpinner;

  @NonNull
  public final EditText profileEmail;

  @NonNull
  public final EditText profileFirstName;

  @NonNull
  public final EditText profileJobtile;

  @NonNull
  public final EditText profileMpn;

  @NonNull
  public final EditText profileOrganisation;

  @NonNull
  public final EditText profilePostcode;

  @NonNull
  public final EditText profileRegion;

  /**
   * Not a child lookup: it is the root view itself, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout profileRootLayout;

  @NonNull
  public final EditText profileSurname;

  @NonNull
  public final EditText profileTitle;

  @NonNull
  public final EditText profileUsername;

  /**
   * Second container view; as with mapContainer, this binding does not fill it.
   */
  @NonNull
  public final FragmentContainerView profilepicupload;

  @NonNull
  public final TextView regionLabelView;

  @NonNull
  public final ImageButton showPasswordButton;

  @NonNull
  public final TextView surameLabelView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView titleLabelView;

  @NonNull
  public final Button upadteProfileButton;

  @NonNull
  public final Button uploadNewIDButton;

  @NonNull
  public final TextView usernameLabelView;

  /**
   * Arguments follow the field order; only bind calls this, after every lookup has returned
   * non-null.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address1LabelView, @NonNull TextView address2LabelView,
      @NonNull TextView cityLabelView, @NonNull TextView confirmPasswordLabelView,
      @NonNull TextView countryLabelView, @NonNull EditText editTextConfirmPassword,
      @NonNull EditText editTextTextPassword, @NonNull TextView emailLabelView,
      @NonNull TextView jobTitleLabelView, @NonNull SwitchCompat locationSwitch,
      @NonNull Button logoutButton, @NonNull FragmentContainerView mapContainer,
      @NonNull TextView mpnLabelView, @NonNull TextView nameLabelView,
      @NonNull TextView organisationLabelView, @NonNull TextView postcodeLabelView,
      @NonNull EditText profileAddress1, @NonNull EditText profileAddress2,
      @NonNull EditText profileCity, @NonNull AppCompatSpinner profileCountrySpinner,
      @NonNull EditText profileEmail, @NonNull EditText profileFirstName,
      @NonNull EditText profileJobtile, @NonNull EditText profileMpn,
      @NonNull EditText profileOrganisation, @NonNull EditText profilePostcode,
      @NonNull EditText profileRegion, @NonNull ConstraintLayout profileRootLayout,
      @NonNull EditText profileSurname, @NonNull EditText profileTitle,
      @NonNull EditText profileUsername, @NonNull FragmentContainerView profilepicupload,
      @NonNull TextView regionLabelView, @NonNull ImageButton showPasswordButton,
      @NonNull TextView surameLabelView, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView titleLabelView, @NonNull Button upadteProfileButton,
      @NonNull Button uploadNewIDButton, @NonNull TextView usernameLabelView) {
    // Stores each argument in the field of the same name; no checks run here, as bind has already
    // done them.
    this.rootView = rootView;
    this.address1LabelView = address1LabelView;
    this.address2LabelView = address2LabelView;
    this.cityLabelView = cityLabelView;
    this.confirmPasswordLabelView = confirmPasswordLabelView;
    this.countryLabelView = countryLabelView;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.editTextTextPassword = editTextTextPassword;
    this.emailLabelView = emailLabelView;
    this.jobTitleLabelView = jobTitleLabelView;
    this.locationSwitch = locationSwitch;
    this.logoutButton = logoutButton;
    this.mapContainer = mapContainer;
    this.mpnLabelView = mpnLabelView;
    this.nameLabelView = nameLabelView;
    this.organisationLabelView = organisationLabelView;
    this.postcodeLabelView = postcodeLabelView;
    this.profileAddress1 = profileAddress1;
    this.profileAddress2 = profileAddress2;
    this.profileCity = profileCity;
    this.profileCountrySpinner = profileCountrySpinner;
    this.profileEmail = profileEmail;
    this.profileFirstName = profileFirstName;
    this.profileJobtile = profileJobtile;
    this.profileMpn = profileMpn;
    this.profileOrganisation = profileOrganisation;
    this.profilePostcode = profilePostcode;
    this.profileRegion = profileRegion;
    this.profileRootLayout = profileRootLayout;
    this.profileSurname = profileSurname;
    this.profileTitle = profileTitle;
    this.profileUsername = profileUsername;
    this.profilepicupload = profilepicupload;
    this.regionLabelView = regionLabelView;
    this.showPasswordButton = showPasswordButton;
    this.surameLabelView = surameLabelView;
    this.textView = textView;
    this.textView2 = textView2;
    this.titleLabelView = titleLabelView;
    this.upadteProfileButton = upadteProfileButton;
    this.uploadNewIDButton = uploadNewIDButton;
    this.usernameLabelView = usernameLabelView;
  }

  /**
   * Returns the root passed to bind, the same object as profileRootLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, not the parent, which bind needs
    // as its argument; parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Manual attach after inflating; a true flag with a null parent throws NullPointerException
    // from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is the root of this layout's tree;
   * passing a child view instead would make lookups for views outside that child fail.
   */
  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error code that follows; the only
    // normal exit is the return at its end.
    missingId: {
      // id is updated before each lookup so that, after a break, it holds the id of the view that
      // was missing; lookups run in field order and stop at the first miss.
      id = R.id.address1LabelView;
      // findChildViewById searches below the root and infers its return type from this variable,
      // so a view of the wrong class under this id throws ClassCastException instead of returning
      // null.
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

      id = R.id.editTextConfirmPassword;
      EditText editTextConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      // R.id.editTextTextPassword is one integer shared by every layout using that name, including
      // fragment_login; the search stays within this root's tree, so the two screens do not clash.
      id = R.id.editTextTextPassword;
      EditText editTextTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPassword == null) {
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

      // SwitchCompat here, not the framework Switch; the assignment's type decides the cast.
      id = R.id.locationSwitch;
      SwitchCompat locationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // Must exist even though nothing is placed in it here; a layout without this id makes bind
      // throw.
      id = R.id.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mpnLabelView;
      TextView mpnLabelView = ViewBindings.findChildViewById(rootView, id);
      if (mpnLabelView == null) {
        break missingId;
      }

      id = R.id.nameLabelView;
      TextView nameLabelView = ViewBindings.findChildViewById(rootView, id);
      if (nameLabelView == null) {
        break missingId;
      }

      id = R.id.organisationLabelView;
      TextView organisationLabelView = ViewBindings.findChildViewById(rootView, id);
      if (organisationLabelView == null) {
        break missingId;
      }

      id = R.id.postcodeLabelView;
      TextView postcodeLabelView = ViewBindings.findChildViewById(rootView, id);
      if (postcodeLabelView == null) {
        break missingId;
      }

      id = R.id.profileAddress1;
      EditText profileAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (profileAddress1 == null) {
        break missingId;
      }

      id = R.id.profileAddress2;
      EditText profileAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (profileAddress2 == null) {
        break missingId;
      }

      id = R.id.profileCity;
      EditText profileCity = ViewBindings.findChildViewById(rootView, id);
      if (profileCity == null) {
        break missingId;
      }

      // The spinner lookup follows the same rule: a null result aborts, a wrong class throws on
      // assignment.
      id = R.id.profileCountrySpinner;
      AppCompatSpinner profileCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileCountrySpinner == null) {
        break missingId;
      }

      id = R.id.profileEmail;
      EditText profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profileFirstName;
      EditText profileFirstName = ViewBindings.findChildViewById(rootView, id);
      if (profileFirstName == null) {
        break missingId;
      }

      id = R.id.profileJobtile;
      EditText profileJobtile = ViewBindings.findChildViewById(rootView, id);
      if (profileJobtile == null) {
        break missingId;
      }

      id = R.id.profileMpn;
      EditText profileMpn = ViewBindings.findChildViewById(rootView, id);
      if (profileMpn == null) {
        break missingId;
      }

      id = R.id.profileOrganisation;
      EditText profileOrganisation = ViewBindings.findChildViewById(rootView, id);
      if (profileOrganisation == null) {
        break missingId;
      }

      id = R.id.profilePostcode;
      EditText profilePostcode = ViewBindings.findChildViewById(rootView, id);
      if (profilePostcode == null) {
        break missingId;
      }

      id = R.id.profileRegion;
      EditText profileRegion = ViewBindings.findChildViewById(rootView, id);
      if (profileRegion == null) {
        break missingId;
      }

      // The root is cast and reused instead of searched for, because findChildViewById looks only
      // below the root and would not find it; no id is set, since this step has no null case to
      // report.
      ConstraintLayout profileRootLayout = (ConstraintLayout) rootView;

      id = R.id.profileSurname;
      EditText profileSurname = ViewBindings.findChildViewById(rootView, id);
      if (profileSurname == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      EditText profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.profileUsername;
      EditText profileUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileUsername == null) {
        break missingId;
      }

      // Second FragmentContainerView; like mapContainer it only has to be present with this id.
      id = R.id.profilepicupload;
      FragmentContainerView profilepicupload = ViewBindings.findChildViewById(rootView, id);
      if (profilepicupload == null) {
        break missingId;
      }

      id = R.id.regionLabelView;
      TextView regionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (regionLabelView == null) {
        break missingId;
      }

      id = R.id.showPasswordButton;
      ImageButton showPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordButton == null) {
        break missingId;
      }

      id = R.id.surameLabelView;
      TextView surameLabelView = ViewBindings.findChildViewById(rootView, id);
      if (surameLabelView == null) {
        break missingId;
      }

      // Generic names such as textView also appear in the login binding; each binding resolves
      // them only under its own root.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.titleLabelView;
      TextView titleLabelView = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelView == null) {
        break missingId;
      }

      // The lookup order follows the fields, not the on-screen order, so the reported missing view
      // is the first one absent in this sequence.
      id = R.id.upadteProfileButton;
      Button upadteProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (upadteProfileButton == null) {
        break missingId;
      }

      id = R.id.uploadNewIDButton;
      Button uploadNewIDButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadNewIDButton == null) {
        break missingId;
      }

      id = R.id.usernameLabelView;
      TextView usernameLabelView = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabelView == null) {
        break missingId;
      }

      // Reached only after all 40 lookups succeed; rootView and profileRootLayout are passed as
      // the same object.
      return new FragmentProfileBinding((ConstraintLayout) rootView, address1LabelView,
          address2LabelView, cityLabelView, confirmPasswordLabelView, countryLabelView,
          editTextConfirmPassword, editTextTextPassword, emailLabelView, jobTitleLabelView,
          locationSwitch, logoutButton, mapContainer, mpnLabelView, nameLabelView,
          organisationLabelView, postcodeLabelView, profileAddress1, profileAddress2, profileCity,
          profileCountrySpinner, profileEmail, profileFirstName, profileJobtile, profileMpn,
          profileOrganisation, profilePostcode, profileRegion, profileRootLayout, profileSurname,
          profileTitle, profileUsername, profilepicupload, regionLabelView, showPasswordButton,
          surameLabelView, textView, textView2, titleLabelView, upadteProfileButton,
          uploadNewIDButton, usernameLabelView);
    }
    // Example: if the layout lacks uploadNewIDButton, every earlier lookup succeeds, id still
    // holds R.id.uploadNewIDButton at the break, and the exception message ends in its name of the
    // form package:id/uploadNewIDButton.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, not as a null field, so callers either get a
    // complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
