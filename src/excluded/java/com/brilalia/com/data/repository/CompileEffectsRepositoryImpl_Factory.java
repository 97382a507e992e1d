/*
 * Builds CompileEffectsRepositoryImpl objects for Dagger from three providers: compile data, file
 * data and compile-script data. The constructor and create only keep the providers. get() resolves
 * all three and passes them to newInstance, which calls the repository constructor with them in
 * the same order.
 */
package com.brilalia.com.data.repository;

import com.brilalia.com.data.datasource.CompileDataSource;
import com.brilalia.com.data.datasource.CompileScriptDataSource;
import com.brilalia.com.data.datasource.FileDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CompileEffectsRepositoryImpl_Factory implements Factory<CompileEffectsRepositoryImpl> {
  private final Provider<CompileDataSource> compileDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<CompileScriptDataSource> compileScriptDataSourceProvider;

  public CompileEffectsRepositoryImpl_Factory(
      Provider<CompileDataSource> compileDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompileScriptDataSource> compileScriptDataSourceProvider) {
    this.compileDataSourceProvider = compileDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.compileScriptDataSourceProvider = compileScriptDataSourceProvider;
  }

  @Override
  public CompileEffectsRepositoryImpl get() {
    // Providers are asked in argument order (compile, then file, then script) on every call, and a
    // new repository is returned each time. newInstance passes the values positionally, so this
    // order has to match the repository constructor.
    return newInstance(compileDataSourceProvider.get(), fileDataSourceProvider.get(), compileScriptDataSourceProvider.get());
  }

  public static CompileEffectsRepositoryImpl_Factory create(
      Provider<CompileDataSource> compileDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompileScriptDataSource> compileScriptDataSourceProvider) {
    return new CompileEffectsRepositoryImpl_Factory(compileDataSourceProvider, fileDataSourceProvider, compileScriptDataSourceProvider);
  }

  public static CompileEffectsRepositoryImpl newInstance(CompileDataSource compileDataSource,
      FileDataSource fileDataSource, CompileScriptDataSource compileScriptDataSource) {
    return new CompileEffectsRepositoryImpl(compileDataSource, fileDataSource, compileScriptDataSource);
  }
}
