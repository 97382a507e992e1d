package com.brilalia.com.modules;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.brilalia.com.data.datasource.CompileDataSource;
import com.brilalia.com.data.datasource.CompileScriptDataSource;
import com.brilalia.com.data.datasource.CompiledEffectDao;
import com.brilalia.com.data.datasource.FileDataSource;
import com.brilalia.com.data.datasource.LayoutDataSource;
import com.brilalia.com.presentation.datasource.compile.AnimationHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_ProvideCompileDatasourceFactory implements Factory<CompileDataSource> {
  private final Provider<Context> appContextProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<CompiledEffectDao> compiledEffectDaoProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  /**
   * Holds a CompileScriptDataSource, not a ScriptManager. Its value fills the module's
   * scriptManager parameter, so changing its type here also means changing the module signature.
   */
  private final Provider<CompileScriptDataSource> scriptManagerProvider;

  private final Provider<LayoutDataSource> layoutDataSourceProvider;

  private final Provider<AnimationHelper> animationHelperProvider;

  public DataSourceModules_ProvideCompileDatasourceFactory(
      Provider<Context> appContextProvider, Provider<Moshi> moshiProvider,
      Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompileScriptDataSource> scriptManagerProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<AnimationHelper> animationHelperProvider) {
    this.appContextProvider = appContextProvider;
    this.moshiProvider = moshiProvider;
    this.compiledEffectDaoProvider = compiledEffectDaoProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.scriptManagerProvider = scriptManagerProvider;
    this.layoutDataSourceProvider = layoutDataSourceProvider;
    this.animationHelperProvider = animationHelperProvider;
  }

  @Override
  public CompileDataSource get() {
    // The seven Providers are called left to right in parameter order. A failure in an early one,
    // such as the DAO, means the file, script, layout and animation Providers are never asked.
    return provideCompileDatasource(appContextProvider.get(), moshiProvider.get(), compiledEffectDaoProvider.get(), fileDataSourceProvider.get(), scriptManagerProvider.get(), layoutDataSourceProvider.get(), animationHelperProvider.get());
  }

  /**
   * Only wraps the constructor. Each call gives an independent factory bound to the Providers
   * passed in.
   */
  public static DataSourceModules_ProvideCompileDatasourceFactory create(
      Provider<Context> appContextProvider, Provider<Moshi> moshiProvider,
      Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompileScriptDataSource> scriptManagerProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<AnimationHelper> animationHelperProvider) {
    return new DataSourceModules_ProvideCompileDatasourceFactory(appContextProvider, moshiProvider, compiledEffectDaoProvider, fileDataSourceProvider, scriptManagerProvider, layoutDataSourceProvider, animationHelperProvider);
  }

  /**
   * Can be called without a factory instance when all seven objects are already at hand. The
   * argument order must match the module method, and a null result throws a NullPointerException.
   */
  public static CompileDataSource provideCompileDatasource(Context appContext, Moshi moshi,
      CompiledEffectDao compiledEffectDao, FileDataSource fileDataSource,
      CompileScriptDataSource scriptManager, LayoutDataSource layoutDataSource,
      AnimationHelper animationHelper) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideCompileDatasource(appContext, moshi, compiledEffectDao, fileDataSource, scriptManager, layoutDataSource, animationHelper));
  }
}
