/*
 * Injects NewMappingActivity through Hilt and manages the component and saved-state holder the
 * activity relies on. The constructor registers a listener that injects once a context becomes
 * available, and injection asks componentManager() for the activity's component; that manager is
 * created lazily under a lock. onCreate then fetches the saved-state holder from the same manager,
 * and onDestroy clears it.
 */
package com.dorvonix.mapping;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewMappingActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

	/**
	 * Volatile so the unlocked null check in componentManager() sees a fully built manager.
	 */
	private volatile ActivityComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	/**
	 * Set before the injector runs, so a second context-available callback does not inject again.
	 */
	private boolean injected = false;

	private SavedStateHandleHolder savedStateHandleHolder;

	Hilt_NewMappingActivity() {
		_initHiltInternal();
	}

	private void _initHiltInternal() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				injectActivity();
			}
		});
	}

	/**
	 * Ensures the dependencies of a saved state handle holder are ready.
	 */
	private void initSavedStateHandleHolder() {
		// When the application is not a component manager, the holder stays null, which is why
		// onDestroy checks for null.
		if (getApplication() instanceof GeneratedComponentManager) {
			savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
			if (savedStateHandleHolder.isInvalid()) {
				savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so Hilt view models come from the component, while other
		// classes still use the default factory.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}

	protected void injectActivity() {
		if (!injected) {
			injected = true;
			((NewMappingActivity_GeneratedInjector) generatedComponent()).injectNewMappingActivity(UnsafeCasts.<NewMappingActivity>unsafeCast(this));
		}
	}

	@CallSuper
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSavedStateHandleHolder();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}

	@Override
	public final ActivityComponentManager componentManager() {
		// Double-checked locking: the lock is taken only while the manager is still null, and the
		// second check stops two threads from both creating one.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}
}
