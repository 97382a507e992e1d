/*
 * Supplies a CoroutineScope built from a CoroutineDispatcher that the graph resolves through
 * dispatcherProvider. get() fetches the dispatcher and hands it to the static
 * providesCoroutineScope. That method delegates to CoroutineScopesModule.INSTANCE and rejects a
 * null scope.
 */
package com.android.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Lists two qualifiers, ApplicationScope and IoDispatcher, which tag this binding and its
 * dispatcher input so that other scopes or dispatchers of the same types are not picked up.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.android.app.di.ApplicationScope",
    "com.android.app.di.IoDispatcher"
})
@DaggerGenerated
public final class CoroutineScopesModule_ProvidesCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutineScopesModule_ProvidesCoroutineScopeFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher lookup and module call are repeated on every get(); this class holds no scope
    // between calls.
    return providesCoroutineScope(dispatcherProvider.get());
  }

  public static CoroutineScopesModule_ProvidesCoroutineScopeFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CoroutineScopesModule_ProvidesCoroutineScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope providesCoroutineScope(CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at provision
    // time.
    return Preconditions.checkNotNullFromProvides(CoroutineScopesModule.INSTANCE.providesCoroutineScope(dispatcher));
  }
}
