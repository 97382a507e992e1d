/*
 * Supplies the CoroutineDispatcher tagged IoDispatcher from CoroutinesDispatchersModule.INSTANCE,
 * needing no inputs. A single factory instance is shared through create(), and get() passes the
 * module's dispatcher through a null check.
 */
package com.android.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Unscoped: each get() calls the module again, so whether the same dispatcher comes back depends
 * on the module.
 */
@ScopeMetadata
@QualifierMetadata("com.android.app.di.IoDispatcher")
@DaggerGenerated
public final class CoroutinesDispatchersModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static CoroutinesDispatchersModule_ProvidesIoDispatcherFactory create() {
    // The factory holds no state, so the shared holder instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * Built the first time InstanceHolder is accessed, so the JVM initializes it once and lazily.
     */
    private static final CoroutinesDispatchersModule_ProvidesIoDispatcherFactory INSTANCE = new CoroutinesDispatchersModule_ProvidesIoDispatcherFactory();
  }
}
