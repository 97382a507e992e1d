/*
 * Builds FirmwareVersionRepositoryImpl for Dagger from two providers, one for FileDataSource and
 * one for FirmwareVersionDataSource. create only stores them. Each get call resolves the file data
 * source first, then the firmware version data source, and passes both in that order to
 * newInstance, which constructs a new repository.
 */
package com.android.app.repository;

import com.android.app.datasource.FileDataSource;
import com.android.app.datasource.FirmwareVersionDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FirmwareVersionRepositoryImpl_Factory implements Factory<FirmwareVersionRepositoryImpl> {
  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<FirmwareVersionDataSource> firmwareVersionDataSourceProvider;

  public FirmwareVersionRepositoryImpl_Factory(Provider<FileDataSource> fileDataSourceProvider,
      Provider<FirmwareVersionDataSource> firmwareVersionDataSourceProvider) {
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.firmwareVersionDataSourceProvider = firmwareVersionDataSourceProvider;
  }

  // Because of left-to-right argument evaluation, a failure in fileDataSourceProvider stops get
  // before firmwareVersionDataSourceProvider is called.
  @Override
  public FirmwareVersionRepositoryImpl get() {
    return newInstance(fileDataSourceProvider.get(), firmwareVersionDataSourceProvider.get());
  }

  public static FirmwareVersionRepositoryImpl_Factory create(
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<FirmwareVersionDataSource> firmwareVersionDataSourceProvider) {
    return new FirmwareVersionRepositoryImpl_Factory(fileDataSourceProvider, firmwareVersionDataSourceProvider);
  }

  // Argument order must match the FirmwareVersionRepositoryImpl constructor: file data source
  // first, firmware version data source second.
  public static FirmwareVersionRepositoryImpl newInstance(FileDataSource fileDataSource,
      FirmwareVersionDataSource firmwareVersionDataSource) {
    return new FirmwareVersionRepositoryImpl(fileDataSource, firmwareVersionDataSource);
  }
}
