/*
 * Builds LogLocalDataSourceImpl, which needs no dependencies, so the factory holds no state and
 * one shared factory object serves every caller.
 */
package com.android.app.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LogLocalDataSourceImpl_Factory implements Factory<LogLocalDataSourceImpl> {
  @Override
  public LogLocalDataSourceImpl get() {
    return newInstance();
  }

  public static LogLocalDataSourceImpl_Factory create() {
    // create() always returns the one holder instance, yet get() on it still makes a new
    // LogLocalDataSourceImpl on each call.
    return InstanceHolder.INSTANCE;
  }

  public static LogLocalDataSourceImpl newInstance() {
    return new LogLocalDataSourceImpl();
  }

  // The JVM initializes this holder class on the first create() call, so INSTANCE is created
  // lazily and exactly once, without explicit locking.
  private static final class InstanceHolder {
    private static final LogLocalDataSourceImpl_Factory INSTANCE = new LogLocalDataSourceImpl_Factory();
  }
}
