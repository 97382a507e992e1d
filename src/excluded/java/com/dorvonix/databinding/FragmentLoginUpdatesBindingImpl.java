/*
 * Wraps a layout of a plain View, an AppCompat image view, three AppCompat text views and two
 * buttons inside a ConstraintLayout root, and exposes them through FragmentLoginUpdatesBinding.
 * The public constructor sizes an eight-slot array, seven views plus the root, from the static id
 * table. The private constructor casts each slot to its field. A dirty-flag word guarded by the
 * object's lock tracks pending bindings between invalidateAll and j.
 */
package com.dorvonix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.work.R;

public class FragmentLoginUpdatesBindingImpl extends FragmentLoginUpdatesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are filled from these ids, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.dorvonix.R.id.background, 2);
        sViewsWithIds.put(com.dorvonix.R.id.icon, 3);
        // This entry is keyed by a literal id instead of an R constant. Its view fills slot 4 and
        // becomes the third argument to the superclass.
        sViewsWithIds.put(2131362103, 4);
        sViewsWithIds.put(com.dorvonix.R.id.positiveButton, 5);
        sViewsWithIds.put(com.dorvonix.R.id.negativeButton, 6);
        sViewsWithIds.put(com.dorvonix.R.id.bottomMessage, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public FragmentLoginUpdatesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: seven mapped views and the root.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLoginUpdatesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The plain View in slot 2 comes first and the text view in slot 7 comes second, matching
        // the superclass parameters rather than slot numbers.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        u(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word with 1 instead of adding a bit.
                mDirtyFlags = 0x1L;
        }
        r();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Always true, and no variable is kept.
            return variableSet;
    }

    @Override
    protected boolean p(int localFieldId, Object object, int fieldId) {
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
