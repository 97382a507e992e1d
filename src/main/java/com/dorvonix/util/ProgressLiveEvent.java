/*
 * Turns LiveData into a one-shot event. Each setValue, postValue or call arms a pending flag, and
 * the wrapped observer forwards a change only when it can clear that flag. A value therefore
 * reaches the observer once and is not replayed when the observer re-subscribes or becomes active
 * again.
 */
package com.dorvonix.util;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProgressLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "ProgressLiveEvent";

    private final AtomicBoolean mPending = new AtomicBoolean(false);
    private Observer<? super T> current;

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        // Registering again removes the previous wrapper, so only the newest observer passed here
        // receives events.
        if (current != null)
            removeObserver(current);

        if (hasObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        current = new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        };


        super.observe(owner, current);
    }

    @MainThread
    public void call() {
        setValue(null);
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        mPending.set(true);
        super.setValue(t);
    }

    @Override
    public void postValue(@Nullable T value) {
        mPending.set(true);
        super.postValue(value);
    }

}
