/*
 * Binds the views of the fragment_blufi_network_settings layout to typed, final fields so callers
 * can reach them without their own lookups. Both inflate overloads load the layout and hand its
 * root to bind. bind looks up each required child by ID, casts the root to ConstraintLayout and
 * passes everything to the private constructor. The object only holds references fixed at
 * construction, and a layout missing any of the nine IDs makes bind throw instead of returning a
 * partial binding.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentBlufiNetworkSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the cast in bind is what guarantees it really
   * is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final MaterialButton connect;

  /**
   * Bound as a plain View, so callers get only View methods on it unless they cast it themselves.
   */
  @NonNull
  public final View dividerSpinner;

  @NonNull
  public final EditText password;

  @NonNull
  public final View permissionChecker;

  @NonNull
  public final Spinner spinnerWifi;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TextView title;

  private FragmentBlufiNetworkSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backButton, @NonNull MaterialButton connect,
      @NonNull View dividerSpinner, @NonNull EditText password, @NonNull View permissionChecker,
      @NonNull Spinner spinnerWifi, @NonNull TextView subTitle,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.connect = connect;
    this.dividerSpinner = dividerSpinner;
    this.password = password;
    this.permissionChecker = permissionChecker;
    this.spinnerWifi = spinnerWifi;
    this.subTitle = subTitle;
    this.swipeToRefresh = swipeToRefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlufiNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not turned into LayoutParams, so
    // whoever adds this root to a container later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlufiNetworkSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent build LayoutParams from the
    // root's attributes while the attach decision stays with the next step; attachToParent true
    // needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_blufi_network_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlufiNetworkSettingsBinding bind(@NonNull View rootView) {
    int id;
    // When the block is left, id holds the ID being looked up, so a break reports the first
    // missing view; lookups run in the listed order, so with both backButton and title absent the
    // error names backButton.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the root's descendants, not the root itself, and assigning the
      // match to a typed local casts it, so a view of another class under this ID throws
      // ClassCastException.
      FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.connect;
      MaterialButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.divider_spinner;
      View dividerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dividerSpinner == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.permissionChecker;
      View permissionChecker = ViewBindings.findChildViewById(rootView, id);
      if (permissionChecker == null) {
        break missingId;
      }

      id = R.id.spinnerWifi;
      Spinner spinnerWifi = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWifi == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups found a view; it throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new FragmentBlufiNetworkSettingsBinding((ConstraintLayout) rootView, backButton,
          connect, dividerSpinner, password, permissionChecker, spinnerWifi, subTitle,
          swipeToRefresh, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable; the local shares the label's name, which Java allows because labels and variables
    // live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
