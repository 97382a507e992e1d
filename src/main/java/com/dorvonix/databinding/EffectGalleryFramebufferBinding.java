/*
 * Binds the framebuffer effect gallery layout: a FrameBufferView, its MaterialCardView container,
 * a progress bar and a title, all under a ConstraintLayout root. inflate builds the tree from
 * R.layout.effect_gallery_framebuffer and passes the root to bind. bind resolves each child by id
 * in a fixed order and throws on the first missing one. The private constructor stores the results
 * in final fields, so instances come only from bind or inflate.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.FrameBufferView;
import com.google.android.material.card.MaterialCardView;
import com.dorvonix.R;

public final class EffectGalleryFramebufferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameBufferView frameBufferView;

  @NonNull
  public final MaterialCardView frameContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private EffectGalleryFramebufferBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameBufferView frameBufferView, @NonNull MaterialCardView frameContainer,
      @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.frameBufferView = frameBufferView;
    this.frameContainer = frameContainer;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectGalleryFramebufferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectGalleryFramebufferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, and the parent only supplies
    // layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.effect_gallery_framebuffer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectGalleryFramebufferBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before testing the result, which is how the code after the block
    // knows which id to report. For example, a missing frameContainer stops the lookups there, and
    // progress and title are never searched.
    missingId: {
      id = R.id.frame_buffer_view;
      FrameBufferView frameBufferView = ViewBindings.findChildViewById(rootView, id);
      if (frameBufferView == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      MaterialCardView frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only once all four children have been found. It throws
      // ClassCastException if the layout's root is of another type.
      return new EffectGalleryFramebufferBinding((ConstraintLayout) rootView, frameBufferView,
          frameContainer, progress, title);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
