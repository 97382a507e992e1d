/*
 * Base fragment that supplies ReplaceDeviceFragment with injected fields and a context tied to its
 * fragment component. On attach it first builds a ContextWrapper for this fragment, then has the
 * component inject members once. The component comes from a FragmentComponentManager created on
 * first use. getContext and the layout inflater both hand out that wrapper, and the ViewModel
 * factory is routed through DefaultViewModelFactories.
 */
package com.android.app.ui.view.devices.replace;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReplaceDeviceFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Guards injection so that both onAttach overloads can run without injecting twice.
   */
  private boolean injected = false;

  Hilt_ReplaceDeviceFragment() {
  }

  Hilt_ReplaceDeviceFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes on first attach, or when the cached wrapper's activity is this one; a second,
    // different activity fails because the wrapper is never rebuilt.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectMembers();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Uses super.getContext() because the overridden getContext calls this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When detached with the fix on, this returns null like a plain Fragment rather than the old
    // wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The outer check skips the lock once the manager exists; the inner check stops two threads
    // from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectMembers() {
    if (!injected) {
      // Set before injecting, so a nested or repeated call skips the block.
      injected = true;
      ReplaceDeviceFragment_GeneratedInjector injector = ((ReplaceDeviceFragment_GeneratedInjector) generatedComponent());
      // The later cast holds only when this object really is a ReplaceDeviceFragment.
      ReplaceDeviceFragment uncheckedReplaceDeviceFragment = UnsafeCasts.<ReplaceDeviceFragment>unsafeCast(this);
      injector.injectReplaceDeviceFragment((ReplaceDeviceFragment) uncheckedReplaceDeviceFragment);
    }
  }
}
