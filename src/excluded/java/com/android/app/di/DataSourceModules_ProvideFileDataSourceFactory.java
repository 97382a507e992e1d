/*
 * Provides FileDataSource by asking the injected provider for a FileDataSourceImpl, running it
 * through the module's provideFileDataSource, and rejecting a null result.
 */
package com.android.app.di;

import com.android.app.datasource.FileDataSource;
import com.android.app.datasource.file.FileDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideFileDataSourceFactory implements Factory<FileDataSource> {
  private final Provider<FileDataSourceImpl> dsProvider;

  // Stores the provider without calling it, so no FileDataSourceImpl is requested until get()
  // runs.
  public DataSourceModules_ProvideFileDataSourceFactory(Provider<FileDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public FileDataSource get() {
    return provideFileDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideFileDataSourceFactory create(
      Provider<FileDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideFileDataSourceFactory(dsProvider);
  }

  // Usable without a factory instance when the implementation is already at hand; a null from the
  // module ends in a NullPointerException rather than a null return.
  public static FileDataSource provideFileDataSource(FileDataSourceImpl ds) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideFileDataSource(ds));
  }
}
