/*
 * Builds LogoutService objects by constructor injection. get() resolves a Context from the stored
 * provider and passes it to newInstance(). create() is the static entry point that wraps a
 * provider in a new factory.
 */
package com.dorvonix.utility.logout;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogoutService_Factory implements Factory<LogoutService> {
  private final Provider<Context> contextProvider;

  public LogoutService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LogoutService get() {
    // The Context is fetched again on each call.
    return newInstance(contextProvider.get());
  }

  public static LogoutService_Factory create(Provider<Context> contextProvider) {
    return new LogoutService_Factory(contextProvider);
  }

  public static LogoutService newInstance(Context context) {
    return new LogoutService(context);
  }
}
