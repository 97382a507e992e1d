/*
 * Lets the share-reset onboarding fragment receive its dependencies from a fragment-scoped
 * component. The first attach builds a context wrapper and records whether the getContext fix is
 * disabled. inject then looks up this screen's injector on the lazily created component and
 * applies it to the fragment exactly once. The wrapper is then used by getContext and by a cloned
 * layout inflater, and view models obtained through this fragment go through a factory that draws
 * on the dependency graph.
 */
package com.android.app.ui.view.onboarding.share;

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

public abstract class Hilt_OnBoardingShareResetFragment<V extends ViewBinding>
    extends BaseOnboardingFragment<V> implements GeneratedComponentManagerHolder {
  /**
   * Stays null until the first attach; getContext returns null until then unless the host context
   * is already present.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  /**
   * Dedicated lock object, so creating the manager never contends with other code that
   * synchronizes on the fragment itself.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // generatedComponent goes through componentManager, so this call also creates the manager if
      // nothing has asked for it yet.
      OnBoardingShareResetFragment_GeneratedInjector generatedInjector = (OnBoardingShareResetFragment_GeneratedInjector) generatedComponent();
      OnBoardingShareResetFragment fragment = UnsafeCasts.<OnBoardingShareResetFragment>unsafeCast(this);
      generatedInjector.injectOnBoardingShareResetFragment(fragment);
    }
  }

  // Lazy getter for the generated component of this fragment.
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Both parts must hold to return null: no host context, and the fix not disabled.
    if ((super.getContext() == null) && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to the view-model helper as a fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazy getter for the component manager, created once under a lock.
  @Override
  public final FragmentComponentManager componentManager() {
    // Created on demand rather than at construction, because the manager is first needed during
    // attach.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The superclass attach runs first, so super.getContext is set when the wrapper is built.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater from the superclass again.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
