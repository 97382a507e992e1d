/*
 * Binding for a tab layout. The ConstraintLayout at slot 0 is kept privately as mboundView0, and
 * the image at slot 1 and the text at slot 2 go to the superclass. It has no variables.
 * mDirtyFlags starts at -1, invalidateAll sets it to 1 and calls r(), and j() resets it to 0. So
 * hasPendingBindings is true from an invalidation until the next j() call.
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

public class CustomTabBindingImpl extends CustomTabBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tabImg, 1);
    sViewsWithIds.put(R.id.tabTxt, 2);
  }

  /**
   * Root view taken from slot 0 of the bindings array; the constructor clears its tag.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;
  public CustomTabBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 3 covers the root plus the two ids in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
  /**
   * Reports no change for every localFieldId, since the private constructor registers 0 local
   * fields.
   */
  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Slot 1 (tabImg) is cast to ImageView and slot 2 (tabTxt) to TextView, so the layout must keep
   * those view types under those ids.
   */
  private CustomTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    u(root);
    invalidateAll();
  }

}
