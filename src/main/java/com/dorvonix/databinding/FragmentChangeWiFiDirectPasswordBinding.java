/*
 * Binds the views of the fragment_change_wi_fi_direct_password layout, a form with two password
 * fields, a network-name label and a set button, to typed public fields. inflate loads the layout,
 * optionally attaches it to a parent, and delegates to bind. bind resolves every required child by
 * ID and builds the binding through the private constructor. Holding a binding therefore means
 * every field is non-null; a missing ID surfaces as an exception from bind rather than as a null
 * field.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dorvonix.R;

public final class FragmentChangeWiFiDirectPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextView description;

  /**
   * The wrapper layout and its edit text are bound separately, so a caller can set errors or hints
   * on the wrapper while reading text from confirmPassword.
   */
  @NonNull
  public final TextInputLayout inputLayoutConfirmPassword;

  /**
   * Pairs with password the same way inputLayoutConfirmPassword pairs with confirmPassword.
   */
  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final LinearLayout passwordContainer;

  @NonNull
  public final MaterialButton setPassword;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wifiNetworkName;

  private FragmentChangeWiFiDirectPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText confirmPassword, @NonNull TextView description,
      @NonNull TextInputLayout inputLayoutConfirmPassword,
      @NonNull TextInputLayout inputLayoutPassword, @NonNull TextInputEditText password,
      @NonNull LinearLayout passwordContainer, @NonNull MaterialButton setPassword,
      @NonNull TextView title, @NonNull TextView wifiNetworkName) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.description = description;
    this.inputLayoutConfirmPassword = inputLayoutConfirmPassword;
    this.inputLayoutPassword = inputLayoutPassword;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.setPassword = setPassword;
    this.title = title;
    this.wifiNetworkName = wifiNetworkName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeWiFiDirectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent-derived
    // LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeWiFiDirectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested; the manual addView below does
    // the attaching, which keeps the returned root this layout's own top view.
    View root = inflater.inflate(R.layout.fragment_change_wi_fi_direct_password, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeWiFiDirectPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return to the error code below, carrying the current ID in
    // id; with confirmPassword present but description absent, id is R.id.description at the
    // break.
    missingId: {
      id = R.id.confirmPassword;
      // The cast to TextInputEditText happens at this assignment, so a differently typed view with
      // this ID fails with ClassCastException, not with the missing-view error.
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.inputLayoutConfirmPassword;
      TextInputLayout inputLayoutConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.inputLayoutPassword;
      TextInputLayout inputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      LinearLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.setPassword;
      MaterialButton setPassword = ViewBindings.findChildViewById(rootView, id);
      if (setPassword == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wifiNetworkName;
      TextView wifiNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (wifiNetworkName == null) {
        break missingId;
      }

      // Runs only when all nine children were found; casting the root means the layout's top
      // element must be a ConstraintLayout.
      return new FragmentChangeWiFiDirectPasswordBinding((ConstraintLayout) rootView,
          confirmPassword, description, inputLayoutConfirmPassword, inputLayoutPassword, password,
          passwordContainer, setPassword, title, wifiNetworkName);
    }
    // Only the first missing ID in lookup order is reported; any later missing ones show up one at
    // a time on later runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
