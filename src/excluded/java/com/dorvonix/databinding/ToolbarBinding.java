/*
 * Exposes the views of the toolbar layout as typed public fields, and offers static ways to get an
 * instance by binding an existing view or by inflating R.layout.toolbar. Each overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and forwards to its deprecated
 * counterpart. That counterpart passes the work to i or n and casts the result to ToolbarBinding.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public abstract class ToolbarBinding extends ViewDataBinding {
  /**
   * Holds a nested DeviceItemBinding rather than a plain view.
   */
  @NonNull
  public final DeviceItemBinding device;

  @NonNull
  public final LinearLayout devicesContainer;

  @NonNull
  public final TextView devicesToolbarText;

  @NonNull
  public final ImageView imageStripe;

  @NonNull
  public final ProgressBar mappingProgressBar;

  @NonNull
  public final ConstraintLayout mappingToolbarContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores the references it is given; the component, root and local field count go straight
   * to ViewDataBinding, so the subclass decides which object fills each field.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeviceItemBinding device, LinearLayout devicesContainer, TextView devicesToolbarText,
      ImageView imageStripe, ProgressBar mappingProgressBar, ConstraintLayout mappingToolbarContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.device = device;
    this.devicesContainer = devicesContainer;
    this.devicesToolbarText = devicesToolbarText;
    this.imageStripe = imageStripe;
    this.mappingProgressBar = mappingProgressBar;
    this.mappingToolbarContainer = mappingToolbarContainer;
    this.toolbar = toolbar;
  }

  public static ToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast throws ClassCastException if i returns an object that is not a ToolbarBinding.
   */
  @Deprecated
  public static ToolbarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ToolbarBinding)i(bindingComponent, view, R.layout.toolbar);
  }

  @Deprecated
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ToolbarBinding)n(inflater, R.layout.toolbar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, the same as calling the three-argument inflate
   * with no parent.
   */
  @Deprecated
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ToolbarBinding)n(inflater, R.layout.toolbar, null, false, bindingComponent);
  }
}
