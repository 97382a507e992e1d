/*
 * Builds BlufiManagerImpl instances for Dagger from a provider of the application Context, either
 * through get() or by passing a Context straight to newInstance().
 */
package com.dorvonix.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BlufiManagerImpl_Factory implements Factory<BlufiManagerImpl> {
  private final Provider<Context> contextProvider;

  public BlufiManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BlufiManagerImpl get() {
    // The Context is fetched from its provider on every call and each call constructs a new
    // manager; nothing in this class keeps it, despite the Singleton scope recorded above.
    return newInstance(contextProvider.get());
  }

  public static BlufiManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new BlufiManagerImpl_Factory(contextProvider);
  }

  public static BlufiManagerImpl newInstance(Context context) {
    return new BlufiManagerImpl(context);
  }
}
