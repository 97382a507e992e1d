/*
 * Dagger factory for LogoutUseCase, which receives six collaborators: the user auth, effects,
 * device and log repositories, a marketing push service manager, and an encrypted preferences data
 * source. The constructor and create() only record the providers. Each get() call resolves all six
 * in the order user auth, effects, device, push manager, log, encrypted preferences. It then
 * passes them to newInstance(), which constructs the use case. Since the binding carries no scope,
 * every get() returns a new LogoutUseCase.
 */
package com.android.app.usecase;

import com.android.app.datasource.EncryptPreferencesDataSource;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.UserAuthRepository;
import com.dorvonix.manager.MarketingPushServiceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  private final Provider<UserAuthRepository> userAuthRepositoryProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Resolved from a package separate from the app's own repositories, but injected the same way.
   */
  private final Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Unlike the other five, this is a data source rather than a repository or manager, injected
   * directly into the use case.
   */
  private final Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider;

  public LogoutUseCase_Factory(Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider) {
    this.userAuthRepositoryProvider = userAuthRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.marketingPushServiceManagerProvider = marketingPushServiceManagerProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.encryptPreferencesDataSourceProvider = encryptPreferencesDataSourceProvider;
  }

  /**
   * A failure in any provider aborts the call before the use case is constructed. Values already
   * obtained from earlier providers are simply discarded.
   */
  @Override
  public LogoutUseCase get() {
    return newInstance(userAuthRepositoryProvider.get(), effectsRepositoryProvider.get(), deviceRepositoryProvider.get(), marketingPushServiceManagerProvider.get(), logRepositoryProvider.get(), encryptPreferencesDataSourceProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same six providers in the same order.
   */
  public static LogoutUseCase_Factory create(Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider) {
    return new LogoutUseCase_Factory(userAuthRepositoryProvider, effectsRepositoryProvider, deviceRepositoryProvider, marketingPushServiceManagerProvider, logRepositoryProvider, encryptPreferencesDataSourceProvider);
  }

  /**
   * Builds the use case straight from instances, bypassing the providers entirely.
   */
  public static LogoutUseCase newInstance(UserAuthRepository userAuthRepository,
      EffectsRepository effectsRepository, DeviceRepository deviceRepository,
      MarketingPushServiceManager marketingPushServiceManager, LogRepository logRepository,
      EncryptPreferencesDataSource encryptPreferencesDataSource) {
    return new LogoutUseCase(userAuthRepository, effectsRepository, deviceRepository, marketingPushServiceManager, logRepository, encryptPreferencesDataSource);
  }
}
