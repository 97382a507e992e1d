/*
 * Supplies the Moshi instance from the module. The factory has no dependencies, so one shared
 * factory from create() serves every caller, and each get() asks the module again and rejects a
 * null result.
 */
package com.dorvonix.di;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope annotation marks this binding as unscoped. Nothing here or in get() keeps a
 * Moshi object between calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FrameworkModule_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static FrameworkModule_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideMoshi());
  }

  private static final class InstanceHolder {
    private static final FrameworkModule_ProvideMoshiFactory INSTANCE = new FrameworkModule_ProvideMoshiFactory();
  }
}
