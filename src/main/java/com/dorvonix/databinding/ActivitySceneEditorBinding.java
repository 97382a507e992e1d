/*
 * Gives typed, non-null handles to the scene editor screen's bottom menu, editor view, layout-name
 * label and custom toolbar. Both inflate overloads defer to bind, which checks the four children
 * in a fixed order inside a labeled block. The first missing child aborts the block and produces a
 * NullPointerException carrying its resource name. A binding is constructed only once all four are
 * found, so its public fields are never null.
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
import com.android.app.ui.widget.FxEditLayoutsView;
import com.android.app.ui.widget.SDCustomToolbarWidget;
import com.android.app.ui.widget.wizard.SDBottomNavigationWidget;
import com.dorvonix.R;

/**
 * Binding for activity_scene_editor: the scene editor with its toolbar, the selected layout name and the bottom menu.
 */
public final class ActivitySceneEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SDBottomNavigationWidget bottomNavigationView;

  @NonNull
  public final FxEditLayoutsView sceneEditor;

  @NonNull
  public final TextView selectedLayoutName;

  @NonNull
  public final SDCustomToolbarWidget toolbarCustom;

  /**
   * Private, so instances come from bind only.
   */
  private ActivitySceneEditorBinding(@NonNull ConstraintLayout rootView, @NonNull SDBottomNavigationWidget bottomNavigationView, @NonNull FxEditLayoutsView sceneEditor, @NonNull TextView selectedLayoutName, @NonNull SDCustomToolbarWidget toolbarCustom) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.sceneEditor = sceneEditor;
    this.selectedLayoutName = selectedLayoutName;
    this.toolbarCustom = toolbarCustom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is this layout's root view, which bind expects;
    // attaching to parent happens afterwards through addView.
    View root = inflater.inflate(R.layout.activity_scene_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneEditorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, so if both bottomNavigationView and toolbarCustom are absent,
      // only bottomNavigationView is reported.
      id = R.id.bottomNavigationView;
      SDBottomNavigationWidget bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.sceneEditor;
      FxEditLayoutsView sceneEditor = ViewBindings.findChildViewById(rootView, id);
      if (sceneEditor == null) {
        break missingId;
      }

      id = R.id.selectedLayoutName;
      TextView selectedLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayoutName == null) {
        break missingId;
      }

      id = R.id.toolbarCustom;
      SDCustomToolbarWidget toolbarCustom = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCustom == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups pass; a root of another
      // type ends in a ClassCastException instead.
      return new ActivitySceneEditorBinding((ConstraintLayout) rootView, bottomNavigationView, sceneEditor, selectedLayoutName, toolbarCustom);
    }
    // Reached only by a break, with id still holding the failed lookup: for example,
    // R.id.selectedLayoutName when the first two views exist but that label does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
