/*
 * Supplies the CoroutineDispatcher tagged MainImmediateDispatcher, separate from the
 * MainDispatcher binding by its qualifier. The factory takes no inputs and is shared as one
 * instance through create(). get() returns the module's dispatcher after a null check.
 */
package com.android.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The distinct qualifier keeps this binding apart from MainDispatcher although both have the type
 * CoroutineDispatcher; with no scope recorded, the module is called on each get().
 */
@ScopeMetadata
@QualifierMetadata("com.android.app.di.MainImmediateDispatcher")
@DaggerGenerated
public final class CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainImmediateDispatcher();
  }

  public static CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory create() {
    // Always the same instance, since there are no providers or fields that could differ between
    // copies.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainImmediateDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesMainImmediateDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * Initialized lazily and once, on first access to InstanceHolder, by JVM class-loading rules.
     */
    private static final CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory();
  }
}
