/*
 * Gathers the views of the fragment_mapping_tips layout into one object: four tip image and text
 * pairs, a title, a scroll view, a go-next container, a mapping button and a nested toolbar
 * binding. inflate builds the layout and delegates to bind. bind looks up each id in a fixed order
 * and either constructs the binding with every view or throws, naming the first id it could not
 * find. The toolbar is kept as a ViewToolbarGenericBinding rather than a raw view, so callers
 * reach its children through that object.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentMappingTipsBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; bind casts the root to ConstraintLayout, so a root of
   * any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout goNextContainer;

  @NonNull
  public final MaterialButton goToMapping;

  @NonNull
  public final ScrollView nestedScrollView;

  @NonNull
  public final AppCompatImageView tip0Image;

  @NonNull
  public final AppCompatTextView tip0Text;

  @NonNull
  public final AppCompatImageView tip1Image;

  @NonNull
  public final AppCompatTextView tip1Text;

  @NonNull
  public final AppCompatImageView tip2Image;

  @NonNull
  public final AppCompatTextView tip2Text;

  @NonNull
  public final AppCompatImageView tip3Image;

  @NonNull
  public final AppCompatTextView tip3Text;

  @NonNull
  public final TextView title;

  /**
   * Holds the object returned by ViewToolbarGenericBinding.bind for the view under
   * R.id.toolbarView, not that view itself.
   */
  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  private FragmentMappingTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout goNextContainer, @NonNull MaterialButton goToMapping,
      @NonNull ScrollView nestedScrollView, @NonNull AppCompatImageView tip0Image,
      @NonNull AppCompatTextView tip0Text, @NonNull AppCompatImageView tip1Image,
      @NonNull AppCompatTextView tip1Text, @NonNull AppCompatImageView tip2Image,
      @NonNull AppCompatTextView tip2Text, @NonNull AppCompatImageView tip3Image,
      @NonNull AppCompatTextView tip3Text, @NonNull TextView title,
      @NonNull ViewToolbarGenericBinding toolbarView) {
    this.rootView = rootView;
    this.goNextContainer = goNextContainer;
    this.goToMapping = goToMapping;
    this.nestedScrollView = nestedScrollView;
    this.tip0Image = tip0Image;
    this.tip0Text = tip0Text;
    this.tip1Image = tip1Image;
    this.tip1Text = tip1Text;
    this.tip2Image = tip2Image;
    this.tip2Text = tip2Text;
    this.tip3Image = tip3Image;
    this.tip3Text = tip3Text;
    this.title = title;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMappingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the layout's root element get no
    // container to build them, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMappingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // but still return the layout root, which bind needs; with true it would return the parent.
    View root = inflater.inflate(R.layout.fragment_mapping_tips, parent, false);
    // attachToParent true with a null parent fails with NullPointerException on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMappingTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.go_next_container;
      // Lookups run in this order, so when several ids are missing only the earliest one here is
      // reported; go_next_container is checked before goToMapping, and so on down to toolbarView.
      FrameLayout goNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (goNextContainer == null) {
        break missingId;
      }

      id = R.id.goToMapping;
      MaterialButton goToMapping = ViewBindings.findChildViewById(rootView, id);
      if (goToMapping == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tip0_image;
      // The assignment fixes the expected class, so a view under tip0_image that is not an
      // AppCompatImageView throws ClassCastException here instead of reporting it as missing.
      AppCompatImageView tip0Image = ViewBindings.findChildViewById(rootView, id);
      if (tip0Image == null) {
        break missingId;
      }

      id = R.id.tip0_text;
      AppCompatTextView tip0Text = ViewBindings.findChildViewById(rootView, id);
      if (tip0Text == null) {
        break missingId;
      }

      id = R.id.tip1_image;
      AppCompatImageView tip1Image = ViewBindings.findChildViewById(rootView, id);
      if (tip1Image == null) {
        break missingId;
      }

      id = R.id.tip1_text;
      AppCompatTextView tip1Text = ViewBindings.findChildViewById(rootView, id);
      if (tip1Text == null) {
        break missingId;
      }

      id = R.id.tip2_image;
      AppCompatImageView tip2Image = ViewBindings.findChildViewById(rootView, id);
      if (tip2Image == null) {
        break missingId;
      }

      id = R.id.tip2_text;
      AppCompatTextView tip2Text = ViewBindings.findChildViewById(rootView, id);
      if (tip2Text == null) {
        break missingId;
      }

      id = R.id.tip3_image;
      AppCompatImageView tip3Image = ViewBindings.findChildViewById(rootView, id);
      if (tip3Image == null) {
        break missingId;
      }

      id = R.id.tip3_text;
      AppCompatTextView tip3Text = ViewBindings.findChildViewById(rootView, id);
      if (tip3Text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // Looked up as a plain View because the field stores a nested binding built from it, not the
      // view.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Called only after the null check above, so it never receives null; how it handles its own
      // missing children is decided inside that class.
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      // The cast requires the layout's root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all lookups have already succeeded.
      return new FragmentMappingTipsBinding((ConstraintLayout) rootView, goNextContainer,
          goToMapping, nestedScrollView, tip0Image, tip0Text, tip1Image, tip1Text, tip2Image,
          tip2Text, tip3Image, tip3Text, title, binding_toolbarView);
    }
    // Worked case: if tip2_text is absent, the tip0 and tip1 views are found and then dropped, id
    // holds R.id.tip2_text, and the message ends with that resource's name, ending in
    // id/tip2_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
