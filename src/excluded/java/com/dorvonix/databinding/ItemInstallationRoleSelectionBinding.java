/*
 * Binds a row layout that pairs a RadioButton with a TextView and gives callers typed references
 * to both. Callers either inflate the layout through one of the two inflate overloads, which both
 * end in bind, or call bind on a view that is already inflated. bind looks each view up by id and
 * builds the holder, or throws if one is absent. An instance holds only these view references and
 * no other state.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ItemInstallationRoleSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbRole;

  @NonNull
  public final TextView tvRole;

  private ItemInstallationRoleSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbRole, @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.rbRole = rbRole;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstallationRoleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstallationRoleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; the inflater
    // does not attach it, and attaching happens below through addView, so attachToParent true with
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_installation_role_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstallationRoleSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in the order rbRole, then tvRole, and id is reassigned before each lookup,
      // so when both views are absent the exception names rbRole.
      id = R.id.rbRole;
      RadioButton rbRole = ViewBindings.findChildViewById(rootView, id);
      if (rbRole == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of any other class
      // fails here with ClassCastException instead of the missing-view exception.
      return new ItemInstallationRoleSelectionBinding((ConstraintLayout) rootView, rbRole, tvRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
