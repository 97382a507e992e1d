package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvonix.R;

/**
 * Binding for fragment_choose_mapping: the easy and advanced mapping choices and the next button.
 */
public final class FragmentChooseMappingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton advancedMappingButton;

  @NonNull
  public final ImageView advancedMappingImage;

  @NonNull
  public final TextView advancedMappingText;

  @NonNull
  public final RadioGroup choicesGroup;

  @NonNull
  public final RadioButton easyMappingButton;

  @NonNull
  public final ImageView easyMappingImage;

  @NonNull
  public final TextView easyMappingText;

  @NonNull
  public final Button goNext;

  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  private FragmentChooseMappingBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton advancedMappingButton, @NonNull ImageView advancedMappingImage, @NonNull TextView advancedMappingText, @NonNull RadioGroup choicesGroup, @NonNull RadioButton easyMappingButton, @NonNull ImageView easyMappingImage, @NonNull TextView easyMappingText, @NonNull Button goNext, @NonNull ViewToolbarGenericBinding toolbarView) {
    this.rootView = rootView;
    this.advancedMappingButton = advancedMappingButton;
    this.advancedMappingImage = advancedMappingImage;
    this.advancedMappingText = advancedMappingText;
    this.choicesGroup = choicesGroup;
    this.easyMappingButton = easyMappingButton;
    this.easyMappingImage = easyMappingImage;
    this.easyMappingText = easyMappingText;
    this.goNext = goNext;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseMappingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.advanced_mapping_button;
      RadioButton advancedMappingButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedMappingButton == null) {
        break missingId;
      }

      id = R.id.advancedMappingImage;
      ImageView advancedMappingImage = ViewBindings.findChildViewById(rootView, id);
      if (advancedMappingImage == null) {
        break missingId;
      }

      id = R.id.advancedMappingText;
      TextView advancedMappingText = ViewBindings.findChildViewById(rootView, id);
      if (advancedMappingText == null) {
        break missingId;
      }

      id = R.id.choicesGroup;
      RadioGroup choicesGroup = ViewBindings.findChildViewById(rootView, id);
      if (choicesGroup == null) {
        break missingId;
      }

      id = R.id.easy_mapping_button;
      RadioButton easyMappingButton = ViewBindings.findChildViewById(rootView, id);
      if (easyMappingButton == null) {
        break missingId;
      }

      id = R.id.easyMappingImage;
      ImageView easyMappingImage = ViewBindings.findChildViewById(rootView, id);
      if (easyMappingImage == null) {
        break missingId;
      }

      id = R.id.easyMappingText;
      TextView easyMappingText = ViewBindings.findChildViewById(rootView, id);
      if (easyMappingText == null) {
        break missingId;
      }

      id = R.id.goNext;
      Button goNext = ViewBindings.findChildViewById(rootView, id);
      if (goNext == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      return new FragmentChooseMappingBinding((ConstraintLayout) rootView, advancedMappingButton, advancedMappingImage, advancedMappingText, choicesGroup, easyMappingButton, easyMappingImage, easyMappingText, goNext, binding_toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
