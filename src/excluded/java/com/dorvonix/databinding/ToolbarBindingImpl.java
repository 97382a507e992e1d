/*
 * Wires the toolbar layout into ToolbarBinding. The static tables give each view an index in an
 * eight-slot array, with slot 0 the AppBarLayout root and slot 2 the included device_item binding,
 * and the constructor casts those slots into the base class fields. Pending work is tracked in
 * mDirtyFlags: bit 0x1 marks a change in the device binding and bit 0x2 a full invalidation. j
 * clears both bits and passes the device to k, and invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to the device as well.
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.BR;
import com.dorvonix.R;

public class ToolbarBindingImpl extends ToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 8 matches the slot count passed to o. Index 1, the devicesContainer LinearLayout,
        // holds the include whose binding lands in slot 2, which the constructor casts to
        // DeviceItemBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"device_item"},
            new int[] {2},
            new int[] {com.dorvonix.R.layout.device_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.imageStripe, 4);
        sViewsWithIds.put(R.id.mappingToolbarContainer, 5);
        sViewsWithIds.put(R.id.mappingProgressBar, 6);
        sViewsWithIds.put(R.id.devicesToolbarText, 7);
    }
    // views
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;

    public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, o(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, the device binding, and p handles it as localFieldId 0.
        super(bindingComponent, root, 1
            , (com.dorvonix.databinding.DeviceItemBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        t(this.device);
        this.devicesContainer.setTag(null);
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mboundView0.setTag(null);
        u(root);
        // The field initializer has already set mDirtyFlags to all ones by this point;
        // invalidateAll replaces that value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops bit 0x1, but the value stays nonzero, so
                // hasPendingBindings still reports work.
                mDirtyFlags = 0x2L;
        }
        device.invalidateAll();
        r();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (device.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        device.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean p(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDevice((com.dorvonix.databinding.DeviceItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevice(com.dorvonix.databinding.DeviceItemBinding Device, int fieldId) {
        // Only a whole-object change of the device, BR._all, sets bit 0x1; any other field id
        // returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything.
        return true;
    }

    @Override
    protected void j() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        k(device);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
    flag mapping end*/
}
