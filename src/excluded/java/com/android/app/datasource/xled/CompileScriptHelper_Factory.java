/*
 * Supplies CompileScriptHelper objects by fetching a Context and an AnimationHelper from their
 * providers on each get() and passing them to the helper's constructor through newInstance.
 */
package com.android.app.datasource.xled;

import android.content.Context;

import com.android.app.manager.AnimationHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The metadata records the ApplicationContext qualifier name and no scope; this class keeps no
 * built helper, so each get() returns a new one.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CompileScriptHelper_Factory implements Factory<CompileScriptHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<AnimationHelper> animationHelperProvider;

  public CompileScriptHelper_Factory(Provider<Context> contextProvider,
      Provider<AnimationHelper> animationHelperProvider) {
    this.contextProvider = contextProvider;
    this.animationHelperProvider = animationHelperProvider;
  }

  @Override
  public CompileScriptHelper get() {
    // Context is fetched before AnimationHelper, and an exception from the context provider means
    // the animation provider is never called.
    return newInstance(contextProvider.get(), animationHelperProvider.get());
  }

  public static CompileScriptHelper_Factory create(Provider<Context> contextProvider,
      Provider<AnimationHelper> animationHelperProvider) {
    return new CompileScriptHelper_Factory(contextProvider, animationHelperProvider);
  }

  // Lets callers build the helper from values they already hold, in the constructor's argument
  // order.
  public static CompileScriptHelper newInstance(Context context, AnimationHelper animationHelper) {
    return new CompileScriptHelper(context, animationHelper);
  }
}
