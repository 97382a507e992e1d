/*
 * Binds the fragment_create_installation layout to typed final fields: six plain views plus a
 * toolbar child. The inflate overloads build the tree and delegate to bind. bind checks seven ids
 * in order, throws NullPointerException naming the first absent one, and otherwise builds the
 * binding through the private constructor. The toolbar child is found as a plain View and wrapped
 * by ViewToolbarGenericBinding.bind, so this class stores that second binding instead of the view
 * itself.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentCreateInstallationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonOK;

  @NonNull
  public final EditText installationNameInput;

  @NonNull
  public final ScrollView scrollInstallations;

  @NonNull
  public final TextView textHelp;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNameLength;

  /**
   * Holds another binding object, not a View; reach the toolbar's own views through this object's
   * fields.
   */
  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  /**
   * Only bind calls this, once every lookup has returned a view.
   */
  private FragmentCreateInstallationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonOK, @NonNull EditText installationNameInput,
      @NonNull ScrollView scrollInstallations, @NonNull TextView textHelp,
      @NonNull TextView textName, @NonNull TextView textNameLength,
      @NonNull ViewToolbarGenericBinding toolbarView) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.installationNameInput = installationNameInput;
    this.scrollInstallations = scrollInstallations;
    this.textHelp = textHelp;
    this.textName = textName;
    this.textNameLength = textNameLength;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes only the root's layout params during inflation; attaching is done by addView. A
   * true attachToParent with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static FragmentCreateInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Among the seven ids, the first one missing in the order below is the one the exception names.
   */
  @NonNull
  public static FragmentCreateInstallationBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still held in 'id'.
    int id;
    missingId: {
      id = R.id.buttonOK;
      MaterialButton buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      // The field is installationNameInput, but the lookup uses the resource id
      // installation_name_input.
      id = R.id.installation_name_input;
      EditText installationNameInput = ViewBindings.findChildViewById(rootView, id);
      if (installationNameInput == null) {
        break missingId;
      }

      id = R.id.scrollInstallations;
      ScrollView scrollInstallations = ViewBindings.findChildViewById(rootView, id);
      if (scrollInstallations == null) {
        break missingId;
      }

      id = R.id.textHelp;
      TextView textHelp = ViewBindings.findChildViewById(rootView, id);
      if (textHelp == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textNameLength;
      TextView textNameLength = ViewBindings.findChildViewById(rootView, id);
      if (textNameLength == null) {
        break missingId;
      }

      // Only the toolbar's root view is checked here. Any exception thrown by
      // ViewToolbarGenericBinding.bind is not caught and passes straight to the caller.
      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      return new FragmentCreateInstallationBinding((ConstraintLayout) rootView, buttonOK,
          installationNameInput, scrollInstallations, textHelp, textName, textNameLength,
          binding_toolbarView);
    }
    // Rebuilds a readable name from the id held when the block was left, for example one ending in
    // :id/textNameLength if that was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
