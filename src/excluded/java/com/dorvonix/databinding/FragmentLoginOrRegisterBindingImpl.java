/*
 * Binds a layout with a ConstraintLayout root that holds a title text view, an inner
 * ConstraintLayout container, two buttons and two AppCompat text views, and passes them to the
 * fields of FragmentLoginOrRegisterBinding. The public constructor builds a seven-slot view array
 * from the static id table, and the private constructor unpacks it. The object's only mutable
 * state is a lock-guarded dirty-flag word, which is set to 1 by invalidateAll and cleared by j.
 */
package com.dorvonix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.work.R;

public class FragmentLoginOrRegisterBindingImpl extends FragmentLoginOrRegisterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six views take slots 1 to 6, and slot 0 is the root. Each id comes from the R class
        // named on its line.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.dorvonix.R.id.container, 2);
        sViewsWithIds.put(com.dorvonix.R.id.loginButton, 3);
        sViewsWithIds.put(com.dorvonix.R.id.registerButton, 4);
        sViewsWithIds.put(com.dorvonix.R.id.loginWithFacebook, 5);
        sViewsWithIds.put(com.dorvonix.R.id.bottomMessage, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public FragmentLoginOrRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 7 counts the six listed views and the root.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginOrRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow superclass order. The text view in slot 6 comes first, then the container
        // in slot 2, and the title from slot 1 comes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before u receives the root.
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
            // Returns true while any bit is set, including the all-ones starting value.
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
        // Reports no change for any field id, since no observable fields are tracked.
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
