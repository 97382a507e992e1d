/*
 * Binds the installation share layout, holding an invite button, a name input, a role list,
 * several text views and an included generic toolbar in final fields. inflate builds the layout
 * and gives its root to bind. bind resolves eleven ids in a fixed order and throws a
 * NullPointerException naming the first one that is missing, so any returned instance has every
 * field set. The toolbar include is wrapped in ViewToolbarGenericBinding, so toolbarView is a
 * nested binding and its views are reached through it.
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

public final class FragmentInstallationShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btInvite;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final EditText installationNameInput;

  @NonNull
  public final RecyclerView rvRoles;

  @NonNull
  public final TextView titleLevels;

  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  @NonNull
  public final TextView tvAbstract;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSuggest;

  private FragmentInstallationShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btInvite, @NonNull ConstraintLayout clHeader,
      @NonNull View dividerTop, @NonNull EditText installationNameInput,
      @NonNull RecyclerView rvRoles, @NonNull TextView titleLevels,
      @NonNull ViewToolbarGenericBinding toolbarView, @NonNull TextView tvAbstract,
      @NonNull TextView tvEmail, @NonNull TextView tvError, @NonNull TextView tvSuggest) {
    this.rootView = rootView;
    this.btInvite = btInvite;
    this.clHeader = clHeader;
    this.dividerTop = dividerTop;
    this.installationNameInput = installationNameInput;
    this.rvRoles = rvRoles;
    this.titleLevels = titleLevels;
    this.toolbarView = toolbarView;
    this.tvAbstract = tvAbstract;
    this.tvEmail = tvEmail;
    this.tvError = tvError;
    this.tvSuggest = tvSuggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallationShareBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallationShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root by itself. The root is added below only when
    // attachToParent is true, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_installation_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallationShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first null. If both btInvite and tvEmail are
      // absent, only btInvite is reported.
      id = R.id.btInvite;
      // findChildViewById returns null when no view below rootView has the id, and that null
      // triggers the break.
      MaterialButton btInvite = ViewBindings.findChildViewById(rootView, id);
      if (btInvite == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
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

      id = R.id.rvRoles;
      RecyclerView rvRoles = ViewBindings.findChildViewById(rootView, id);
      if (rvRoles == null) {
        break missingId;
      }

      id = R.id.titleLevels;
      TextView titleLevels = ViewBindings.findChildViewById(rootView, id);
      if (titleLevels == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // The include is fetched as a plain View. A null here means the include element is absent
      // from the layout.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The nested binding is built before the four text views after it are checked. If
      // tvAbstract, tvEmail, tvError or tvSuggest is missing, this binding has already been
      // created and is dropped along with the exception.
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      id = R.id.tvAbstract;
      TextView tvAbstract = ViewBindings.findChildViewById(rootView, id);
      if (tvAbstract == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvSuggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      // The cast throws a ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentInstallationShareBinding((ConstraintLayout) rootView, btInvite, clHeader,
          dividerTop, installationNameInput, rvRoles, titleLevels, binding_toolbarView, tvAbstract,
          tvEmail, tvError, tvSuggest);
    }
    // id still holds the lookup that failed, so the exception message names that view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
