/*
 * Abstract binding for the effect_gallery_fx_wizard layout. It exposes a plain View named
 * clickView, a FrameOpenGlView and a title TextView, all stored once by the protected constructor.
 * The static overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads. Those give R.layout.effect_gallery_fx_wizard to ViewDataBinding.i for bind
 * or n for inflate, and cast the returned binding to this type.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;
import com.brilalia.com.presentation.ui.features.gallery.FrameOpenGlView;

public abstract class EffectGalleryFxWizardBinding extends ViewDataBinding {
  @NonNull
  public final View clickView;

  @NonNull
  public final FrameOpenGlView frameOpenGlView;

  @NonNull
  public final TextView title;

  /**
   * Subclasses must pass views in this order, clickView, frameOpenGlView, title, whatever their
   * slot numbers are.
   */
  protected EffectGalleryFxWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clickView, FrameOpenGlView frameOpenGlView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickView = clickView;
    this.frameOpenGlView = frameOpenGlView;
    this.title = title;
  }

  public static EffectGalleryFxWizardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EffectGalleryFxWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EffectGalleryFxWizardBinding bind(@NonNull View view, @Nullable Object component) {
    // Shares its layout id with the inflate overloads, so the cast holds only for views of
    // effect_gallery_fx_wizard.
    return (EffectGalleryFxWizardBinding)ViewDataBinding.i(component, view, R.layout.effect_gallery_fx_wizard);
  }

  @Deprecated
  @NonNull
  public static EffectGalleryFxWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller controls both the parent and attachToRoot; the component may be null as
    // annotated.
    return (EffectGalleryFxWizardBinding)ViewDataBinding.n(inflater, R.layout.effect_gallery_fx_wizard, root, attachToRoot, component);
  }

  @NonNull
  public static EffectGalleryFxWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EffectGalleryFxWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, the same as the four-argument inflate with
    // those values.
    return (EffectGalleryFxWizardBinding)ViewDataBinding.n(inflater, R.layout.effect_gallery_fx_wizard, null, false, component);
  }
}
