package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvonix.R;

/**
 * Binding for activity_mapping: the camera preview, the start button, the toolbar and the container the preview screen is shown in.
 */
public final class ActivityMappingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStartPairing;

  @NonNull
  public final FrameLayout containerPreview;

  @NonNull
  public final ViewToolbarMappingBinding toolbarView;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityMappingBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonStartPairing, @NonNull FrameLayout containerPreview, @NonNull ViewToolbarMappingBinding toolbarView, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.buttonStartPairing = buttonStartPairing;
    this.containerPreview = containerPreview;
    this.toolbarView = toolbarView;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMappingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonStartPairing;
      Button buttonStartPairing = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartPairing == null) {
        break missingId;
      }

      id = R.id.containerPreview;
      FrameLayout containerPreview = ViewBindings.findChildViewById(rootView, id);
      if (containerPreview == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ViewToolbarMappingBinding binding_toolbarView = ViewToolbarMappingBinding.bind(toolbarView);

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityMappingBinding((ConstraintLayout) rootView, buttonStartPairing, containerPreview, binding_toolbarView, viewFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
