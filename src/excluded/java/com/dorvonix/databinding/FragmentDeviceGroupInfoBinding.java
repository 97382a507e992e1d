/*
 * Declares the typed view holder for the fragment_device_group_info layout. It has five public
 * final view fields, each set once by the protected constructor. Static factories either inflate
 * the layout or bind a view that already exists. The three-argument inflate, the one-argument
 * inflate and bind(View) each pass DataBindingUtil.getDefaultComponent() to a deprecated overload.
 * Those overloads give R.layout.fragment_device_group_info to ViewDataBinding.
 * FragmentDeviceGroupInfoBindingImpl calls the constructor with views cast from its bindings
 * array.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dorvonix.R;

public abstract class FragmentDeviceGroupInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText deviceGroupInfoNameEditTxt;

  @NonNull
  public final TextInputLayout deviceGroupInfoNameTil;

  @NonNull
  public final RecyclerView deviceGroupInfoRecycler;

  @NonNull
  public final TextView deviceGroupInfoTypeDescTxt;

  @NonNull
  public final TextView deviceGroupInfoTypeTitleTxt;

  /**
   * Only subclasses can call this. Each view argument is stored unchanged in its matching field,
   * and _localFieldCount is passed straight up; the Impl passes 0.
   */
  protected FragmentDeviceGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText deviceGroupInfoNameEditTxt, TextInputLayout deviceGroupInfoNameTil,
      RecyclerView deviceGroupInfoRecycler, TextView deviceGroupInfoTypeDescTxt,
      TextView deviceGroupInfoTypeTitleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceGroupInfoNameEditTxt = deviceGroupInfoNameEditTxt;
    this.deviceGroupInfoNameTil = deviceGroupInfoNameTil;
    this.deviceGroupInfoRecycler = deviceGroupInfoRecycler;
    this.deviceGroupInfoTypeDescTxt = deviceGroupInfoTypeDescTxt;
    this.deviceGroupInfoTypeTitleTxt = deviceGroupInfoTypeTitleTxt;
  }

  @NonNull
  public static FragmentDeviceGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers never have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, because the two-argument overload below passes a null root and
    // false for attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceGroupInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload below, and each uses the same layout id.
    return ViewDataBinding.n(inflater, R.layout.fragment_device_group_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.n(inflater, R.layout.fragment_device_group_info, null, false, component);
  }

  @Deprecated
  public static FragmentDeviceGroupInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.i is cast to this class. If it is a binding of another class,
    // the cast throws ClassCastException.
    return (FragmentDeviceGroupInfoBinding)ViewDataBinding.i(component, view, R.layout.fragment_device_group_info);
  }
}
