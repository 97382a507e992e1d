/*
 * Gives typed access to the fragment_sign_in views: the email and password fields, the connect
 * button and the buttonForgotPassword button, under a LinearLayout root. Inflation always ends in
 * bind, which resolves the four ids in turn and throws, naming the first that is absent. A
 * returned binding therefore has every field set.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

/**
 * Binding for R.layout.fragment_sign_in.
 */
public final class FragmentSignInBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonForgotPassword;

  @NonNull
  public final MaterialButton connect;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final AppCompatEditText editPassword;

  private FragmentSignInBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonForgotPassword, @NonNull MaterialButton connect,
      @NonNull AppCompatEditText editEmail, @NonNull AppCompatEditText editPassword) {
    this.rootView = rootView;
    this.buttonForgotPassword = buttonForgotPassword;
    this.connect = connect;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    // Checks buttonForgotPassword, connect, editEmail and editPassword in that order. A null
    // result skips the return and falls through to the throw.
    missingId: {
      id = R.id.buttonForgotPassword;
      MaterialButton buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.connect;
      MaterialButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.editEmail;
      AppCompatEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPassword;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      return new FragmentSignInBinding((LinearLayout) rootView, buttonForgotPassword, connect,
          editEmail, editPassword);
    }
    // Example: a layout that has both buttons but lacks editEmail leaves id at R.id.editEmail, and
    // the message ends in id/editEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
