/*
 * Base fragment that gives DeviceAdvancedSettingsFragment injected fields and a component-aware
 * context. Each onAttach overload builds a ContextWrapper for this fragment before asking the
 * fragment component to inject members, since injection needs the wrapper. The
 * FragmentComponentManager behind the component is made lazily under a lock. The wrapper is
 * returned from getContext and used by the layout inflater, and ViewModels get their factory
 * through DefaultViewModelFactories.
 */
package com.android.app.ui.view.devices.settings;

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

public abstract class Hilt_DeviceAdvancedSettingsFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so threads that skip the lock in componentManager still see a completely built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  /**
   * Read once, together with the wrapper, from the host context's flag.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  Hilt_DeviceAdvancedSettingsFragment() {
  }

  Hilt_DeviceAdvancedSettingsFragment(int contentLayoutId) {
    // Passes the layout id on to Fragment, which inflates it as the content view.
    super(contentLayoutId);
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails when the cached wrapper belongs to a different activity, since the wrapper and
    // injected fields stay bound to the first host.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectMembers();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Built from super.getContext(); calling the overridden getContext here would recurse.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Detached and fix enabled gives null, as a plain Fragment would, instead of the wrapper from
    // the earlier attach.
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
    // Cloning with the wrapper lets inflated views reach this fragment's component.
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
    // First null check avoids locking on every call; the second inside the lock keeps creation to
    // one manager.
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
      // Flag is raised before the injector runs, so re-entry does nothing.
      injected = true;
      DeviceAdvancedSettingsFragment_GeneratedInjector injector = ((DeviceAdvancedSettingsFragment_GeneratedInjector) generatedComponent());
      // Succeeds at the later cast only when this instance is a DeviceAdvancedSettingsFragment.
      DeviceAdvancedSettingsFragment uncheckedDeviceAdvancedSettingsFragment = UnsafeCasts.<DeviceAdvancedSettingsFragment>unsafeCast(this);
      injector.injectDeviceAdvancedSettingsFragment((DeviceAdvancedSettingsFragment) uncheckedDeviceAdvancedSettingsFragment);
    }
  }
}
