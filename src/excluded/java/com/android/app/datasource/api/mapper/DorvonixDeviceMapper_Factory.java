/*
 * Builds DorvonixDeviceMapper objects for Dagger from three providers: a Moshi, a MetaInfoMapper
 * and an application Context. create stores the providers in a new factory. get resolves them and
 * forwards the results to newInstance, which calls the constructor, so every path yields a fresh
 * mapper.
 */
package com.android.app.datasource.api.mapper;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DorvonixDeviceMapper_Factory implements Factory<DorvonixDeviceMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<MetaInfoMapper> metaInfoMapperProvider;

  private final Provider<Context> appContextProvider;

  public DorvonixDeviceMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider, Provider<Context> appContextProvider) {
    this.moshiProvider = moshiProvider;
    this.metaInfoMapperProvider = metaInfoMapperProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DorvonixDeviceMapper get() {
    // Java evaluates arguments left to right, so on every call the providers are queried in the
    // order Moshi, MetaInfoMapper, Context. Nothing is cached, so two calls give two separate
    // mappers.
    return newInstance(moshiProvider.get(), metaInfoMapperProvider.get(), appContextProvider.get());
  }

  public static DorvonixDeviceMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider, Provider<Context> appContextProvider) {
    return new DorvonixDeviceMapper_Factory(moshiProvider, metaInfoMapperProvider, appContextProvider);
  }

  // Argument order is Moshi, MetaInfoMapper, then Context, matching the DorvonixDeviceMapper
  // constructor. Pass the application context here as well.
  public static DorvonixDeviceMapper newInstance(Moshi moshi, MetaInfoMapper metaInfoMapper,
      Context appContext) {
    return new DorvonixDeviceMapper(moshi, metaInfoMapper, appContext);
  }
}
