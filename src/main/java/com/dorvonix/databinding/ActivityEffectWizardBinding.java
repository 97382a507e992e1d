/*
 * Binds the activity_effect_wizard layout, a ConstraintLayout root carrying a custom toolbar,
 * bottom and layers navigation widgets, two preview widgets and a gesture view. Every child except
 * gestureDetector has its own widget class. inflate builds the tree and defers to bind, which
 * resolves the six children by id in order, throws on the first absent one, and then passes them
 * to the private constructor to be stored in final fields.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.FrameBufferView;
import com.android.app.ui.widget.LayoutBufferView;
import com.android.app.ui.widget.wizard.SDBottomNavigationWidget;
import com.android.app.ui.widget.wizard.SDCustomToolbarWidget;
import com.android.app.ui.widget.wizard.SDLayersMenuWidget;
import com.dorvonix.R;

public final class ActivityEffectWizardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SDBottomNavigationWidget bottomNavigationView;

  /**
   * Typed only as View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View gestureDetector;

  @NonNull
  public final FrameBufferView gridPreview;

  @NonNull
  public final SDLayersMenuWidget layersNavigationView;

  @NonNull
  public final LayoutBufferView layoutPreview;

  @NonNull
  public final SDCustomToolbarWidget toolbarCustom;

  private ActivityEffectWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SDBottomNavigationWidget bottomNavigationView, @NonNull View gestureDetector,
      @NonNull FrameBufferView gridPreview, @NonNull SDLayersMenuWidget layersNavigationView,
      @NonNull LayoutBufferView layoutPreview, @NonNull SDCustomToolbarWidget toolbarCustom) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.gestureDetector = gestureDetector;
    this.gridPreview = gridPreview;
    this.layersNavigationView = layersNavigationView;
    this.layoutPreview = layoutPreview;
    this.toolbarCustom = toolbarCustom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEffectWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEffectWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs the root's layout params without attaching it. Attachment follows only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_effect_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEffectWizardBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is reassigned before every lookup, so breaking out of this block leaves the
    // failing id for the message below. For example, a layout lacking layoutPreview yields a
    // message ending in id/layoutPreview, and toolbarCustom is never searched.
    missingId: {
      id = R.id.bottomNavigationView;
      SDBottomNavigationWidget bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.gestureDetector;
      View gestureDetector = ViewBindings.findChildViewById(rootView, id);
      if (gestureDetector == null) {
        break missingId;
      }

      id = R.id.gridPreview;
      FrameBufferView gridPreview = ViewBindings.findChildViewById(rootView, id);
      if (gridPreview == null) {
        break missingId;
      }

      id = R.id.layersNavigationView;
      SDLayersMenuWidget layersNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (layersNavigationView == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      LayoutBufferView layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.toolbarCustom;
      SDCustomToolbarWidget toolbarCustom = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCustom == null) {
        break missingId;
      }

      return new ActivityEffectWizardBinding((ConstraintLayout) rootView, bottomNavigationView,
          gestureDetector, gridPreview, layersNavigationView, layoutPreview, toolbarCustom);
    }
    // getResourceName expands the id into its package:type/entry name, and the exception is a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
