/*
 * Builds a FragmentMappingLayoutBinding from an inflated view tree whose root is a
 * ConstraintLayout. The public constructor collects the root and six views listed in the static id
 * table into an array. The private constructor casts those views into the superclass fields. The
 * only mutable state is one dirty-flag word under the object's lock: it starts with all bits set,
 * invalidateAll sets it to 1 after construction, and j clears it.
 */
package com.dorvonix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public class FragmentMappingLayoutBindingImpl extends FragmentMappingLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The container gets slot 1, its two image views get slots 2 and 3, and the remaining
        // views get 4 to 6. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageContainer, 1);
        sViewsWithIds.put(R.id.imageBackgroundEffect, 2);
        sViewsWithIds.put(R.id.imageNewEffect, 3);
        sViewsWithIds.put(R.id.textLayoutType, 4);
        sViewsWithIds.put(R.id.keepLayoutButton, 5);
        sViewsWithIds.put(R.id.repeatMappingButton, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public FragmentMappingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: six mapped views plus the root.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMappingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image view in slot 2 is passed before the container in slot 1, because the
        // superclass lists it first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared here, after the fields are assigned and before u gets the
        // root.
        this.rootView.setTag(null);
        u(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        r();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending; the value is 1 right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean p(int localFieldId, Object object, int fieldId) {
        // No observed field change is ever reported here.
        return false;
    }

    @Override
    protected void j() {
        synchronized(this) {
            // Resetting to 0 ends the pending state until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
