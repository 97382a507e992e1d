/*
 * Abstract binding for the effect_gallery layout. It exposes six final views: a ConstraintLayout
 * container, an error TextView, a GridImageView, an FxPreviewLite preview, a ProgressBar and a
 * caption TextView. The protected constructor stores them once. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which give
 * R.layout.effect_gallery to ViewDataBinding.i or n and cast the result. EffectGalleryBindingImpl
 * supplies the views from its slot array.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;
import com.dorvonix.fxwizard.ui.widget.FxPreviewLite;
import com.dorvonix.gui.widget.GridImageView;

public abstract class EffectGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout effectContainer;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final GridImageView gridEffectGallery;

  @NonNull
  public final FxPreviewLite imageEffectGallery;

  @NonNull
  public final ProgressBar progressEffectGallery;

  @NonNull
  public final TextView textEffectGallery;

  /**
   * The parameter order here fixes the order in which the subclass must pass views. It differs
   * from their slot order, for example errorView comes second but sits in slot 6.
   */
  protected EffectGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout effectContainer, TextView errorView, GridImageView gridEffectGallery,
      FxPreviewLite imageEffectGallery, ProgressBar progressEffectGallery,
      TextView textEffectGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.effectContainer = effectContainer;
    this.errorView = errorView;
    this.gridEffectGallery = gridEffectGallery;
    this.imageEffectGallery = imageEffectGallery;
    this.progressEffectGallery = progressEffectGallery;
    this.textEffectGallery = textEffectGallery;
  }

  public static EffectGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EffectGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EffectGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding an existing view uses the same layout id as inflation, so both routes return this
    // type for effect_gallery.
    return (EffectGalleryBinding)ViewDataBinding.i(component, view, R.layout.effect_gallery);
  }

  @Deprecated
  @NonNull
  public static EffectGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Caller chooses the parent and whether to attach; the two- and one-argument overloads end
    // here or in the null-parent variant below.
    return (EffectGalleryBinding)ViewDataBinding.n(inflater, R.layout.effect_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static EffectGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EffectGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and with attachToRoot false, equal to calling the four-argument
    // form with null and false.
    return (EffectGalleryBinding)ViewDataBinding.n(inflater, R.layout.effect_gallery, null, false, component);
  }
}
