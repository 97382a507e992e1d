/*
 * Attaches a Hilt component to a ViewBinding-based onboarding fragment that shows a wrong-network
 * message. The first attach wraps the host context in a component-aware ContextWrapper. The lazily
 * created FragmentComponentManager then provides the component, whose injector populates the
 * WrongNetworkMessageFragment members exactly once. The inflater, getContext and the default
 * ViewModel factory are all routed through this component. Both onAttach overloads build the
 * wrapper before calling inject, so the component is never requested ahead of its context.
 */
package com.android.app.ui.view.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.android.app.ui.view.base.BaseOnboardingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WrongNetworkMessageFragment<V extends ViewBinding> extends BaseOnboardingFragment<V> implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach, then fixed. onAttach(Activity) compares its activity with the new
   * host to catch a reattach elsewhere.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so a manager published inside the lock is seen fully built by threads that read it
   * without locking.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped to true before injecting, so further attach calls leave the members untouched.
   */
  private boolean injected = false;

  /**
   * Taken from the host context when the wrapper is built. It decides whether getContext may still
   * return the wrapper once the host is gone.
   */
  private boolean disableGetContextFix;

  private void initializeComponentContext() {
    // Later calls keep the first wrapper even when the host context has changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment's members, only once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, so even a failing injection is not retried on
      // the next attach.
      injected = true;
      ((WrongNetworkMessageFragment_GeneratedInjector) this.generatedComponent()).injectWrongNetworkMessageFragment((WrongNetworkMessageFragment) UnsafeCasts.<WrongNetworkMessageFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A detached or not yet attached fragment returns null here, unless the flag keeps the stored
    // wrapper in use.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory in Hilt's fragment factory, so ViewModels made through it can
    // receive component bindings.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The superclass attach comes first because the wrapper is built from super.getContext(),
    // which is set by it.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper of the original inflater's context, so inflated views
    // can reach this fragment's component.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // This is double-checked locking: only threads that see null take the lock, and the inner
      // check makes sure just one manager is ever created.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // If a wrapper already exists, the activity found inside it must be the one now attaching. A
    // fragment kept and attached to a new activity fails this check.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
