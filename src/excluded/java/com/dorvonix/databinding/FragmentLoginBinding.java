/*
 * Declares the typed view fields for the fragment_login layout: an image view, an underlined text
 * view, a button, two text input fields, a LinearLayout panel and a title text view. It also
 * offers static factories that inflate that layout or attach to an existing view. Each overload
 * without a component fetches DataBindingUtil.getDefaultComponent and delegates to its deprecated
 * counterpart. The deprecated counterpart passes R.layout.fragment_login to ViewDataBinding and
 * casts the result. Subclasses supply the view references through the protected constructor.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dorvonix.R;
import com.dorvonix.gui.widget.UnderlinedTextView;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final UnderlinedTextView buttonForgotPassword;

  @NonNull
  public final MaterialButton connect;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final LinearLayout panelNotLogged;

  @NonNull
  public final TextView title;

  /**
   * Stores each view reference exactly as passed; the subclass takes them from its bindings array.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, UnderlinedTextView buttonForgotPassword, MaterialButton connect,
      TextInputEditText editEmail, TextInputEditText editPassword, LinearLayout panelNotLogged,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.buttonForgotPassword = buttonForgotPassword;
    this.connect = connect;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.panelNotLogged = panelNotLogged;
    this.title = title;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers that set none get the global one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast requires that the object produced for fragment_login be a FragmentLoginBinding; any
    // other type throws ClassCastException.
    return (FragmentLoginBinding) ViewDataBinding.n(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the inflated root is returned unattached
    // and without parent layout parameters.
    return (FragmentLoginBinding) ViewDataBinding.n(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // For a view that is already inflated, this also uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed, so the view passed in is expected to come from fragment_login; the
    // cast fails on any other binding type.
    return (FragmentLoginBinding) ViewDataBinding.i(component, view, R.layout.fragment_login);
  }
}
