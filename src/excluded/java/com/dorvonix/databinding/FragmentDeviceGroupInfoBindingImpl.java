/*
 * Concrete binding for fragment_device_group_info that looks up its views once and has no
 * variables or observed fields to refresh. The public constructor builds a six-slot bindings array
 * from sViewsWithIds. The private constructor casts the slots into the base-class fields and then
 * calls invalidateAll, which sets the single dirty bit. hasPendingBindings reports that bit, and j
 * clears it without writing to any view.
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

public class FragmentDeviceGroupInfoBindingImpl extends FragmentDeviceGroupInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each layout id maps to the slot its view takes in the bindings array. Slot 0 holds the root
    // ConstraintLayout, so the ids use slots 1 to 5.
    sViewsWithIds.put(R.id.device_group_info_name_til, 1);
    sViewsWithIds.put(R.id.device_group_info_name_edit_txt, 2);
    sViewsWithIds.put(R.id.device_group_info_type_title_txt, 3);
    sViewsWithIds.put(R.id.device_group_info_type_desc_txt, 4);
    sViewsWithIds.put(R.id.device_group_info_recycler, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // internal data

  private long mDirtyFlags = -1L;

  public FragmentDeviceGroupInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the array size: the root plus the five mapped views.
    this(bindingComponent, root, o(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentDeviceGroupInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order; for example, slot
    // 2, the edit text, goes first. A wrong slot or type throws ClassCastException here. The 0
    // means no observed local fields.
    super(bindingComponent, root, 0, (com.google.android.material.textfield.TextInputEditText) bindings[2],
        (com.google.android.material.textfield.TextInputLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[5],
        (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    u(root);
    // Runs after all fields are set. mDirtyFlags starts at -1, and this call replaces it with 0x1.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction or the last invalidateAll until j resets the flag.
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
    // The variable is ignored, and true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    // No local field ids are used, so every change report, id 0 included, returns false.
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  protected void j() {
    synchronized(this) {
      // Only the flag is cleared under the lock. No expressions exist, so no view is written.
      mDirtyFlags = 0;
    }
  }
}
