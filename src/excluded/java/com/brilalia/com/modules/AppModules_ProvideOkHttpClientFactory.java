/*
 * Supplies an OkHttpClient from AppModules.INSTANCE.provideOkHttpClient, which needs no inputs,
 * unlike the auth and cloud client factories that take interceptors.
 */
package com.brilalia.com.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class AppModules_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static AppModules_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideOkHttpClient());
  }

  /**
   * Initialized on first access through create, giving one lazily created, thread-safe factory
   * shared by all callers.
   */
  private static final class InstanceHolder {
    private static final AppModules_ProvideOkHttpClientFactory INSTANCE = new AppModules_ProvideOkHttpClientFactory();
  }
}
