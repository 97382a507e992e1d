/*
 * Looks up the views of the fragment_device_info layout by id and keeps them in public final
 * fields, so callers need no casts or repeated searches. An instance comes from either inflate
 * overload, which builds the view tree and passes its root to bind, or from calling bind directly
 * on a tree that already exists. bind checks every id in a fixed order and wraps the toolbarView
 * child in its own ViewToolbarGenericBinding. It then either constructs the holder or throws,
 * naming the first absent id. Every field is set once in the private constructor and never
 * reassigned.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, so instances exist only through bind.
 */
public final class FragmentDeviceInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed through getRoot; bind casts it, so the top
   * element of the tree must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout advancedSettingsLayout;

  @NonNull
  public final MaterialButton buttonUpdateFirmware;

  /**
   * A ConstraintLayout found among the root's descendants, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayout replaceLayout;

  @NonNull
  public final TextView textActiveLeds;

  @NonNull
  public final TextView textFirmware;

  @NonNull
  public final TextView textIPAddress;

  @NonNull
  public final TextView textLedProfile;

  @NonNull
  public final TextView textMACAddress;

  @NonNull
  public final TextView textModel;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNetwork;

  @NonNull
  public final TextView textRssi;

  /**
   * Holds a nested binding rather than a view; bind finds the view with id toolbarView and builds
   * this object from it with ViewToolbarGenericBinding.bind.
   */
  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  @NonNull
  public final TextView tvAdvancedSettings;

  @NonNull
  public final TextView tvFirmware;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLedProfileName;

  @NonNull
  public final TextView tvLeds;

  @NonNull
  public final TextView tvMacaddress;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final TextView tvRssi;

  /**
   * The vLine fields are typed as plain View, so bind accepts a view of any class at these ids.
   */
  @NonNull
  public final View vLineAdvancedSettings;

  @NonNull
  public final View vLineFirmware;

  @NonNull
  public final View vLineIp;

  @NonNull
  public final View vLineLed;

  @NonNull
  public final View vLineMac;

  @NonNull
  public final View vLineModel;

  @NonNull
  public final View vLineName;

  @NonNull
  public final View vLineNetwork;

  @NonNull
  public final View vLineProfile;

  @NonNull
  public final View vLineReplace;

  @NonNull
  public final View vLineRssi;

  @NonNull
  public final TextView warningFirmware;

  /**
   * Only bind calls this, after every lookup succeeded, so no argument is null. The argument order
   * must match bind's final call exactly: most parameters share the type TextView, so swapping two
   * would still compile but tie each field to the wrong view.
   */
  private FragmentDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout advancedSettingsLayout, @NonNull MaterialButton buttonUpdateFirmware,
      @NonNull ConstraintLayout clContainer, @NonNull LinearLayout replaceLayout,
      @NonNull TextView textActiveLeds, @NonNull TextView textFirmware,
      @NonNull TextView textIPAddress, @NonNull TextView textLedProfile,
      @NonNull TextView textMACAddress, @NonNull TextView textModel, @NonNull TextView textName,
      @NonNull TextView textNetwork, @NonNull TextView textRssi,
      @NonNull ViewToolbarGenericBinding toolbarView, @NonNull TextView tvAdvancedSettings,
      @NonNull TextView tvFirmware, @NonNull TextView tvIp, @NonNull TextView tvLedProfileName,
      @NonNull TextView tvLeds, @NonNull TextView tvMacaddress, @NonNull TextView tvModelName,
      @NonNull TextView tvName, @NonNull TextView tvNetwork, @NonNull TextView tvReplace,
      @NonNull TextView tvRssi, @NonNull View vLineAdvancedSettings, @NonNull View vLineFirmware,
      @NonNull View vLineIp, @NonNull View vLineLed, @NonNull View vLineMac,
      @NonNull View vLineModel, @NonNull View vLineName, @NonNull View vLineNetwork,
      @NonNull View vLineProfile, @NonNull View vLineReplace, @NonNull View vLineRssi,
      @NonNull TextView warningFirmware) {
    this.rootView = rootView;
    this.advancedSettingsLayout = advancedSettingsLayout;
    this.buttonUpdateFirmware = buttonUpdateFirmware;
    this.clContainer = clContainer;
    this.replaceLayout = replaceLayout;
    this.textActiveLeds = textActiveLeds;
    this.textFirmware = textFirmware;
    this.textIPAddress = textIPAddress;
    this.textLedProfile = textLedProfile;
    this.textMACAddress = textMACAddress;
    this.textModel = textModel;
    this.textName = textName;
    this.textNetwork = textNetwork;
    this.textRssi = textRssi;
    this.toolbarView = toolbarView;
    this.tvAdvancedSettings = tvAdvancedSettings;
    this.tvFirmware = tvFirmware;
    this.tvIp = tvIp;
    this.tvLedProfileName = tvLedProfileName;
    this.tvLeds = tvLeds;
    this.tvMacaddress = tvMacaddress;
    this.tvModelName = tvModelName;
    this.tvName = tvName;
    this.tvNetwork = tvNetwork;
    this.tvReplace = tvReplace;
    this.tvRssi = tvRssi;
    this.vLineAdvancedSettings = vLineAdvancedSettings;
    this.vLineFirmware = vLineFirmware;
    this.vLineIp = vLineIp;
    this.vLineLed = vLineLed;
    this.vLineMac = vLineMac;
    this.vLineModel = vLineModel;
    this.vLineName = vLineName;
    this.vLineNetwork = vLineNetwork;
    this.vLineProfile = vLineProfile;
    this.vLineReplace = vLineReplace;
    this.vLineRssi = vLineRssi;
    this.warningFirmware = warningFirmware;
  }

  /**
   * Returns the exact view passed to bind, typed as ConstraintLayout because bind cast it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the inflater has no parent to build the
   * root's layout params from.
   */
  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always tells the inflater not to attach and adds the root itself afterwards. This way bind
   * gets the inflated root rather than the parent, which the inflater returns when it attaches.
   * Passing parent still lets the inflater create layout params for the root. When attachToParent
   * is true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root stays added to parent, because addView has already run.
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in field order, and the first null result ends the
   * search. For example, if textModel and tvName were both absent, the lookups would stop at
   * textModel, that id would be reported, and tvName would never be checked.
   */
  @NonNull
  public static FragmentDeviceInfoBinding bind(@NonNull View rootView) {
    // Leaves the block holding the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.advancedSettingsLayout;
      // findChildViewById is generic and its result is cast to the declared local type, so a view
      // of another class at this id fails with ClassCastException rather than returning null.
      LinearLayout advancedSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsLayout == null) {
        break missingId;
      }

      id = R.id.buttonUpdateFirmware;
      MaterialButton buttonUpdateFirmware = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateFirmware == null) {
        break missingId;
      }

      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.replaceLayout;
      LinearLayout replaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (replaceLayout == null) {
        break missingId;
      }

      id = R.id.textActiveLeds;
      TextView textActiveLeds = ViewBindings.findChildViewById(rootView, id);
      if (textActiveLeds == null) {
        break missingId;
      }

      id = R.id.textFirmware;
      TextView textFirmware = ViewBindings.findChildViewById(rootView, id);
      if (textFirmware == null) {
        break missingId;
      }

      id = R.id.textIPAddress;
      TextView textIPAddress = ViewBindings.findChildViewById(rootView, id);
      if (textIPAddress == null) {
        break missingId;
      }

      id = R.id.textLedProfile;
      TextView textLedProfile = ViewBindings.findChildViewById(rootView, id);
      if (textLedProfile == null) {
        break missingId;
      }

      id = R.id.textMACAddress;
      TextView textMACAddress = ViewBindings.findChildViewById(rootView, id);
      if (textMACAddress == null) {
        break missingId;
      }

      id = R.id.textModel;
      TextView textModel = ViewBindings.findChildViewById(rootView, id);
      if (textModel == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textNetwork;
      TextView textNetwork = ViewBindings.findChildViewById(rootView, id);
      if (textNetwork == null) {
        break missingId;
      }

      id = R.id.textRssi;
      TextView textRssi = ViewBindings.findChildViewById(rootView, id);
      if (textRssi == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // Looked up as a plain View, because what is kept is the nested binding, not the view
      // itself.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested bind runs even when a later id would turn
      // out missing, and anything it throws propagates out uncaught.
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      id = R.id.tvAdvancedSettings;
      TextView tvAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.tvFirmware;
      TextView tvFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmware == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvLedProfileName;
      TextView tvLedProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvLedProfileName == null) {
        break missingId;
      }

      id = R.id.tvLeds;
      TextView tvLeds = ViewBindings.findChildViewById(rootView, id);
      if (tvLeds == null) {
        break missingId;
      }

      id = R.id.tvMacaddress;
      TextView tvMacaddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMacaddress == null) {
        break missingId;
      }

      id = R.id.tvModelName;
      TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvModelName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNetwork;
      TextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tvReplace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tvRssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      id = R.id.vLineAdvancedSettings;
      View vLineAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (vLineAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.vLineFirmware;
      View vLineFirmware = ViewBindings.findChildViewById(rootView, id);
      if (vLineFirmware == null) {
        break missingId;
      }

      id = R.id.vLineIp;
      View vLineIp = ViewBindings.findChildViewById(rootView, id);
      if (vLineIp == null) {
        break missingId;
      }

      id = R.id.vLineLed;
      View vLineLed = ViewBindings.findChildViewById(rootView, id);
      if (vLineLed == null) {
        break missingId;
      }

      id = R.id.vLineMac;
      View vLineMac = ViewBindings.findChildViewById(rootView, id);
      if (vLineMac == null) {
        break missingId;
      }

      id = R.id.vLineModel;
      View vLineModel = ViewBindings.findChildViewById(rootView, id);
      if (vLineModel == null) {
        break missingId;
      }

      id = R.id.vLineName;
      View vLineName = ViewBindings.findChildViewById(rootView, id);
      if (vLineName == null) {
        break missingId;
      }

      id = R.id.vLineNetwork;
      View vLineNetwork = ViewBindings.findChildViewById(rootView, id);
      if (vLineNetwork == null) {
        break missingId;
      }

      id = R.id.vLineProfile;
      View vLineProfile = ViewBindings.findChildViewById(rootView, id);
      if (vLineProfile == null) {
        break missingId;
      }

      id = R.id.vLineReplace;
      View vLineReplace = ViewBindings.findChildViewById(rootView, id);
      if (vLineReplace == null) {
        break missingId;
      }

      id = R.id.vLineRssi;
      View vLineRssi = ViewBindings.findChildViewById(rootView, id);
      if (vLineRssi == null) {
        break missingId;
      }

      id = R.id.warningFirmware;
      TextView warningFirmware = ViewBindings.findChildViewById(rootView, id);
      if (warningFirmware == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-id exception.
      return new FragmentDeviceInfoBinding((ConstraintLayout) rootView, advancedSettingsLayout,
          buttonUpdateFirmware, clContainer, replaceLayout, textActiveLeds, textFirmware,
          textIPAddress, textLedProfile, textMACAddress, textModel, textName, textNetwork,
          textRssi, binding_toolbarView, tvAdvancedSettings, tvFirmware, tvIp, tvLedProfileName,
          tvLeds, tvMacaddress, tvModelName, tvName, tvNetwork, tvReplace, tvRssi,
          vLineAdvancedSettings, vLineFirmware, vLineIp, vLineLed, vLineMac, vLineModel, vLineName,
          vLineNetwork, vLineProfile, vLineReplace, vLineRssi, warningFirmware);
    }
    // getResourceName turns the failing integer id into its package:type/entry name, so the
    // message shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate need not declare
    // or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
