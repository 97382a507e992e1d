/*
 * Adds Hilt injection to a view-binding login fragment. On attach it wraps the host context in a
 * ContextWrapper tied to this fragment and lazily builds a FragmentComponentManager. Its
 * component, cast to LoginOrRegisterFragment_GeneratedInjector, injects the
 * LoginOrRegisterFragment subclass once. The wrapped context also backs getContext and the cloned
 * layout inflater, and the default ViewModel factory goes through Hilt's fragment factory.
 */
package com.android.app.ui.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.android.app.ui.view.base.BaseHiltFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginOrRegisterFragment<V extends ViewBinding> extends BaseHiltFragment<V> implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Creates the wrapper from the first non-wrapped context seen and keeps it for the fragment's
   * lifetime. The fix flag is read once here and is not refreshed on later attaches.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }


  /**
   * Guards against double injection when both onAttach overloads run in one attach. Because the
   * flag is set first, an exception during injection leaves the fragment marked injected.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((LoginOrRegisterFragment_GeneratedInjector) generatedComponent()).injectLoginOrRegisterFragment((LoginOrRegisterFragment) UnsafeCasts.<LoginOrRegisterFragment>unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A null platform context (before attach, or after detach) gives null, matching a plain
    // fragment, unless the fix was reported disabled; then the wrapper path runs.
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

  private boolean disableGetContextFix;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater r = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper of the original one, so inflated views can look up
    // this fragment's component.
    return r.cloneInContext(FragmentComponentManager.createContextWrapper(r, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile read skips the lock once the manager exists. The second null check inside the
    // lock stops two first callers from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails when the wrapper was built for a different activity, as happens if the fragment
    // instance outlives its activity and is attached to a new one.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments" +
        " should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }
}
