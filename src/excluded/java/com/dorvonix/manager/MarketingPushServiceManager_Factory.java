/*
 * Supplies MarketingPushServiceManager objects to Dagger from four providers: a Klaviyo client,
 * the Application, and the user and log repositories. create() or the constructor stores the
 * providers, get() pulls one value from each and hands them to newInstance(), which calls the
 * manager constructor. No scope is recorded, and each get() yields a fresh manager.
 */
package com.dorvonix.manager;

import android.app.Application;

import com.android.app.repository.LogRepository;
import com.android.app.repository.UserRepository;
import com.klaviyo.analytics.Klaviyo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketingPushServiceManager_Factory implements Factory<MarketingPushServiceManager> {
  /**
   * All four provider fields are fixed at construction and queried again on every get(), so each
   * manager receives whatever its dependencies' own bindings return at that moment.
   */
  private final Provider<Klaviyo> klaviyoProvider;

  private final Provider<Application> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public MarketingPushServiceManager_Factory(Provider<Klaviyo> klaviyoProvider,
      Provider<Application> appProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.klaviyoProvider = klaviyoProvider;
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public MarketingPushServiceManager get() {
    return newInstance(klaviyoProvider.get(), appProvider.get(), userRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static MarketingPushServiceManager_Factory create(Provider<Klaviyo> klaviyoProvider,
      Provider<Application> appProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new MarketingPushServiceManager_Factory(klaviyoProvider, appProvider, userRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely, letting a caller that already holds all four values build a
   * manager directly.
   */
  public static MarketingPushServiceManager newInstance(Klaviyo klaviyo, Application app,
      UserRepository userRepository, LogRepository logRepository) {
    return new MarketingPushServiceManager(klaviyo, app, userRepository, logRepository);
  }
}
