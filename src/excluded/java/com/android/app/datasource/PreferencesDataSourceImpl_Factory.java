/*
 * Builds the singleton-scoped PreferencesDataSourceImpl from the application Context, a
 * FileDataSource and a DorvonixDeviceMapper. get() resolves the three providers in that order and
 * hands the results to newInstance, and create() wraps the constructor.
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.mapper.DorvonixDeviceMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier requires the Context provider to supply the application
 * context. The Singleton scope is recorded but not enforced by this class, which builds a new
 * instance per get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PreferencesDataSourceImpl_Factory implements Factory<PreferencesDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider;

  public PreferencesDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider) {
    this.contextProvider = contextProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.dorvonixDeviceMapperProvider = dorvonixDeviceMapperProvider;
  }

  @Override
  public PreferencesDataSourceImpl get() {
    // The providers are resolved left to right, Context first, so a failure in the Context
    // provider stops the file source and mapper from being requested.
    return newInstance(contextProvider.get(), fileDataSourceProvider.get(), dorvonixDeviceMapperProvider.get());
  }

  public static PreferencesDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider) {
    return new PreferencesDataSourceImpl_Factory(contextProvider, fileDataSourceProvider, dorvonixDeviceMapperProvider);
  }

  // A direct caller supplies the Context itself, so it must pass the application context to match
  // what the qualified binding provides.
  public static PreferencesDataSourceImpl newInstance(Context context,
      FileDataSource fileDataSource, DorvonixDeviceMapper dorvonixDeviceMapper) {
    return new PreferencesDataSourceImpl(context, fileDataSource, dorvonixDeviceMapper);
  }
}
