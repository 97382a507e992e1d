/*
 * Wraps the view_wizard_pattern_item layout in a typed holder: inflate builds the view tree and
 * passes it to bind, which finds four required child views by id and keeps references to them. The
 * binding stores only references, so every public field points into the same tree that getRoot
 * returns. A missing child stops construction with an exception that names the first absent id.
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

import com.android.app.ui.widget.wizard.FrameOpenGlView;
import com.dorvonix.R;

public final class ViewWizardPatternItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickView;

  @NonNull
  public final FrameOpenGlView frameOpenGlView;

  @NonNull
  public final ImageView patternTextView;

  @NonNull
  public final TextView title;

  private ViewWizardPatternItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickView, @NonNull FrameOpenGlView frameOpenGlView,
      @NonNull ImageView patternTextView, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.frameOpenGlView = frameOpenGlView;
    this.patternTextView = patternTextView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWizardPatternItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no container layout params, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWizardPatternItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for that
    // parent but leaves adding the view to the next step; a true attachToParent requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_wizard_pattern_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWizardPatternItemBinding bind(@NonNull View rootView) {
    // On a missing view, 'id' holds the id reported in the exception below.
    int id;
    // Lookups run in a fixed order and the first null leaves the block, so if click_view exists
    // but frame_open_gl_view does not, the message names frame_open_gl_view and the later ids are
    // never checked.
    missingId: {
      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.frame_open_gl_view;
      FrameOpenGlView frameOpenGlView = ViewBindings.findChildViewById(rootView, id);
      if (frameOpenGlView == null) {
        break missingId;
      }

      id = R.id.pattern_text_view;
      ImageView patternTextView = ViewBindings.findChildViewById(rootView, id);
      if (patternTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewWizardPatternItemBinding((ConstraintLayout) rootView, clickView,
          frameOpenGlView, patternTextView, title);
    }
    // getResourceName gives the full package:type/entry name of the last id tried, which is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
