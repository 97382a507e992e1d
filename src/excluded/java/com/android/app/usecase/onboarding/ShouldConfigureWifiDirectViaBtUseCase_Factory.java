/*
 * Produces ShouldConfigureWifiDirectViaBtUseCase objects, each built with the manager from the
 * first provider and a LogRepository. The two providers are set once. get resolves them in order
 * on every call and passes the results through newInstance to the use case constructor.
 */
package com.android.app.usecase.onboarding;

import com.android.app.repository.LogRepository;
import com.dorvonix.manager.BlufiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShouldConfigureWifiDirectViaBtUseCase_Factory implements Factory<ShouldConfigureWifiDirectViaBtUseCase> {
  private final Provider<BlufiManager> blufiManagerProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public ShouldConfigureWifiDirectViaBtUseCase_Factory(Provider<BlufiManager> blufiManagerProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.blufiManagerProvider = blufiManagerProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public ShouldConfigureWifiDirectViaBtUseCase get() {
    // Nothing is cached, so repeated calls give separate use case objects. The manager is resolved
    // before the log repository.
    return newInstance(blufiManagerProvider.get(), logRepositoryProvider.get());
  }

  /**
   * Has the same effect as the public constructor, offered as a static method.
   */
  public static ShouldConfigureWifiDirectViaBtUseCase_Factory create(
      Provider<BlufiManager> blufiManagerProvider, Provider<LogRepository> logRepositoryProvider) {
    return new ShouldConfigureWifiDirectViaBtUseCase_Factory(blufiManagerProvider, logRepositoryProvider);
  }

  public static ShouldConfigureWifiDirectViaBtUseCase newInstance(BlufiManager blufiManager,
      LogRepository logRepository) {
    return new ShouldConfigureWifiDirectViaBtUseCase(blufiManager, logRepository);
  }
}
