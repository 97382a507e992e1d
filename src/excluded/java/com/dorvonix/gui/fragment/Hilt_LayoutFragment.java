/*
 * Hilt base for LayoutFragment: it lazily builds a FragmentComponentManager, wraps the fragment's
 * context and layout inflater with Hilt's fragment context wrapper, and injects LayoutFragment's
 * members once. Both onAttach overloads create the wrapper and then inject, and the injected flag
 * makes every later attach skip injection.
 */
package com.dorvonix.gui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class of {@link LayoutFragment} that sets up its component and injects it.
 */
public abstract class Hilt_LayoutFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on first attach, or on the first getContext while attached, and reused after that.
   */
  @Nullable
  private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Set before the inject call, so injection runs at most once per instance.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager
          .createContextWrapper(super.getContext(), /* fragment = */ this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @Nullable
  public Context getContext() {
    // Returns null only before any wrapper exists and while detached; once the wrapper exists, it
    // is returned even after detach.
    if (super.getContext() == null && componentContext == null) {
      return null;
    } else {
      initializeComponentContext();
      return componentContext;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the default factory.
    return DefaultViewModelFactories.getFragmentFactory(
      /* fragment = */ this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the Hilt-wrapped context rather than the plain one.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater,
        /* fragment = */ this));
  }

  /**
   * Returns the generated {@link FragmentComponentManager}. Override this method if you want to
   * create the component in some other way.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment = */ this);
  }

  protected void injectIfNeeded() {
    // The component is cast to the LayoutFragment_GeneratedInjector entry point, so it must
    // implement that interface.
    if (!injected) {
      injected = true;
      ((LayoutFragment_GeneratedInjector) generatedComponent()).injectLayoutFragment(UnsafeCasts.<LayoutFragment>unsafeCast(this));
    }
  }

  // Double-checked locking for lazy creation of the component manager.
  @Override
  public final FragmentComponentManager componentManager() {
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
  @MainThread
  @CallSuper
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails when the fragment is attached again to a different activity than the one its existing
    // wrapper belongs to.
    Preconditions.checkState(wrapper == null
        || FragmentComponentManager.findActivity(wrapper)
            == activity, "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }
}
