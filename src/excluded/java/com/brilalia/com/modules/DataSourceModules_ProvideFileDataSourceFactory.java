/*
 * Supplies a FileDataSource assembled from an application Context, a Moshi instance, two DAOs
 * (compiled and native effects), a LayoutDataSource and a CompileScriptDataSource. The six
 * Providers are stored at construction and all are called inside get(). Their results are passed
 * through the static provideFileDataSource helper to DataSourceModules.INSTANCE, and a null result
 * is rejected with a NullPointerException. Each get() repeats the whole lookup, since no value is
 * cached here.
 */
package com.brilalia.com.modules;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.brilalia.com.data.datasource.CompileScriptDataSource;
import com.brilalia.com.data.datasource.CompiledEffectDao;
import com.brilalia.com.data.datasource.FileDataSource;
import com.brilalia.com.data.datasource.LayoutDataSource;
import com.brilalia.com.data.datasource.NativeEffectDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_ProvideFileDataSourceFactory implements Factory<FileDataSource> {
  private final Provider<Context> appContextProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * The compiled and native effect DAOs come through separate Providers, so the FileDataSource
   * receives both kinds of DAO side by side.
   */
  private final Provider<CompiledEffectDao> compiledEffectDaoProvider;

  private final Provider<NativeEffectDao> nativeEffectDaoProvider;

  private final Provider<LayoutDataSource> layoutDataSourceProvider;

  private final Provider<CompileScriptDataSource> compileScriptDataSourceProvider;

  public DataSourceModules_ProvideFileDataSourceFactory(Provider<Context> appContextProvider,
      Provider<Moshi> moshiProvider, Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<CompileScriptDataSource> compileScriptDataSourceProvider) {
    this.appContextProvider = appContextProvider;
    this.moshiProvider = moshiProvider;
    this.compiledEffectDaoProvider = compiledEffectDaoProvider;
    this.nativeEffectDaoProvider = nativeEffectDaoProvider;
    this.layoutDataSourceProvider = layoutDataSourceProvider;
    this.compileScriptDataSourceProvider = compileScriptDataSourceProvider;
  }

  @Override
  public FileDataSource get() {
    // The Providers run left to right in parameter order. If the NativeEffectDao Provider throws,
    // the layout and compile script Providers are never called.
    return provideFileDataSource(appContextProvider.get(), moshiProvider.get(), compiledEffectDaoProvider.get(), nativeEffectDaoProvider.get(), layoutDataSourceProvider.get(), compileScriptDataSourceProvider.get());
  }

  public static DataSourceModules_ProvideFileDataSourceFactory create(
      Provider<Context> appContextProvider, Provider<Moshi> moshiProvider,
      Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<CompileScriptDataSource> compileScriptDataSourceProvider) {
    return new DataSourceModules_ProvideFileDataSourceFactory(appContextProvider, moshiProvider, compiledEffectDaoProvider, nativeEffectDaoProvider, layoutDataSourceProvider, compileScriptDataSourceProvider);
  }

  /**
   * Lets callers that already hold all six objects build a FileDataSource without a factory. The
   * module's null check still applies.
   */
  public static FileDataSource provideFileDataSource(Context appContext, Moshi moshi,
      CompiledEffectDao compiledEffectDao, NativeEffectDao nativeEffectDao,
      LayoutDataSource layoutDataSource, CompileScriptDataSource compileScriptDataSource) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideFileDataSource(appContext, moshi, compiledEffectDao, nativeEffectDao, layoutDataSource, compileScriptDataSource));
  }
}
