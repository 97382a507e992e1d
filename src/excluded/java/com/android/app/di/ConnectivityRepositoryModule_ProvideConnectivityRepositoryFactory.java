/*
 * Supplies a ConnectivityRepository that is built from a Context. get() fetches the Context from
 * its provider and passes it to the static provideConnectivityRepository. That method delegates to
 * ConnectivityRepositoryModule.INSTANCE and throws if the module returns null.
 */
package com.android.app.di;

import android.content.Context;

import com.android.app.repository.ConnectivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier metadata marks the required Context as the application-wide
 * one, not an activity's, which keeps a repository that outlives a screen off that screen's
 * context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ConnectivityRepositoryModule_ProvideConnectivityRepositoryFactory implements Factory<ConnectivityRepository> {
  private final Provider<Context> contextProvider;

  public ConnectivityRepositoryModule_ProvideConnectivityRepositoryFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityRepository get() {
    // The Context is looked up anew on every call, and the module is asked for a new repository
    // each time.
    return provideConnectivityRepository(contextProvider.get());
  }

  public static ConnectivityRepositoryModule_ProvideConnectivityRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new ConnectivityRepositoryModule_ProvideConnectivityRepositoryFactory(contextProvider);
  }

  public static ConnectivityRepository provideConnectivityRepository(Context context) {
    // Throws NullPointerException rather than passing a null repository on to the graph.
    return Preconditions.checkNotNullFromProvides(ConnectivityRepositoryModule.INSTANCE.provideConnectivityRepository(context));
  }
}
