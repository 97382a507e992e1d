/*
 * Gives typed access to the five required children of the onboarding name layout: two text views,
 * an EditText, an ImageView and a button. inflate builds the tree from
 * R.layout.fragment_onboarding_name and hands the root to bind. bind finds each child by id in
 * order and builds the binding only when all are present, otherwise throwing a
 * NullPointerException that names the first absent one.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentOnboardingNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final EditText name;

  @NonNull
  public final ImageView packPreview;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances only come from bind, with every view already checked.
   */
  private FragmentOnboardingNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoText, @NonNull EditText name, @NonNull ImageView packPreview,
      @NonNull MaterialButton save, @NonNull TextView title) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.name = name;
    this.packPreview = packPreview;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, using the parent only for layout params, then attaches when asked
    // so that the binding wraps the layout root; that path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With info_text present and name absent, id is already R.id.name when the block is left, so
      // the error names that view.
      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pack_preview;
      ImageView packPreview = ViewBindings.findChildViewById(rootView, id);
      if (packPreview == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another view class throws ClassCastException.
      return new FragmentOnboardingNameBinding((ConstraintLayout) rootView, infoText, name,
          packPreview, save, title);
    }
    // getResourceName yields the package:id/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
