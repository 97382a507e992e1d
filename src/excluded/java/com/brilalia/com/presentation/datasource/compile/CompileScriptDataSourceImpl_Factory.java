/*
 * Builds CompileScriptDataSourceImpl for Dagger from two providers, one for an Android Context and
 * one for AnimationHelper. create() wraps the given providers in a new factory. Each get() pulls
 * one value from each provider, in constructor order, and passes them through newInstance().
 */
package com.brilalia.com.presentation.datasource.compile;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CompileScriptDataSourceImpl_Factory implements Factory<CompileScriptDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AnimationHelper> animationHelperProvider;

  public CompileScriptDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<AnimationHelper> animationHelperProvider) {
    this.contextProvider = contextProvider;
    this.animationHelperProvider = animationHelperProvider;
  }

  @Override
  public CompileScriptDataSourceImpl get() {
    // Providers are read on every call rather than when the factory is made. Whether two data
    // sources share a Context or AnimationHelper is therefore decided by how each provider is
    // bound.
    return newInstance(contextProvider.get(), animationHelperProvider.get());
  }

  public static CompileScriptDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<AnimationHelper> animationHelperProvider) {
    return new CompileScriptDataSourceImpl_Factory(contextProvider, animationHelperProvider);
  }

  public static CompileScriptDataSourceImpl newInstance(Context context,
      AnimationHelper animationHelper) {
    return new CompileScriptDataSourceImpl(context, animationHelper);
  }
}
