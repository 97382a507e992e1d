/*
 * Lets Dagger obtain MusicManager objects. create() returns one shared factory that is built on
 * first use, while get() and newInstance() each construct a new MusicManager with no arguments.
 */
package com.brilalia.com.presentation.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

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

  private static final class InstanceHolder {
    private static final MusicManager_Factory INSTANCE = new MusicManager_Factory();
  }
}
