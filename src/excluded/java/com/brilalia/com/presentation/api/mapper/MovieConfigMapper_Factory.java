/*
 * Gives Dagger MovieConfigMapper objects that need no dependencies, and every get call builds a
 * fresh mapper through newInstance.
 */
package com.brilalia.com.presentation.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class MovieConfigMapper_Factory implements Factory<MovieConfigMapper> {
  @Override
  public MovieConfigMapper get() {
    return newInstance();
  }

  public static MovieConfigMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MovieConfigMapper newInstance() {
    return new MovieConfigMapper();
  }

  /**
   * Holds the single shared factory, which is initialized lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final MovieConfigMapper_Factory INSTANCE = new MovieConfigMapper_Factory();
  }
}
