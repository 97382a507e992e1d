/*
 * Supplies the CoroutineDispatcher tagged DefaultDispatcher, with no inputs. create() hands out
 * one shared factory instance, and every get() calls
 * CoroutinesDispatchersModule.INSTANCE.providesDefaultDispatcher through a null check.
 */
package com.android.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Empty scope metadata marks the binding as unscoped, so this class keeps nothing and asks the
 * module on each get().
 */
@ScopeMetadata
@QualifierMetadata("com.android.app.di.DefaultDispatcher")
@DaggerGenerated
public final class CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory create() {
    // Returns the same instance every time; the factory has no fields, so one copy can serve all
    // callers.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesDefaultDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first touched, which the JVM's class-initialization rules
     * make lazy and done once across threads.
     */
    private static final CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory INSTANCE = new CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory();
  }
}
