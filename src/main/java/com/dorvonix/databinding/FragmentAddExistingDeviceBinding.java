/*
 * Binds the views of the fragment_add_existing_device layout to typed fields on a ConstraintLayout
 * root. inflate creates the view tree and hands its root to bind. bind checks nine required
 * children by id and then builds the binding, or throws with the name of the first one it could
 * not find. Because a binding only exists once every lookup has succeeded, callers can use the
 * three buttons, the text views, the preview image and the scroll view without null checks.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentAddExistingDeviceBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind, so getRoot returns the concrete layout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addToDeviceList;

  @NonNull
  public final MaterialButton buttonSkipSetup;

  @NonNull
  public final MaterialButton goToConfigure;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView packPreview;

  @NonNull
  public final TextView title;

  @NonNull
  public final ScrollView view3;

  @NonNull
  public final TextView weFound;

  private FragmentAddExistingDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addToDeviceList, @NonNull MaterialButton buttonSkipSetup,
      @NonNull MaterialButton goToConfigure, @NonNull TextView model, @NonNull TextView name,
      @NonNull ImageView packPreview, @NonNull TextView title, @NonNull ScrollView view3,
      @NonNull TextView weFound) {
    this.rootView = rootView;
    this.addToDeviceList = addToDeviceList;
    this.buttonSkipSetup = buttonSkipSetup;
    this.goToConfigure = goToConfigure;
    this.model = model;
    this.name = name;
    this.packPreview = packPreview;
    this.title = title;
    this.view3 = view3;
    this.weFound = weFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddExistingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params are applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddExistingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout root itself. Attaching
    // happens manually below and fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_existing_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddExistingDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run from addToDeviceList through weFound in this order. If, say, both model and
      // title were missing, only model would be reported.
      id = R.id.addToDeviceList;
      MaterialButton addToDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (addToDeviceList == null) {
        break missingId;
      }

      id = R.id.buttonSkipSetup;
      MaterialButton buttonSkipSetup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkipSetup == null) {
        break missingId;
      }

      id = R.id.goToConfigure;
      MaterialButton goToConfigure = ViewBindings.findChildViewById(rootView, id);
      if (goToConfigure == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.packPreview;
      ImageView packPreview = ViewBindings.findChildViewById(rootView, id);
      if (packPreview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view3;
      ScrollView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The resource id is we_found while the field is weFound, so renaming the id in the layout
      // means changing this lookup too.
      id = R.id.we_found;
      TextView weFound = ViewBindings.findChildViewById(rootView, id);
      if (weFound == null) {
        break missingId;
      }

      // Succeeds only when the layout's top element is a ConstraintLayout; otherwise a
      // ClassCastException is thrown here after every lookup has passed.
      return new FragmentAddExistingDeviceBinding((ConstraintLayout) rootView, addToDeviceList,
          buttonSkipSetup, goToConfigure, model, name, packPreview, title, view3, weFound);
    }
    // Builds the message from the full resource name of the failing id, in package:type/entry
    // form, for example ending in id/we_found when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
