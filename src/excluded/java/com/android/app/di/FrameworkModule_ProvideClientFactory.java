/*
 * Supplies the unqualified OkHttpClient binding from FrameworkModule; the empty qualifier list
 * sets it apart from the qualified clients built by the neighbouring factories. The factory has no
 * state, so one shared instance serves every caller, and each get() asks the module again,
 * throwing NullPointerException if it returns null.
 */
package com.android.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FrameworkModule_ProvideClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideClient();
  }

  public static FrameworkModule_ProvideClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideClient() {
    return Preconditions.checkNotNullFromProvides(FrameworkModule.INSTANCE.provideClient());
  }

  private static final class InstanceHolder {
    private static final FrameworkModule_ProvideClientFactory INSTANCE = new FrameworkModule_ProvideClientFactory();
  }
}
