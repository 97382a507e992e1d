/*
 * Gives typed access to the nine required children of the object detail layout, so each is
 * resolved by id once rather than on every use. Both inflate overloads build the tree from
 * R.layout.fragment_object_detail and hand its root to bind. bind looks up every child in a fixed
 * order and constructs the binding only when all of them are found. The toolbarView child is
 * passed through ViewToolbarGenericBinding.bind and stored as that nested binding rather than as a
 * View. A missing child ends bind with a NullPointerException naming its id, so no instance holds
 * a null field.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentObjectDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btChangeInstallation;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final EditText etObjectName;

  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  @NonNull
  public final TextView tvMoveObject;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTypeGoup;

  @NonNull
  public final TextView tvTypeGroupDescription;

  @NonNull
  public final View vLine;

  /**
   * Private, so only bind creates instances, and each argument has already passed its null check.
   */
  private FragmentObjectDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btChangeInstallation, @NonNull RecyclerView devicesList,
      @NonNull EditText etObjectName, @NonNull ViewToolbarGenericBinding toolbarView,
      @NonNull TextView tvMoveObject, @NonNull TextView tvName, @NonNull TextView tvTypeGoup,
      @NonNull TextView tvTypeGroupDescription, @NonNull View vLine) {
    this.rootView = rootView;
    this.btChangeInstallation = btChangeInstallation;
    this.devicesList = devicesList;
    this.etObjectName = etObjectName;
    this.toolbarView = toolbarView;
    this.tvMoveObject = tvMoveObject;
    this.tvName = tvName;
    this.tvTypeGoup = tvTypeGoup;
    this.tvTypeGroupDescription = tvTypeGroupDescription;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested: the parent still supplies layout params
    // for the root, and adding the root by hand keeps the layout root, not the parent, as the
    // bound view. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_object_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObjectDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup, so if devices_list and tvName are both absent, the block is
      // left at devices_list and the message names that one.
      id = R.id.btChangeInstallation;
      MaterialButton btChangeInstallation = ViewBindings.findChildViewById(rootView, id);
      if (btChangeInstallation == null) {
        break missingId;
      }

      id = R.id.devices_list;
      RecyclerView devicesList = ViewBindings.findChildViewById(rootView, id);
      if (devicesList == null) {
        break missingId;
      }

      id = R.id.etObjectName;
      EditText etObjectName = ViewBindings.findChildViewById(rootView, id);
      if (etObjectName == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs before the later checks; if one of them fails, this nested binding is dropped along
      // with the exception.
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      id = R.id.tvMoveObject;
      TextView tvMoveObject = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveObject == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTypeGoup;
      TextView tvTypeGoup = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeGoup == null) {
        break missingId;
      }

      id = R.id.tvTypeGroupDescription;
      TextView tvTypeGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeGroupDescription == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is only cast, not looked up, so a root of another class throws ClassCastException
      // here.
      return new FragmentObjectDetailBinding((ConstraintLayout) rootView, btChangeInstallation,
          devicesList, etObjectName, binding_toolbarView, tvMoveObject, tvName, tvTypeGoup,
          tvTypeGroupDescription, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
