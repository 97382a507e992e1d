/*
 * Builds DriverParamsDataSourceImpl objects from three providers: a Moshi JSON instance, a
 * FileDataSource and a LampMapper. create or the constructor stores the providers, and get()
 * resolves all three in order and passes them to newInstance, which calls the constructor.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.mapper.LampMapper;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Scope metadata says singleton, yet this factory caches nothing; get() builds a new instance on
 * each call unless the component wraps it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DriverParamsDataSourceImpl_Factory implements Factory<DriverParamsDataSourceImpl> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<LampMapper> lampMapperProvider;

  public DriverParamsDataSourceImpl_Factory(Provider<Moshi> moshiProvider,
      Provider<FileDataSource> fileDataSourceProvider, Provider<LampMapper> lampMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.lampMapperProvider = lampMapperProvider;
  }

  @Override
  public DriverParamsDataSourceImpl get() {
    // Moshi is resolved first, then the file source, then the mapper; if a provider throws, the
    // ones after it are not called.
    return newInstance(moshiProvider.get(), fileDataSourceProvider.get(), lampMapperProvider.get());
  }

  public static DriverParamsDataSourceImpl_Factory create(Provider<Moshi> moshiProvider,
      Provider<FileDataSource> fileDataSourceProvider, Provider<LampMapper> lampMapperProvider) {
    return new DriverParamsDataSourceImpl_Factory(moshiProvider, fileDataSourceProvider, lampMapperProvider);
  }

  public static DriverParamsDataSourceImpl newInstance(Moshi moshi,
      FileDataSource fileDataSource, LampMapper lampMapper) {
    // Direct construction path with ready-made objects, also usable without any providers.
    return new DriverParamsDataSourceImpl(moshi, fileDataSource, lampMapper);
  }
}
