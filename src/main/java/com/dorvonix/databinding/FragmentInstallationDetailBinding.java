/*
 * Binds the installation detail layout, exposing nine views plus the root as final fields: header
 * and member sections, a name input, a user list and an included generic toolbar. inflate creates
 * the layout and passes its root to bind. bind looks up the ids in a fixed order and aborts with a
 * NullPointerException naming the first one that is missing, so it never returns a half-filled
 * binding. The toolbar include is wrapped by ViewToolbarGenericBinding.bind, so toolbarView is a
 * binding object and its own views are reached through it.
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

public final class FragmentInstallationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btInviteMemeber;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clMember;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final EditText installationNameInput;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView titleUsers;

  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  private FragmentInstallationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btInviteMemeber, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout clMember, @NonNull View dividerTop,
      @NonNull EditText installationNameInput, @NonNull RecyclerView rvUsers,
      @NonNull TextView textName, @NonNull TextView titleUsers,
      @NonNull ViewToolbarGenericBinding toolbarView) {
    this.rootView = rootView;
    this.btInviteMemeber = btInviteMemeber;
    this.clHeader = clHeader;
    this.clMember = clMember;
    this.dividerTop = dividerTop;
    this.installationNameInput = installationNameInput;
    this.rvUsers = rvUsers;
    this.textName = textName;
    this.titleUsers = titleUsers;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing no parent and no attaching, so the caller must add getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root by itself. The manual addView below runs only when
    // attachToParent is true, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_installation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, which is also the order in which a
      // missing view is reported. If both clHeader and rvUsers are absent, the message names
      // clHeader and rvUsers is never checked.
      id = R.id.btInviteMemeber;
      // findChildViewById returns null when no view below rootView carries the id, and that null
      // leads to the break.
      MaterialButton btInviteMemeber = ViewBindings.findChildViewById(rootView, id);
      if (btInviteMemeber == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.clMember;
      ConstraintLayout clMember = ViewBindings.findChildViewById(rootView, id);
      if (clMember == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.installation_name_input;
      EditText installationNameInput = ViewBindings.findChildViewById(rootView, id);
      if (installationNameInput == null) {
        break missingId;
      }

      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.titleUsers;
      TextView titleUsers = ViewBindings.findChildViewById(rootView, id);
      if (titleUsers == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // The include is first found as a plain View. A null here means the include itself is absent
      // from the layout.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Only the include's root is passed on, and the nested binding resolves the toolbar's own
      // children from it.
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new FragmentInstallationDetailBinding((ConstraintLayout) rootView, btInviteMemeber,
          clHeader, clMember, dividerTop, installationNameInput, rvUsers, textName, titleUsers,
          binding_toolbarView);
    }
    // After a break, id holds the lookup that failed, so the message reports that single view by
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
