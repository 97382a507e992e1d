/*
 * Binds the fragment_update_network_settings layout to typed fields, so a caller can reach the two
 * password inputs, their container, the set-password button and three text views without looking
 * each one up. A caller either passes a LayoutInflater to inflate, which builds the layout and
 * hands its root to bind, or calls bind on a root it has already inflated. bind looks up the seven
 * children by resource id and builds the instance only when all of them are found. Otherwise it
 * throws a NullPointerException, so a returned binding never holds a null field.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Instances are made only through bind, because the constructor is private.
 */
public final class FragmentUpdateNetworkSettingsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so that getRoot can return a narrower type than the View declared by
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout passwordContainer;

  @NonNull
  public final MaterialButton setPassword;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wifiNetworkName;

  private FragmentUpdateNetworkSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText confirmPassword, @NonNull TextView description, @NonNull EditText password,
      @NonNull LinearLayout passwordContainer, @NonNull MaterialButton setPassword,
      @NonNull TextView title, @NonNull TextView wifiNetworkName) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.description = description;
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
  public static FragmentUpdateNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout params declared on the XML root, so
    // whoever adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs; parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_update_network_settings, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateNetworkSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.confirmPassword;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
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

      // The cast to ConstraintLayout runs only after all seven lookups succeed. A missing view is
      // therefore reported before a root of the wrong type, which would raise ClassCastException.
      return new FragmentUpdateNetworkSettingsBinding((ConstraintLayout) rootView, confirmPassword,
          description, password, passwordContainer, setPassword, title, wifiNetworkName);
    }
    // id still holds the id of the lookup that failed. For example, if password is absent, the
    // message ends with the name of R.id.password in package:type/entry form, and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
