/*
 * Gives typed, final references to the views of the activity_gif_importer layout. inflate inflates
 * the layout detached, attaches it by hand when asked and passes the root to bind; bind can also
 * be called on a tree inflated elsewhere. bind looks up each required view by id in a fixed order,
 * wraps the bounding_box and toolbarView subtrees in nested bindings and casts the root to
 * ConstraintLayout. The first missing id ends bind with a NullPointerException that names it.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.view.createeffect.gifimporter.GifScaleSlider;
import com.dorvonix.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls after all
 * lookups succeed.
 */
public final class ActivityGifImporterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundEnd;

  @NonNull
  public final View backgroundStart;

  @NonNull
  public final View backgroundTop;

  /**
   * Holds the nested binding built over the bounding_box view, not the view itself; toolbarView
   * below works the same way.
   */
  @NonNull
  public final PartLayoutBoundingBoxBinding boundingBox;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final AppCompatTextView imageNameTv;

  @NonNull
  public final ConstraintLayout navigationContainer;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final GifScaleSlider slider;

  @NonNull
  public final AppCompatTextView sliderMinusTv;

  @NonNull
  public final AppCompatTextView sliderPlusTv;

  @NonNull
  public final View thumbnailBox;

  @NonNull
  public final AppCompatImageView thumbnailIv;

  @NonNull
  public final ViewToolbarSelectedDeviceBinding toolbarView;

  private ActivityGifImporterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundBottom, @NonNull View backgroundEnd, @NonNull View backgroundStart,
      @NonNull View backgroundTop, @NonNull PartLayoutBoundingBoxBinding boundingBox,
      @NonNull TextView cancelTv, @NonNull AppCompatTextView imageNameTv,
      @NonNull ConstraintLayout navigationContainer, @NonNull TextView saveTv,
      @NonNull GifScaleSlider slider, @NonNull AppCompatTextView sliderMinusTv,
      @NonNull AppCompatTextView sliderPlusTv, @NonNull View thumbnailBox,
      @NonNull AppCompatImageView thumbnailIv,
      @NonNull ViewToolbarSelectedDeviceBinding toolbarView) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.backgroundEnd = backgroundEnd;
    this.backgroundStart = backgroundStart;
    this.backgroundTop = backgroundTop;
    this.boundingBox = boundingBox;
    this.cancelTv = cancelTv;
    this.imageNameTv = imageNameTv;
    this.navigationContainer = navigationContainer;
    this.saveTv = saveTv;
    this.slider = slider;
    this.sliderMinusTv = sliderMinusTv;
    this.sliderPlusTv = sliderPlusTv;
    this.thumbnailBox = thumbnailBox;
    this.thumbnailIv = thumbnailIv;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGifImporterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGifImporterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so LayoutInflater returns the layout's own root, not the
    // parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_gif_importer, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    // Attaching comes before bind, so a missing view throws with the root already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGifImporterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every break jumps past the return to the throw, so code after this block runs only when a
    // lookup failed.
    missingId: {
      // id is reassigned before each lookup so a break leaves the failing one in it; if
      // background_start alone is null, the message names background_start.
      id = R.id.background_bottom;
      View backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      id = R.id.background_end;
      View backgroundEnd = ViewBindings.findChildViewById(rootView, id);
      if (backgroundEnd == null) {
        break missingId;
      }

      id = R.id.background_start;
      View backgroundStart = ViewBindings.findChildViewById(rootView, id);
      if (backgroundStart == null) {
        break missingId;
      }

      id = R.id.background_top;
      View backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = R.id.bounding_box;
      View boundingBox = ViewBindings.findChildViewById(rootView, id);
      if (boundingBox == null) {
        break missingId;
      }
      // Built as soon as its container is found; if a later view is missing, this nested binding
      // is discarded.
      PartLayoutBoundingBoxBinding binding_boundingBox = PartLayoutBoundingBoxBinding.bind(boundingBox);

      id = R.id.cancel_tv;
      // findChildViewById is generic, so the result is cast here; a view of another class under
      // this id throws ClassCastException instead of counting as missing.
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.image_name_tv;
      AppCompatTextView imageNameTv = ViewBindings.findChildViewById(rootView, id);
      if (imageNameTv == null) {
        break missingId;
      }

      id = R.id.navigationContainer;
      ConstraintLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.slider;
      GifScaleSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider_minus_tv;
      AppCompatTextView sliderMinusTv = ViewBindings.findChildViewById(rootView, id);
      if (sliderMinusTv == null) {
        break missingId;
      }

      id = R.id.slider_plus_tv;
      AppCompatTextView sliderPlusTv = ViewBindings.findChildViewById(rootView, id);
      if (sliderPlusTv == null) {
        break missingId;
      }

      id = R.id.thumbnail_box;
      View thumbnailBox = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBox == null) {
        break missingId;
      }

      id = R.id.thumbnail_iv;
      AppCompatImageView thumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIv == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ViewToolbarSelectedDeviceBinding binding_toolbarView = ViewToolbarSelectedDeviceBinding.bind(toolbarView);

      // The root is cast only after all lookups succeed, so a missing view is reported before a
      // root that is not a ConstraintLayout.
      return new ActivityGifImporterBinding((ConstraintLayout) rootView, backgroundBottom,
          backgroundEnd, backgroundStart, backgroundTop, binding_boundingBox, cancelTv,
          imageNameTv, navigationContainer, saveTv, slider, sliderMinusTv, sliderPlusTv,
          thumbnailBox, thumbnailIv, binding_toolbarView);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
