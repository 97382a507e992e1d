/*
 * Base for OnBoardingActivity, on top of BaseOnBoardingActivity, that injects the activity's
 * dependencies through Hilt once a context is available. The constructor registers a listener
 * whose onContextAvailable calls inject. inject reads the component from an
 * ActivityComponentManager created lazily on first use, casts it to
 * OnBoardingActivity_GeneratedInjector and passes this activity in. The injected flag guards
 * against injecting twice, and the component manager is created only once under a double-checked
 * lock.
 */
package com.dorvonix.gui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dorvonix.gui.activity.base.BaseOnBoardingActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OnBoardingActivity extends BaseOnBoardingActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a reader outside the synchronized block never sees a partly initialised manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_OnBoardingActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_OnBoardingActivity.this.inject();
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory serves ViewModels bound in the activity component and delegates
        // everything else to the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Second check under the lock: a thread that waited on the lock finds the manager
                // already built and reuses it.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            // Flag flipped first so any further context callback is a no-op.
            this.injected = true;
            ((OnBoardingActivity_GeneratedInjector) generatedComponent()).injectOnBoardingActivity((OnBoardingActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
