/*
 * Supplies Navigator to a Dagger component from a Context provider qualified as the application
 * context. create stores the provider, and get resolves it and passes it to newInstance, the only
 * caller of the constructor.
 */
package com.android.app.ui.view;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class Navigator_Factory implements Factory<Navigator> {
  private final Provider<Context> contextProvider;

  public Navigator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Navigator get() {
    // Returns a new Navigator on each call; the Singleton scope in the metadata is applied by the
    // component, not here.
    return newInstance(contextProvider.get());
  }

  public static Navigator_Factory create(Provider<Context> contextProvider) {
    return new Navigator_Factory(contextProvider);
  }

  public static Navigator newInstance(Context context) {
    return new Navigator(context);
  }
}
