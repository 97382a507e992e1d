/*
 * Gives typed access to the nine required children of the onboarding mapping setups layout. These
 * are a title, a description, a button and two parallel groups, abstract and square, each made of
 * an image, a title and a description text. Inflation builds the tree from
 * R.layout.fragment_onboarding_mapping_setups, and bind resolves all children against the root in
 * one pass into final fields. Construction is all-or-nothing: one absent child stops bind with a
 * NullPointerException naming it, so a partly filled binding never reaches a caller.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentOnboardingMappingSetupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton positiveButton;

  /**
   * The abstract and square groups share no type, so code that handles both options alike must
   * address each group's three fields by name.
   */
  @NonNull
  public final TextView setupAbstractDescr;

  @NonNull
  public final ImageView setupAbstractIv;

  @NonNull
  public final TextView setupAbstractTitle;

  @NonNull
  public final TextView setupSquareDescr;

  @NonNull
  public final ImageView setupSquareIv;

  @NonNull
  public final TextView setupSquareTitle;

  @NonNull
  public final TextView title;

  /**
   * Private; the only caller is bind, which has already checked each argument for null.
   */
  private FragmentOnboardingMappingSetupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull MaterialButton positiveButton,
      @NonNull TextView setupAbstractDescr, @NonNull ImageView setupAbstractIv,
      @NonNull TextView setupAbstractTitle, @NonNull TextView setupSquareDescr,
      @NonNull ImageView setupSquareIv, @NonNull TextView setupSquareTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.positiveButton = positiveButton;
    this.setupAbstractDescr = setupAbstractDescr;
    this.setupAbstractIv = setupAbstractIv;
    this.setupAbstractTitle = setupAbstractTitle;
    this.setupSquareDescr = setupSquareDescr;
    this.setupSquareIv = setupSquareIv;
    this.setupSquareTitle = setupSquareTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingMappingSetupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingMappingSetupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so bind always receives the layout root. The
    // parent, if given, still supplies the root's layout params, and attachToParent true requires
    // one.
    View root = inflater.inflate(R.layout.fragment_onboarding_mapping_setups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingMappingSetupsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run description, positiveButton, the abstract group, the square group, then title;
      // with setup_abstract_iv and title both absent, id holds R.id.setup_abstract_iv when the
      // block is left.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.setup_abstract_descr;
      TextView setupAbstractDescr = ViewBindings.findChildViewById(rootView, id);
      if (setupAbstractDescr == null) {
        break missingId;
      }

      id = R.id.setup_abstract_iv;
      ImageView setupAbstractIv = ViewBindings.findChildViewById(rootView, id);
      if (setupAbstractIv == null) {
        break missingId;
      }

      id = R.id.setup_abstract_title;
      TextView setupAbstractTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupAbstractTitle == null) {
        break missingId;
      }

      id = R.id.setup_square_descr;
      TextView setupSquareDescr = ViewBindings.findChildViewById(rootView, id);
      if (setupSquareDescr == null) {
        break missingId;
      }

      id = R.id.setup_square_iv;
      ImageView setupSquareIv = ViewBindings.findChildViewById(rootView, id);
      if (setupSquareIv == null) {
        break missingId;
      }

      id = R.id.setup_square_title;
      TextView setupSquareTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupSquareTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is cast, not checked, so a root that
      // is not a ConstraintLayout throws ClassCastException.
      return new FragmentOnboardingMappingSetupsBinding((ConstraintLayout) rootView, description,
          positiveButton, setupAbstractDescr, setupAbstractIv, setupAbstractTitle, setupSquareDescr,
          setupSquareIv, setupSquareTitle, title);
    }
    // getResourceName gives the id in package:id/entry form, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
