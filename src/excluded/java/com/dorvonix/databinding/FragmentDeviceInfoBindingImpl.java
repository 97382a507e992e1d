/*
 * Concrete binding for fragment_device_info that wires fourteen views from the layout and has no
 * variables to apply. The public constructor collects a fifteen-slot bindings array using the
 * id-to-slot table. The private constructor casts each slot to the type the base constructor
 * expects and clears the root's tag. It then marks the binding dirty with invalidateAll.
 * hasPendingBindings reads that mark, and j only resets it.
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public class FragmentDeviceInfoBindingImpl extends FragmentDeviceInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots run 1 to 14 in layout order; slot 0 is kept for the root LinearLayout.
    sViewsWithIds.put(R.id.textName, 1);
    sViewsWithIds.put(R.id.buttonChangeLeds, 2);
    sViewsWithIds.put(R.id.textActiveLeds, 3);
    sViewsWithIds.put(R.id.separatorChangeLeds, 4);
    sViewsWithIds.put(R.id.textModel, 5);
    sViewsWithIds.put(R.id.containerLedProfile, 6);
    sViewsWithIds.put(R.id.textLedProfile, 7);
    sViewsWithIds.put(R.id.separatorLedProfile, 8);
    sViewsWithIds.put(R.id.textIPAddress, 9);
    sViewsWithIds.put(R.id.textMACAddress, 10);
    sViewsWithIds.put(R.id.textFirmware, 11);
    sViewsWithIds.put(R.id.textWaringFirmware, 12);
    sViewsWithIds.put(R.id.textNetwork, 13);
    sViewsWithIds.put(R.id.buttonUpdateFirmware, 14);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  // internal data

  private long mDirtyFlags = -1L;

  public FragmentDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 slots: the root plus the fourteen mapped views.
    this(bindingComponent, root, o(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private FragmentDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. For example, slot 2
    // (buttonChangeLeds) goes first and is cast to LinearLayout, and slot 14
    // (buttonUpdateFirmware) follows as a MaterialButton. A slot of another type throws
    // ClassCastException here.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[2], (com.google.android.material.button.MaterialButton) bindings[14],
        (android.widget.LinearLayout) bindings[6], (android.view.View) bindings[4], (android.view.View) bindings[8],
        (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[9],
        (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[12]);
    // Slot 0 is the layout root and is cast to LinearLayout to match the field type.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    u(root);
    // Replaces the initial -1 with 0x1, so hasPendingBindings is true until j runs.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // All reads and writes of mDirtyFlags happen under the instance lock.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The one bit is enough, because nothing finer is tracked.
      mDirtyFlags = 0x1L;
    }
    r();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id, ignores the value and returns true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    // The layout observes no local fields, so this returns false for every id.
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  protected void j() {
    synchronized(this) {
      // With no expressions to evaluate, the only work is clearing the pending flag.
      mDirtyFlags = 0;
    }
  }
}
