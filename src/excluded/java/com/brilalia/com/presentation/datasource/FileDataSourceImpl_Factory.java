/*
 * Supplies FileDataSourceImpl objects to Dagger from six providers: an Android Context, a Moshi
 * instance, the two effect DAOs, a layout data source and a compile-script data source. The
 * constructor only stores the providers. Each get() asks all six for a value and forwards them
 * through newInstance to the FileDataSourceImpl constructor in one fixed order. create builds a
 * new factory from the same providers, while newInstance serves code that already has the
 * dependencies in hand.
 */
package com.brilalia.com.presentation.datasource;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.brilalia.com.data.datasource.CompileScriptDataSource;
import com.brilalia.com.data.datasource.CompiledEffectDao;
import com.brilalia.com.data.datasource.LayoutDataSource;
import com.brilalia.com.data.datasource.NativeEffectDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileDataSourceImpl_Factory implements Factory<FileDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  // The DAO providers are asked for a DAO only when get() runs, not when the factory is built.
  private final Provider<CompiledEffectDao> compiledEffectDaoProvider;

  private final Provider<NativeEffectDao> nativeEffectDaoProvider;

  private final Provider<LayoutDataSource> layoutDataSourceProvider;

  private final Provider<CompileScriptDataSource> compileDataSourceProvider;

  public FileDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<CompileScriptDataSource> compileDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
    this.compiledEffectDaoProvider = compiledEffectDaoProvider;
    this.nativeEffectDaoProvider = nativeEffectDaoProvider;
    this.layoutDataSourceProvider = layoutDataSourceProvider;
    this.compileDataSourceProvider = compileDataSourceProvider;
  }

  @Override
  public FileDataSourceImpl get() {
    // Each call produces a separate FileDataSourceImpl. Any sharing of the Context, Moshi or DAOs
    // between calls comes from the providers' own scopes.
    return newInstance(contextProvider.get(), moshiProvider.get(), compiledEffectDaoProvider.get(), nativeEffectDaoProvider.get(), layoutDataSourceProvider.get(), compileDataSourceProvider.get());
  }

  public static FileDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<CompileScriptDataSource> compileDataSourceProvider) {
    return new FileDataSourceImpl_Factory(contextProvider, moshiProvider, compiledEffectDaoProvider, nativeEffectDaoProvider, layoutDataSourceProvider, compileDataSourceProvider);
  }

  public static FileDataSourceImpl newInstance(Context context, Moshi moshi,
      CompiledEffectDao compiledEffectDao, NativeEffectDao nativeEffectDao,
      LayoutDataSource layoutDataSource, CompileScriptDataSource compileDataSource) {
    // get() follows this parameter order, so both must change together with the constructor.
    return new FileDataSourceImpl(context, moshi, compiledEffectDao, nativeEffectDao, layoutDataSource, compileDataSource);
  }
}
