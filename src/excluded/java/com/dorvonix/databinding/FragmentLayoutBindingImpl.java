/*
 * Wraps an inflated layout whose root is a LinearLayout holding two buttons, a LayoutBufferView, a
 * ConstraintLayout panel and a text view, and passes them to the fields of FragmentLayoutBinding.
 * The id table assigns each of the five views a slot, and the bindings array built from it is
 * unpacked by the private constructor. A lock-guarded dirty-flag word is set by invalidateAll at
 * the end of construction and cleared by j.
 */
package com.dorvonix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public class FragmentLayoutBindingImpl extends FragmentLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 come from this table, and slot 0 is reserved for the root. The table is
        // static, so every instance shares it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_preview, 1);
        sViewsWithIds.put(R.id.panelChangeLayout, 2);
        sViewsWithIds.put(R.id.buttonCalibration, 3);
        sViewsWithIds.put(R.id.panelChangeLayoutDisabled, 4);
        sViewsWithIds.put(R.id.button_edit_scene, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootView;

    public FragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are requested: the five mapped views plus the root.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts matches the superclass constructor. For example, the button in
        // slot 3 comes first and the LayoutBufferView in slot 1 comes third.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.brilalia.com.presentation.ui.features.gallery.LayoutBufferView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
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
            // Any nonzero bit counts as pending; after construction the word holds 1.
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
        // Returns false for every field id, so no change to an observed object is reported.
        return false;
    }

    @Override
    protected void j() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
