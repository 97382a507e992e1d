/*
 * Supplies the Moshi binding by calling FrameworkModule.provideMoshi with no inputs, throwing
 * NullPointerException if it returns null. create() always hands back the one shared factory from
 * InstanceHolder.
 */
package com.android.app.di;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope means no single-instance rule is recorded for Moshi, unlike the Singleton
 * clients.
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
