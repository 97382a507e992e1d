/*
 * Base activity for MainMenuActivity that hooks it into Hilt: it lazily builds an
 * ActivityComponentManager, injects the activity's members once when its context becomes
 * available, and ties a SavedStateHandleHolder to the activity's lifecycle. Injection goes through
 * generatedComponent, which asks the component manager, so the manager must be creatable by then.
 * The holder is set in onCreate and cleared in onDestroy, and getDefaultViewModelProviderFactory
 * routes view model creation through Hilt, passing the superclass factory along.
 */
package com.android.app.ui.view.main;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.android.app.ui.view.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainMenuActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  /**
   * Registers a listener in the constructor so that injection runs once the context is attached,
   * not here, where the activity has no context yet.
   */
  Hilt_MainMenuActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivityIfNeeded();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Only an application that is a component manager gets a holder; otherwise the field stays
    // null, which is why onDestroy checks before clearing.
    if(getApplication() instanceof GeneratedComponentManager) {
      this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (this.savedStateHandleHolder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the Hilt component of this activity.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns a {@link ViewModelProvider.Factory} that lets Hilt create injected view models.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Creates the component manager for this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivityIfNeeded() {
    // Injects the members only once.
    if (!injected) {
      // The flag is set before injecting, so later callbacks skip injection, and an injection that
      // throws is not retried.
      injected = true;
      ((MainMenuActivity_GeneratedInjector) generatedComponent()).injectMainMenuActivity(UnsafeCasts.<MainMenuActivity>unsafeCast(this));
    }
  }

  /**
   * Returns the {@link ActivityComponentManager} of this activity, creating it lazily.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check under the lock stops two threads from both creating a manager; the
        // volatile field makes the finished manager visible to other threads.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
