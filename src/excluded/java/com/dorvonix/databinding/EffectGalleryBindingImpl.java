/*
 * Concrete binding for effect_gallery. The FrameLayout root at slot 0 is kept privately, and six
 * child views sit at slots 1 to 6. The public constructor asks ViewDataBinding.o for a seven-slot
 * array using sViewsWithIds. The private constructor then casts each slot into the superclass
 * fields in the superclass's parameter order. It has no variables, so mDirtyFlags only tracks a
 * pending rebind: -1 at start, 1 after invalidateAll, and 0 after j().
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public class EffectGalleryBindingImpl extends EffectGalleryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers decide where each view lands in the bindings array that the private constructor
    // reads; changing a number here requires changing the matching index there.
    sViewsWithIds.put(R.id.effectContainer, 1);
    sViewsWithIds.put(R.id.imageEffectGallery, 2);
    sViewsWithIds.put(R.id.gridEffectGallery, 3);
    sViewsWithIds.put(R.id.textEffectGallery, 4);
    sViewsWithIds.put(R.id.progressEffectGallery, 5);
    sViewsWithIds.put(R.id.errorView, 6);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1;
  public EffectGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the slot count: the root plus the six ids above.
    this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    r();
  }

  /**
   * Accepts any id and returns true, storing nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void j() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private EffectGalleryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Views go in superclass order, not slot order: container 1, errorView 6, grid 3, preview 2,
    // progress 5, caption 4.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (com.dorvonix.gui.widget.GridImageView) bindings[3]
        , (com.dorvonix.fxwizard.ui.widget.FxPreviewLite) bindings[2]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    u(root);
    invalidateAll();
  }

}
