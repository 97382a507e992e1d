/*
 * Supplies the CoroutineDispatcher tagged MainDispatcher, needing no inputs. create() returns one
 * shared factory. Each get() asks CoroutinesDispatchersModule.INSTANCE for the dispatcher and
 * throws NullPointerException if it returns null.
 */
package com.android.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is recorded, so this factory never caches the dispatcher; it calls the module once per
 * get().
 */
@ScopeMetadata
@QualifierMetadata("com.android.app.di.MainDispatcher")
@DaggerGenerated
public final class CoroutinesDispatchersModule_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainDispatcher();
  }

  public static CoroutinesDispatchersModule_ProvidesMainDispatcherFactory create() {
    // Hands back the single stateless instance instead of allocating a new factory per request.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesMainDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * The nested holder defers creation until first use, and JVM class initialization runs it
     * exactly once.
     */
    private static final CoroutinesDispatchersModule_ProvidesMainDispatcherFactory INSTANCE = new CoroutinesDispatchersModule_ProvidesMainDispatcherFactory();
  }
}
