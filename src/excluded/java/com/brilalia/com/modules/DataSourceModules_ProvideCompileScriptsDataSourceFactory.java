package com.brilalia.com.modules;

import android.content.Context;

import com.brilalia.com.data.datasource.CompileScriptDataSource;
import com.brilalia.com.presentation.datasource.compile.AnimationHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_ProvideCompileScriptsDataSourceFactory implements Factory<CompileScriptDataSource> {
  private final Provider<Context> appContextProvider;

  private final Provider<AnimationHelper> animationHelperProvider;

  public DataSourceModules_ProvideCompileScriptsDataSourceFactory(
      Provider<Context> appContextProvider, Provider<AnimationHelper> animationHelperProvider) {
    this.appContextProvider = appContextProvider;
    this.animationHelperProvider = animationHelperProvider;
  }

  @Override
  public CompileScriptDataSource get() {
    // The Context is fetched before the AnimationHelper. Each call asks both Providers again, so
    // any sharing of those objects depends on the Providers, not on this factory.
    return provideCompileScriptsDataSource(appContextProvider.get(), animationHelperProvider.get());
  }

  public static DataSourceModules_ProvideCompileScriptsDataSourceFactory create(
      Provider<Context> appContextProvider, Provider<AnimationHelper> animationHelperProvider) {
    return new DataSourceModules_ProvideCompileScriptsDataSourceFactory(appContextProvider, animationHelperProvider);
  }

  public static CompileScriptDataSource provideCompileScriptsDataSource(Context appContext,
      AnimationHelper animationHelper) {
    // Usable directly by code that already holds both objects, with the same null check as get().
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideCompileScriptsDataSource(appContext, animationHelper));
  }
}
