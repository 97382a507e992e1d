/*
 * Base class for HandDrawingActivity that connects it to Hilt. The constructor registers a
 * listener, so field injection runs once when the activity's context becomes available. The
 * component manager is created lazily with double-checked locking and serves injection,
 * generatedComponent() and the saved-state holder. onCreate fetches the SavedStateHandleHolder and
 * seeds it with creation extras, and onDestroy clears it. getDefaultViewModelProviderFactory
 * routes view-model creation through Hilt's activity factory.
 */
package com.android.app.ui.view.createeffect.handdrawing;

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

public abstract class Hilt_HandDrawingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that a thread which sees a non-null value also sees a fully built manager; the
   * double-checked locking in componentManager() depends on this.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Dedicated lock object, so componentManager() does not contend with other code that
   * synchronizes on the activity itself.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Stays null until onCreate, and stays null for good when the application is not a
   * GeneratedComponentManager.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards inject(), so a later call cannot inject the fields a second time and overwrite them.
   */
  private boolean injected = false;

  Hilt_HandDrawingActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two threads that both passed the first check from
        // each creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void initSavedStateHandleHolder() {
    // Only a Hilt application can supply the holder; otherwise the field stays null, and onDestroy
    // checks for that.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is seeded with this activity's default creation extras; a valid holder
      // keeps the extras it already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory, which Hilt's factory falls back to for view models
    // it does not create itself.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application was not a GeneratedComponentManager, because onCreate then never
    // assigned it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  // Injects the activity only once, on the first available context.
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call made while injection is still running does
      // nothing.
      injected = true;
      ((HandDrawingActivity_GeneratedInjector) generatedComponent()).injectHandDrawingActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
