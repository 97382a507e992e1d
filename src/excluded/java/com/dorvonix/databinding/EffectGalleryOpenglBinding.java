/*
 * Binds the OpenGL effect gallery layout: a FrameOpenGlView, a GridImageView, a progress bar and a
 * title text, all under a ConstraintLayout root. inflate builds the tree from
 * R.layout.effect_gallery_opengl and passes the root to bind. bind resolves each child by id and
 * throws if one is missing. The fields are final and set once by the private constructor, so bind
 * and inflate are the only ways to get an instance.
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

import com.android.app.ui.widget.GridImageView;
import com.android.app.ui.widget.wizard.FrameOpenGlView;
import com.dorvonix.R;

public final class EffectGalleryOpenglBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameOpenGlView frameOpenGlView;

  @NonNull
  public final GridImageView openGlGrid;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private EffectGalleryOpenglBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameOpenGlView frameOpenGlView, @NonNull GridImageView openGlGrid,
      @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.frameOpenGlView = frameOpenGlView;
    this.openGlGrid = openGlGrid;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectGalleryOpenglBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectGalleryOpenglBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; the flag check below attaches
    // it. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.effect_gallery_opengl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectGalleryOpenglBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Snake-case ids map to camel-case fields: frame_open_gl_view fills frameOpenGlView, and
      // open_gl_grid fills openGlGrid.
      id = R.id.frame_open_gl_view;
      FrameOpenGlView frameOpenGlView = ViewBindings.findChildViewById(rootView, id);
      if (frameOpenGlView == null) {
        break missingId;
      }

      id = R.id.open_gl_grid;
      GridImageView openGlGrid = ViewBindings.findChildViewById(rootView, id);
      if (openGlGrid == null) {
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

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout. That check happens only after all four lookups have succeeded.
      return new EffectGalleryOpenglBinding((ConstraintLayout) rootView, frameOpenGlView,
          openGlGrid, progress, title);
    }
    // id still holds whichever lookup broke out, so if progress is missing, its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
