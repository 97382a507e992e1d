/*
 * Hands out MusicManager objects, which take no dependencies; create() returns one shared factory,
 * while every get() or newInstance() call builds a new manager.
 */
package com.dorvonix.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MusicManager_Factory implements Factory<MusicManager> {
  @Override
  public MusicManager get() {
    return newInstance();
  }

  public static MusicManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MusicManager newInstance() {
    return new MusicManager();
  }

  /**
   * Lazy holder: the JVM initializes INSTANCE on the first create() call, exactly once and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final MusicManager_Factory INSTANCE = new MusicManager_Factory();
  }
}
