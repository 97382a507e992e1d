/*
 * Adapts UtilityModule's provideLogoutService method to Dagger's Factory interface. The Context
 * provider, marked with Hilt's ApplicationContext qualifier, is resolved on each get() and passed
 * to the static provideLogoutService(), which calls the module's INSTANCE. No result is cached
 * here, so each get() runs the module method again.
 */
package com.dorvonix.utility;

import android.content.Context;

import com.dorvonix.utility.logout.LogoutService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class UtilityModule_ProvideLogoutServiceFactory implements Factory<LogoutService> {
  private final Provider<Context> contextProvider;

  public UtilityModule_ProvideLogoutServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LogoutService get() {
    return provideLogoutService(contextProvider.get());
  }

  public static UtilityModule_ProvideLogoutServiceFactory create(
      Provider<Context> contextProvider) {
    return new UtilityModule_ProvideLogoutServiceFactory(contextProvider);
  }

  public static LogoutService provideLogoutService(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never reaches the caller.
    return Preconditions.checkNotNullFromProvides(UtilityModule.INSTANCE.provideLogoutService(context));
  }
}
