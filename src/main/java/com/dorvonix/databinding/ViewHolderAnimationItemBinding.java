/*
 * Binds an animation list item: a ConstraintLayout root with an effect name, a FrameBufferView
 * preview and a selection layout. inflate creates the item detached, optionally adds it to a
 * parent and passes the root to bind. bind takes container from the root itself and looks up the
 * other three children in order, throwing on the first one missing. As a result, every constructed
 * binding holds five non-null views.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.FrameBufferView;
import com.dorvonix.R;

/**
 * <strong>Do not depend on the backing layout {@link R.layout#view_holder_animation_item}.</strong>
 */
@SuppressWarnings("unused")
public final class ViewHolderAnimationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView effectName;

  @NonNull
  public final FrameBufferView previewImage;

  @NonNull
  public final ConstraintLayout selection;

  private ViewHolderAnimationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView effectName,
      @NonNull FrameBufferView previewImage, @NonNull ConstraintLayout selection) {
    this.rootView = rootView;
    this.container = container;
    this.effectName = effectName;
    this.previewImage = previewImage;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderAnimationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderAnimationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the item as the result. A null parent with attachToParent true
    // makes addView throw.
    View root = inflater.inflate(R.layout.view_holder_animation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderAnimationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookup order decides the report: a layout with no preview and no selection fails at
      // previewImage.
      id = R.id.effectName;
      TextView effectName = ViewBindings.findChildViewById(rootView, id);
      if (effectName == null) {
        break missingId;
      }

      id = R.id.previewImage;
      FrameBufferView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.selection;
      ConstraintLayout selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      return new ViewHolderAnimationItemBinding((ConstraintLayout) rootView, container, effectName,
          previewImage, selection);
    }
    // Maps the stored ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
