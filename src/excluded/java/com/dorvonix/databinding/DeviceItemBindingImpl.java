/*
 * Binding for a device list item whose RelativeLayout root is kept as mboundView0. A status
 * ImageView and a name TextView are passed to the superclass. It has no variables. mDirtyFlags is
 * the only state: -1 initially, 1 after invalidateAll, and 0 after j(). All three reads and writes
 * are synchronized on the instance.
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public class DeviceItemBindingImpl extends DeviceItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.deviceStatus, 1);
    sViewsWithIds.put(R.id.deviceName, 2);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1;
  public DeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root at 0, deviceStatus at 1 and deviceName at 2.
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
   * Returns true for every variableId without storing anything.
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

  private DeviceItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass takes the TextView first, so slot 2 (deviceName) is passed ahead of slot 1
    // (deviceStatus).
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Tag cleared on the root only; the two child views keep theirs.
    this.mboundView0.setTag(null);
    u(root);
    invalidateAll();
  }

}
