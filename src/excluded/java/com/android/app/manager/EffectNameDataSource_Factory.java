/*
 * Builds EffectNameDataSource objects from a Context obtained through a Provider. The
 * QualifierMetadata names Hilt's ApplicationContext qualifier for that Context. get() resolves the
 * Context and calls the constructor through newInstance().
 */
package com.android.app.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * EffectNameDataSource_Factory class implement factory method
 * which provides instance of EffectNameDataSource.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class EffectNameDataSource_Factory implements Factory<EffectNameDataSource> {
  /**
   * Called once per get(), so each new data source receives the Context current at that call.
   */
  private final Provider<Context> contextProvider;

  public EffectNameDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the Context first, then constructs a new EffectNameDataSource.
   */
  @Override
  public EffectNameDataSource get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Wraps the given Provider in a new factory each time.
   */
  public static EffectNameDataSource_Factory create(Provider<Context> contextProvider) {
    return new EffectNameDataSource_Factory(contextProvider);
  }

  /**
   * Plain constructor call with no null check, unlike the module-backed factories.
   */
  public static EffectNameDataSource newInstance(Context context) {
    return new EffectNameDataSource(context);
  }
}
