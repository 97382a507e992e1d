/*
 * Holds typed handles to a blend_item row: its name label, FxPreview render and selection view
 * under a ConstraintLayout root. inflate ends in bind, which finds the three children in order. It
 * builds the binding only when all are present, and otherwise throws a NullPointerException with
 * the first missing view's resource name.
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
import com.android.app.ui.widget.wizard.FxPreview;

import com.dorvonix.R;

/**
 * Typed handles to blend_item.
 */
public final class BlendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blendName;

  @NonNull
  public final FxPreview blendRender;

  /**
   * Declared as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View blendSelected;

  private BlendItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blendName, @NonNull FxPreview blendRender, @NonNull View blendSelected) {
    this.rootView = rootView;
    this.blendName = blendName;
    this.blendRender = blendRender;
    this.blendSelected = blendSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the row's own root; addView attaches it when
    // asked.
    View root = inflater.inflate(R.layout.blend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlendItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.blendName;
      TextView blendName = ViewBindings.findChildViewById(rootView, id);
      if (blendName == null) {
        break missingId;
      }

      id = R.id.blendRender;
      FxPreview blendRender = ViewBindings.findChildViewById(rootView, id);
      if (blendRender == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means all three were found.
      id = R.id.blendSelected;
      View blendSelected = ViewBindings.findChildViewById(rootView, id);
      if (blendSelected == null) {
        break missingId;
      }

      return new BlendItemBinding((ConstraintLayout) rootView, blendName, blendRender, blendSelected);
    }
    // For instance, a row with blendName but no blendRender breaks with id at R.id.blendRender,
    // and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
