/*
 * Supplies MovieConfigMapper objects with no dependencies. The factory from create() is shared by
 * all callers, and each get() constructs a separate mapper through newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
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
   * The JVM creates INSTANCE when this holder is first touched by create(), and never again.
   */
  private static final class InstanceHolder {
    private static final MovieConfigMapper_Factory INSTANCE = new MovieConfigMapper_Factory();
  }
}
