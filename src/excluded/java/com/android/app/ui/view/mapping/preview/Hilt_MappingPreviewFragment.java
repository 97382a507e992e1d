/*
 * Ties the fragment to its dependency component and injects it once. On the first attach it wraps
 * the host context in a component context. It then gets the injector interface from a component
 * manager that is created lazily and fills the fragment's fields a single time. getContext and
 * onGetLayoutInflater return wrapped contexts so lookups go through that component, and the
 * default view-model factory is routed through Hilt. The fields componentContext,
 * disableGetContextFix and injected are set during attach and reused afterwards.
 */
package com.android.app.ui.view.mapping.preview;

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

public abstract class Hilt_MappingPreviewFragment<V extends ViewBinding> extends BaseHiltFragment<V>
        implements GeneratedComponentManagerHolder {
    /**
     * Created on first need and kept afterwards; null means no attach has happened yet.
     */
    private ContextWrapper componentContext;

    /**
     * Volatile so the double-checked locking in componentManager() makes a fully built manager
     * visible to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Read together with componentContext; when true, getContext keeps returning the wrapper even
     * after the host context is gone.
     */
    private boolean disableGetContextFix;

    /**
     * Lets injection run at most once, even though both onAttach overloads call inject().
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        // The null check makes this idempotent, so getContext and both onAttach overloads can all
        // call it safely.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(
                    super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // After detach, super returns null and, with the fix enabled, this returns null instead of
        // a stale wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
    
    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Runs after super.onAttach so the fragment is attached before its component is looked up.
        inject();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // A null wrapper means this is the first attach; otherwise the wrapped activity must be
        // the same one, so reattaching to a new activity throws.
        Preconditions.checkState(wrappedActivity == null
                || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapped context so views inflated for this fragment can reach
        // its component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(
                layoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked check avoids taking the lock on every call; the second check inside the
        // lock stops two threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses can override this to supply a different manager; it is called at most once per
     * instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so any later call returns at once.
            injected = true;
            MappingPreviewFragment_GeneratedInjector injector = 
                    (MappingPreviewFragment_GeneratedInjector) generatedComponent();
            // The cast holds only when the runtime instance is a MappingPreviewFragment, because
            // this abstract class is its supertype.
            injector.injectMappingPreviewFragment(UnsafeCasts.<MappingPreviewFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt fragment factory builds the view models it knows about and falls back to the
        // superclass factory for all others.
        return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }
}
