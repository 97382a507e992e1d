/*
 * Produces CompileEffectsRepositoryImpl instances from six dependencies: compile, file, log,
 * device and effect data sources plus a LogRepository. The constructor and create only keep the
 * six providers. get resolves them in declaration order and calls newInstance, which invokes the
 * repository constructor with the same argument order. Nothing is cached here despite the
 * Singleton scope metadata, so each get returns a new repository.
 */
package com.android.app.repository;

import com.android.app.datasource.CompileDataSource;
import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.EffectDataSource;
import com.android.app.datasource.FileDataSource;
import com.android.app.datasource.LogLocalDataSource;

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
public final class CompileEffectsRepositoryImpl_Factory implements Factory<CompileEffectsRepositoryImpl> {
  private final Provider<CompileDataSource> compileDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  // Unlike the other five dependencies, this one comes from the repository package rather than the
  // datasource package; it is resolved the same way.
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<EffectDataSource> effectDataSourceProvider;

  // Accepts the providers without validation; a null one surfaces as a NullPointerException only
  // when get runs.
  public CompileEffectsRepositoryImpl_Factory(
      Provider<CompileDataSource> compileDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<EffectDataSource> effectDataSourceProvider) {
    this.compileDataSourceProvider = compileDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.effectDataSourceProvider = effectDataSourceProvider;
  }

  @Override
  public CompileEffectsRepositoryImpl get() {
    // The six get calls run in argument order. A failure in logRepositoryProvider, for example,
    // leaves effectDataSourceProvider unqueried, and no repository is returned.
    return newInstance(compileDataSourceProvider.get(), fileDataSourceProvider.get(), logLocalDataSourceProvider.get(), deviceLocalDataSourceProvider.get(), logRepositoryProvider.get(), effectDataSourceProvider.get());
  }

  public static CompileEffectsRepositoryImpl_Factory create(
      Provider<CompileDataSource> compileDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<EffectDataSource> effectDataSourceProvider) {
    return new CompileEffectsRepositoryImpl_Factory(compileDataSourceProvider, fileDataSourceProvider, logLocalDataSourceProvider, deviceLocalDataSourceProvider, logRepositoryProvider, effectDataSourceProvider);
  }

  // Direct construction path for callers that already hold the six objects; no provider is
  // involved.
  public static CompileEffectsRepositoryImpl newInstance(CompileDataSource compileDataSource,
      FileDataSource fileDataSource, LogLocalDataSource logLocalDataSource,
      DeviceLocalDataSource deviceLocalDataSource, LogRepository logRepository,
      EffectDataSource effectDataSource) {
    return new CompileEffectsRepositoryImpl(compileDataSource, fileDataSource, logLocalDataSource, deviceLocalDataSource, logRepository, effectDataSource);
  }
}
