/*
 * Adds Hilt injection to a view-binding fragment. When the fragment attaches, it wraps the host
 * context in a component-aware ContextWrapper and lazily builds a FragmentComponentManager. It
 * then casts that manager's component to MappingTipsFragment_GeneratedInjector and injects the
 * MappingTipsFragment subclass once. getContext returns the wrapper, and onGetLayoutInflater wraps
 * the inflater in the same way, so views can reach the fragment's bindings. The default ViewModel
 * factory is routed through Hilt's fragment factory.
 */
package com.android.app.ui.view.layout.mappingtips;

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

public abstract class Hilt_MappingTipsFragment<V extends ViewBinding> extends BaseHiltFragment<V> implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Builds the wrapper only once per fragment instance, so later attaches keep the first wrapper;
   * this is why onAttach(Activity) checks that the activity still matches. The fix flag is read at
   * the same moment and is never updated afterwards.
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
   * Both onAttach overloads call this, and the flag makes the second call do nothing. The flag is
   * set before injecting, so an injection that throws is not retried.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((MappingTipsFragment_GeneratedInjector) generatedComponent()).injectMappingTipsFragment((MappingTipsFragment) UnsafeCasts.<MappingTipsFragment>unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When the platform context is null, for example before attach, this returns null like a plain
    // fragment. It does so unless the fix flag was found disabled, in which case it falls through
    // to the wrapper.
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

  /**
   * Set only inside initializeComponentContext, so it stays false until the first attach or
   * getContext call with a context.
   */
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
    // Wraps the inflater itself, so views inflated for this fragment get a context through which
    // the fragment's component can be found.
    return r.cloneInContext(FragmentComponentManager.createContextWrapper(r, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the lock makes createComponentManager run at most once even under concurrent first
    // calls.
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
    // Passes on a first attach, or on a reattach to the same activity. A fragment kept across
    // activity recreation still holds a wrapper of the old activity, so it fails here with the
    // given message.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments" +
        " should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }
}
