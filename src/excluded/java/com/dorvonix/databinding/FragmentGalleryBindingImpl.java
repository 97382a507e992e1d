/*
 * Concrete binding for fragment_gallery, holding a RadioGroup, two MaterialRadioButtons, a
 * RecyclerView and an empty-state TextView. The public constructor fills a six-slot bindings array
 * from the id table. The private constructor casts the slots into the base fields and calls
 * invalidateAll to set the one dirty bit. No variables or observed fields exist, so j just clears
 * that bit.
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The RadioGroup takes slot 1, and its two buttons take slots 2 and 3.
    sViewsWithIds.put(R.id.selector, 1);
    sViewsWithIds.put(R.id.btn_gallery, 2);
    sViewsWithIds.put(R.id.btn_favourite, 3);
    sViewsWithIds.put(R.id.emptyViewItem, 4);
    sViewsWithIds.put(R.id.noFavorites, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // internal data

  private long mDirtyFlags = -1L;

  public FragmentGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 slots: root plus five mapped views.
    this(bindingComponent, root, o(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentGalleryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order: the slot 3 button, the slot 2 button, the
    // slot 4 recycler, the slot 5 text and finally the slot 1 group. A slot of another type throws
    // ClassCastException.
    super(bindingComponent, root, 0, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[3], (com.google.android.material.radiobutton.MaterialRadioButton) bindings[2],
        (androidx.recyclerview.widget.RecyclerView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.RadioGroup) bindings[1]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared once it is stored.
    this.mboundView0.setTag(null);
    u(root);
    // Overwrites the initial -1 with 0x1.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports true from construction or invalidateAll until j has run.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    r();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    // Every local field id, including 0, returns false.
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  protected void j() {
    // Resets the flag under the same lock the other methods use.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
