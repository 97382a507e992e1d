/*
 * Binds fragment_horizontal_gallery and keeps the changeEffect button's visibility in step with
 * the view model's current effect. Three bits mark work: setVm sets 0x2, a change report for local
 * field 0 (vm.currentEffect) sets 0x1, and invalidateAll sets 0x4. j takes and clears these bits
 * under the lock, then reads vm.getCurrentEffect() and its value. It sets changeEffect to
 * INVISIBLE when the effect is not editable and VISIBLE otherwise. Every access to mDirtyFlags
 * happens inside synchronized(this).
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

public class FragmentHorizontalGalleryBindingImpl extends FragmentHorizontalGalleryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 has no entry in this table, so the ids start at 2. The constructor still reads slot 1
    // as the button that becomes changeEffect.
    sViewsWithIds.put(R.id.horizontalPager, 2);
    sViewsWithIds.put(R.id.buttonsBackground, 3);
    sViewsWithIds.put(R.id.apply, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // internal data

  private long mDirtyFlags = -1L;

  public FragmentHorizontalGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 slots: root, changeEffect, pager, background view and apply button.
    this(bindingComponent, root, o(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentHorizontalGalleryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 1 because j watches one LiveData under id 0. Argument order follows
    // the base constructor, not slot order: slot 4 button, slot 3 view, slot 1 button
    // (changeEffect), then slot 2 pager.
    super(bindingComponent, root, 1, (com.google.android.material.button.MaterialButton) bindings[4], (android.view.View) bindings[3],
        (com.google.android.material.button.MaterialButton) bindings[1], (androidx.viewpager2.widget.ViewPager2) bindings[2]);
    // changeEffect is read after super has assigned it, so its tag can be cleared here.
    this.changeEffect.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    u(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-refresh bit. Any of 0x1, 0x2 or 0x4 makes j recompute.
      mDirtyFlags = 0x4L;
    }
    r();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 3 is the id of the "vm" variable
    if (3 == variableId) {
      setVm((com.brilalia.com.presentation.ui.features.gallery.detail.HorizontalGalleryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.brilalia.com.presentation.ui.features.gallery.detail.HorizontalGalleryViewModel Vm) {
    // The field is written outside the lock; only the dirty bit is set under it.
    this.vm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Uses property id 3, the same id setVariable maps to vm.
    notifyPropertyChanged(3);
    super.r();
  }

  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Id 0 is the id j passes to w together with vm.currentEffect, so changes to that LiveData
        // are routed here.
        return onChangeVmCurrentEffect((androidx.lifecycle.MutableLiveData<com.brilalia.com.presentation.model.EffectsGalleryModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmCurrentEffect(androidx.lifecycle.MutableLiveData<com.brilalia.com.presentation.model.EffectsGalleryModel> VmCurrentEffect, int fieldId) {
    // 0 means any property changed
    if (fieldId == 0) {
      synchronized(this) {
        // Marks 0x1 so the next j rereads the effect. Any field id other than 0 leaves the flags
        // alone and returns false.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void j() {
    // These defaults are the fallback when vm, its LiveData or the value is null. Not-editable
    // stays false, so changeEffect ends up VISIBLE.
    long dirtyFlags = 0;
    int vmCurrentEffectIsNotEditableViewINVISIBLEViewVISIBLE = 0;
    androidx.lifecycle.LiveData<com.brilalia.com.presentation.model.EffectsGalleryModel> vmCurrentEffect = null;
    boolean vmCurrentEffectIsNotEditable = false;
    com.brilalia.com.presentation.model.EffectsGalleryModel vmCurrentEffectGetValue = null;
    com.brilalia.com.presentation.ui.features.gallery.detail.HorizontalGalleryViewModel vm = this.vm;

    synchronized(this) {
      // Snapshot and reset happen in one locked step, so bits set by a setVm or change report
      // during the view update survive for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x7 covers the LiveData, vm and full-refresh bits. For example, after setVm alone dirtyFlags
    // is 0x2 and this block runs.
    if ((dirtyFlags & 0x7L) != 0) {



          if (vm != null) {
            // read vm.currentEffect
            vmCurrentEffect = vm.getCurrentEffect();
          }
          // Called even when vmCurrentEffect is null, always with the id 0 that p handles.
          w(0, vmCurrentEffect);


          if (vmCurrentEffect != null) {
            // read vm.currentEffect.getValue()
            vmCurrentEffectGetValue = vmCurrentEffect.getValue();
          }


          // The value can be null before the LiveData is first set; the check keeps isNotEditable
          // false in that case.
          if (vmCurrentEffectGetValue != null) {
            // read vm.currentEffect.getValue().isNotEditable()
            vmCurrentEffectIsNotEditable = vmCurrentEffectGetValue.isNotEditable();
          }
        if((dirtyFlags & 0x7L) != 0) {
          if(vmCurrentEffectIsNotEditable) {
                  dirtyFlags |= 0x10L;
          }
          else {
                  dirtyFlags |= 0x8L;
          }
        }


        // read vm.currentEffect.getValue().isNotEditable() ? View.INVISIBLE : View.VISIBLE
        vmCurrentEffectIsNotEditableViewINVISIBLEViewVISIBLE = ((vmCurrentEffectIsNotEditable) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // changeEffect is the only view this binding computes and writes.
      this.changeEffect.setVisibility(vmCurrentEffectIsNotEditableViewINVISIBLEViewVISIBLE);
    }
  }
}
