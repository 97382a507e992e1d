/*
 * Dagger factory that builds a TextEffectManager from a Context. The qualifier metadata marks that
 * context as the Hilt application context, and each get creates a new manager because the binding
 * has no scope.
 */
package com.dorvonix.tools.compile.effectsnative;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TextEffectManager_Factory implements Factory<TextEffectManager> {
  private final Provider<Context> contextProvider;

  public TextEffectManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TextEffectManager get() {
    // The context provider is read on every call; newInstance skips it for callers that already
    // hold a context.
    return newInstance(contextProvider.get());
  }

  public static TextEffectManager_Factory create(Provider<Context> contextProvider) {
    return new TextEffectManager_Factory(contextProvider);
  }

  public static TextEffectManager newInstance(Context context) {
    return new TextEffectManager(context);
  }
}
