/*
 * Binding for a toolbar layout with a back button and a title. The ConstraintLayout root at slot 0
 * stays private, and the ImageView at slot 1 and the TextView at slot 2 go to the superclass. It
 * holds no variables, so j() only clears mDirtyFlags. invalidateAll sets the flags to 1 before
 * calling r(), and hasPendingBindings reads them under the same lock.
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

public class CustomToolbarLayoutBindingImpl extends CustomToolbarLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.backButton, 1);
    // The title id comes from androidx.work.R instead of the app's own R, so slot 2 matches
    // whatever view carries that library id.
    sViewsWithIds.put(androidx.work.R.id.title, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1 so a pending rebind is reported before the first j() call; 0 means nothing is
   * pending.
   */
  private long mDirtyFlags = -1;
  public CustomToolbarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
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

  /**
   * Claims every variable as set while ignoring the value.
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

  /**
   * Casts slot 1 (backButton) to ImageView and slot 2 (title) to TextView; a different view type
   * under either id fails at these casts.
   */
  private CustomToolbarLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The root's tag is cleared before u(root) runs and before invalidateAll marks the binding
    // dirty.
    u(root);
    invalidateAll();
  }

}
