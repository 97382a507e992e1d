/*
 * Binding for a framebuffer gallery item with one variable, the model, whose item title is shown
 * in the title TextView. setModel stores the model, sets bit 0x1, notifies property id 2 and calls
 * r(). invalidateAll instead sets bit 0x2. j() snapshots and clears the flags. If either bit is
 * set, it reads model.getItem().getTitle() and writes it through TextViewBindingAdapter.setText,
 * and a null model or item yields null. p() sends local field 0 to onChangeModel, which sets 0x1
 * again for fieldId 0.
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorvonix.R;
import com.brilalia.com.presentation.model.EffectsGalleryModel;
import com.brilalia.com.presentation.model.EffectsGalleryModelFrameBuffer;

public class EffectGalleryFramebufferBindingImpl extends EffectGalleryFramebufferBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // No id is listed for slot 1; the constructor casts that slot to the title TextView and clears
    // its tag.
    sViewsWithIds.put(R.id.frame_buffer_view, 2);
    sViewsWithIds.put(R.id.frame_buffer_3d_badge, 3);
    sViewsWithIds.put(R.id.progress, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1 sets both the model bit 0x1 and the full-rebind bit 0x2, so the first j() call refreshes
   * the title.
   */
  private long mDirtyFlags = -1;
  public EffectGalleryFramebufferBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
      // Bit 0x2 is separate from the model bit 0x1, but j() tests 0x3, so either one refreshes the
      // title.
      mDirtyFlags = 2;
    }
    r();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 2 is routed to setModel; every other id returns false and is not stored.
    if (2 == variableId) {
      setModel((EffectsGalleryModelFrameBuffer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void j() {
    // The flags are copied and cleared under the lock, so a setModel arriving during this pass
    // sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EffectsGalleryModelFrameBuffer model = mModel;
    java.lang.String modelItemTitle = null;
    EffectsGalleryModel modelItem = null;

    if ((dirtyFlags & 0x3L) != 0) {



      // Null checks break the chain early. For example, after setModel(null), dirtyFlags is 0x1,
      // model is null, modelItem stays null and the title receives null.
      if (model != null) {
        // read model.item
        modelItem = model.getItem();
      }


      if (modelItem != null) {
        // read model.item.title
        modelItemTitle = modelItem.getTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.title, modelItemTitle);
    }
  }

  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeModel((EffectsGalleryModelFrameBuffer) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 marks the model dirty; any other field id returns false and leaves the flags
   * unchanged.
   */
  private boolean onChangeModel(EffectsGalleryModelFrameBuffer Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable EffectsGalleryModelFrameBuffer Model) {
    // Local field id 0 here matches the case in p() that routes to onChangeModel.
    x(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.r();
  }

  private EffectGalleryFramebufferBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, the model. The views go in superclass order: badge from slot 3, frame
    // buffer view from slot 2, progress from slot 4 and title from slot 1.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[3]
        , (com.brilalia.com.presentation.ui.features.gallery.FrameBufferView) bindings[2]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    u(root);
    invalidateAll();
  }

}
