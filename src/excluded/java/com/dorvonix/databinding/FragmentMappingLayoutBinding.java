/*
 * Declares the typed views of the fragment_mapping_layout layout: two image views inside a
 * ConstraintLayout container, two buttons and a text view. It also provides factories that inflate
 * the layout or wrap an existing view. The overloads without a component look up
 * DataBindingUtil.getDefaultComponent and forward to the deprecated variants. Those variants pass
 * the fixed layout id to ViewDataBinding and cast the result to this class. Concrete subclasses
 * fill the fields through the protected constructor.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public abstract class FragmentMappingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBackgroundEffect;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView imageNewEffect;

  @NonNull
  public final MaterialButton keepLayoutButton;

  @NonNull
  public final MaterialButton repeatMappingButton;

  @NonNull
  public final TextView textLayoutType;

  /**
   * Saves the six view references as given; a subclass supplies them from its bindings array.
   */
  protected FragmentMappingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageBackgroundEffect, ConstraintLayout imageContainer,
      ImageView imageNewEffect, MaterialButton keepLayoutButton, MaterialButton repeatMappingButton,
      TextView textLayoutType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBackgroundEffect = imageBackgroundEffect;
    this.imageContainer = imageContainer;
    this.imageNewEffect = imageNewEffect;
    this.keepLayoutButton = keepLayoutButton;
    this.repeatMappingButton = repeatMappingButton;
    this.textLayoutType = textLayoutType;
  }

  @NonNull
  public static FragmentMappingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMappingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result must be a FragmentMappingLayoutBinding for this layout id; any other type throws
    // ClassCastException at the cast.
    return (FragmentMappingLayoutBinding) ViewDataBinding.n(inflater, R.layout.fragment_mapping_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMappingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMappingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachToRoot false, so the root comes back detached.
    return (FragmentMappingLayoutBinding) ViewDataBinding.n(inflater, R.layout.fragment_mapping_layout, null, false, component);
  }

  public static FragmentMappingLayoutBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMappingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed, so the view is expected to have been inflated from
    // fragment_mapping_layout.
    return (FragmentMappingLayoutBinding) ViewDataBinding.i(component, view, R.layout.fragment_mapping_layout);
  }
}
