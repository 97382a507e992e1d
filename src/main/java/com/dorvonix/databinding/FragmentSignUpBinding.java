/*
 * Gives typed access to the fragment_sign_up views under a ScrollView root: the name, surname,
 * email, password and password-confirm fields, the terms checkbox and its text, the connect button
 * and the alreadyAccount text. The inflate overloads pass the inflated root to bind, which checks
 * nine ids one after another. It builds the binding only when all are present; otherwise it
 * throws, naming the first one missing.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

/**
 * Binding for R.layout.fragment_sign_up.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView alreadyAccount;

  @NonNull
  public final MaterialButton connect;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final AppCompatEditText editName;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatEditText editPasswordConfirm;

  @NonNull
  public final AppCompatEditText editSurname;

  @NonNull
  public final AppCompatCheckBox terms;

  @NonNull
  public final AppCompatTextView termsText;

  /**
   * Private; only bind calls it, after all nine lookups have returned non-null views.
   */
  private FragmentSignUpBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView alreadyAccount, @NonNull MaterialButton connect,
      @NonNull AppCompatEditText editEmail, @NonNull AppCompatEditText editName,
      @NonNull AppCompatEditText editPassword, @NonNull AppCompatEditText editPasswordConfirm,
      @NonNull AppCompatEditText editSurname, @NonNull AppCompatCheckBox terms,
      @NonNull AppCompatTextView termsText) {
    this.rootView = rootView;
    this.alreadyAccount = alreadyAccount;
    this.connect = connect;
    this.editEmail = editEmail;
    this.editName = editName;
    this.editPassword = editPassword;
    this.editPasswordConfirm = editPasswordConfirm;
    this.editSurname = editSurname;
    this.terms = terms;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back unattached and the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only lends layout params. The addView below is
    // the only attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order alreadyAccount, connect, editEmail, editName, editPassword,
    // editPasswordConfirm, editSurname, terms, termsText. id is set before each one, so a break
    // keeps the id of the first miss.
    missingId: {
      id = R.id.alreadyAccount;
      AppCompatTextView alreadyAccount = ViewBindings.findChildViewById(rootView, id);
      if (alreadyAccount == null) {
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

      id = R.id.editName;
      AppCompatEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editPassword;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPasswordConfirm;
      AppCompatEditText editPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.editSurname;
      AppCompatEditText editSurname = ViewBindings.findChildViewById(rootView, id);
      if (editSurname == null) {
        break missingId;
      }

      id = R.id.terms;
      AppCompatCheckBox terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.termsText;
      AppCompatTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      return new FragmentSignUpBinding((ScrollView) rootView, alreadyAccount, connect, editEmail,
          editName, editPassword, editPasswordConfirm, editSurname, terms, termsText);
    }
    // Example: if editPasswordConfirm is missing, the first five lookups pass and the sixth breaks
    // with that id, so the exception text ends in id/editPasswordConfirm. Later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
