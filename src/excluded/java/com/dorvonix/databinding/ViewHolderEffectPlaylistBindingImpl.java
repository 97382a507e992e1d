/*
 * Binds a seven-slot view holder layout. The root ConstraintLayout sits at slot 0, and the delete
 * and drag icons, the preview card and image, and the timer label and timer text sit at slots 1 to
 * 6. The constructor hands these to the base class, then clears the root tag and calls
 * invalidateAll. After that the only changing state is the one-bit mDirtyFlags, set to 0x1 by
 * invalidateAll and reset by j.
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public class ViewHolderEffectPlaylistBindingImpl extends ViewHolderEffectPlaylistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 1);
        sViewsWithIds.put(R.id.previewImageCard, 2);
        sViewsWithIds.put(R.id.previewImage, 3);
        sViewsWithIds.put(R.id.timerLabel, 4);
        sViewsWithIds.put(R.id.timer, 5);
        sViewsWithIds.put(R.id.drag, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewHolderEffectPlaylistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the root slot plus the six ids mapped in the static block.
        this(bindingComponent, root, o(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewHolderEffectPlaylistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameters take slots 1, 6, 4, 3, 2, 5 in that order, so each cast must line up
        // with the view registered at that slot; for example, previewImage at slot 3 is cast to a
        // FrameBufferView.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.brilalia.com.presentation.ui.features.gallery.FrameBufferView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean p(int localFieldId, Object object, int fieldId) {
        // Always false, because with zero local fields there is no change to react to.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
