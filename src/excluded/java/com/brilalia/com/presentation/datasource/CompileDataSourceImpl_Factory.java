/*
 * Assembles CompileDataSourceImpl objects for Dagger from seven providers: a Context, a Moshi
 * instance, a CompiledEffectDao, file, script and layout data sources, and an AnimationHelper. The
 * constructor and create only keep the providers. Each get call resolves all seven in declaration
 * order and passes them to newInstance. That method forwards them unchanged to the data source
 * constructor, so every call yields a new object.
 */
package com.brilalia.com.presentation.datasource;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.brilalia.com.data.datasource.CompileScriptDataSource;
import com.brilalia.com.data.datasource.CompiledEffectDao;
import com.brilalia.com.data.datasource.FileDataSource;
import com.brilalia.com.data.datasource.LayoutDataSource;
import com.brilalia.com.presentation.datasource.compile.AnimationHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CompileDataSourceImpl_Factory implements Factory<CompileDataSourceImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Moshi is a JSON library, and the data source receives whatever Moshi instance the graph binds.
   */
  private final Provider<Moshi> moshiProvider;

  private final Provider<CompiledEffectDao> compiledEffectDaoProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  /**
   * This provider is typed CompileScriptDataSource and fills the scriptManager parameter of the
   * data source constructor.
   */
  private final Provider<CompileScriptDataSource> scriptManagerProvider;

  private final Provider<LayoutDataSource> layoutDataSourceProvider;

  private final Provider<AnimationHelper> animationHelperProvider;

  public CompileDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompileScriptDataSource> scriptManagerProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<AnimationHelper> animationHelperProvider) {
    // The fields are final and assigned once, so a factory keeps using the providers it was
    // created with.
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
    this.compiledEffectDaoProvider = compiledEffectDaoProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.scriptManagerProvider = scriptManagerProvider;
    this.layoutDataSourceProvider = layoutDataSourceProvider;
    this.animationHelperProvider = animationHelperProvider;
  }

  @Override
  public CompileDataSourceImpl get() {
    // All seven providers are resolved left to right before construction, so an exception from a
    // later provider leaves the objects already resolved unused.
    return newInstance(contextProvider.get(), moshiProvider.get(), compiledEffectDaoProvider.get(), fileDataSourceProvider.get(), scriptManagerProvider.get(), layoutDataSourceProvider.get(), animationHelperProvider.get());
  }

  public static CompileDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CompileScriptDataSource> scriptManagerProvider,
      Provider<LayoutDataSource> layoutDataSourceProvider,
      Provider<AnimationHelper> animationHelperProvider) {
    return new CompileDataSourceImpl_Factory(contextProvider, moshiProvider, compiledEffectDaoProvider, fileDataSourceProvider, scriptManagerProvider, layoutDataSourceProvider, animationHelperProvider);
  }

  /**
   * Static construction path that bypasses the providers; it passes the values through in the
   * constructor's order, exactly as given.
   */
  public static CompileDataSourceImpl newInstance(Context context, Moshi moshi,
      CompiledEffectDao compiledEffectDao, FileDataSource fileDataSource,
      CompileScriptDataSource scriptManager, LayoutDataSource layoutDataSource,
      AnimationHelper animationHelper) {
    return new CompileDataSourceImpl(context, moshi, compiledEffectDao, fileDataSource, scriptManager, layoutDataSource, animationHelper);
  }
}
