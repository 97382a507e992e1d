/*
 * Declares the typed view holder for the fragment_gallery_tab layout: a ViewPager2, a TabLayout
 * and two TabItems, each stored once by the protected constructor. The three-argument inflate, the
 * one-argument inflate and bind(View) add DataBindingUtil.getDefaultComponent() and forward to
 * deprecated overloads. Those overloads pass R.layout.fragment_gallery_tab to ViewDataBinding.
 * FragmentGalleryTabBindingImpl supplies the concrete views.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.dorvonix.R;

public abstract class FragmentGalleryTabBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 galleryContainerPager;

  @NonNull
  public final TabLayout galleryTab;

  @NonNull
  public final TabItem tabEffect;

  @NonNull
  public final TabItem tabPlaylist;

  /**
   * Callable only from subclasses. The four views are stored unchanged, and _localFieldCount is
   * passed on to ViewDataBinding.
   */
  protected FragmentGalleryTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 galleryContainerPager, TabLayout galleryTab, TabItem tabEffect,
      TabItem tabPlaylist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.galleryContainerPager = galleryContainerPager;
    this.galleryTab = galleryTab;
    this.tabEffect = tabEffect;
    this.tabPlaylist = tabPlaylist;
  }

  @NonNull
  public static FragmentGalleryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets callers skip the component argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGalleryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload below, which uses a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentGalleryTabBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout. Unlike the inflate methods, its result is
    // not marked @NonNull.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the next overload with the same layout id.
    return ViewDataBinding.n(inflater, R.layout.fragment_gallery_tab, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.n(inflater, R.layout.fragment_gallery_tab, null, false, component);
  }

  @Deprecated
  public static FragmentGalleryTabBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding of any other class coming back from ViewDataBinding.i makes this cast throw
    // ClassCastException.
    return (FragmentGalleryTabBinding)ViewDataBinding.i(component, view, R.layout.fragment_gallery_tab);
  }
}
