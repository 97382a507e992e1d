/*
 * Base for MainMenuActivity, layered on NavigationActivity, that runs Hilt field injection as soon
 * as the activity has a context. The constructor adds a context-available listener that calls
 * inject. inject obtains the component from the lazily created ActivityComponentManager, casts it
 * to MainMenuActivity_GeneratedInjector and injects this activity. A one-shot flag stops a repeat
 * injection, and the manager is built once under a double-checked lock.
 */
package com.dorvonix.gui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainMenuActivity extends NavigationActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a thread skipping the lock still reads a completely constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_MainMenuActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MainMenuActivity.this.inject();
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
        // Gives Hilt's ViewModel factory first chance and keeps the superclass factory as its
        // fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Repeated null check under the lock keeps two racing callers from each building a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            // Marked before the call so repeated context callbacks cannot inject twice.
            this.injected = true;
            ((MainMenuActivity_GeneratedInjector) generatedComponent()).injectMainMenuActivity((MainMenuActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
