/*
 * Dagger factory for Mapping3DMapper with no dependencies: a single shared factory, reached
 * through create(), builds a new mapper on each get().
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata

@QualifierMetadata

@DaggerGenerated
public final class Mapping3DMapper_Factory implements Factory<Mapping3DMapper> {
  @Override
  public Mapping3DMapper get() {
    return newInstance();
  }

  public static Mapping3DMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Mapping3DMapper newInstance() {
    return new Mapping3DMapper();
  }

  /**
   * Holder class whose one-time JVM initialization gives the lazy, shared factory instance.
   */
  private static final class InstanceHolder {
    private static final Mapping3DMapper_Factory INSTANCE = new Mapping3DMapper_Factory();
  }
}
