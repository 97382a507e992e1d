/*
 * Builds GetCurrentColorUseCase instances for Dagger from six injected providers. The constructor
 * only stores the providers. Each call to get() takes one value from every provider in declaration
 * order and hands them to newInstance, which runs the use case constructor, so every get() returns
 * a new use case object. create wraps the same constructor for callers that hold providers, and
 * newInstance lets callers that already hold the six dependencies build the use case without any
 * provider.
 */
package com.android.app.usecase;

import com.android.app.manager.FirebaseManager;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Scope and qualifier metadata are empty here, so the binding carries no scope name and no
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetCurrentColorUseCase_Factory implements Factory<GetCurrentColorUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Two of the providers supply other use cases, so building this one also resolves
   * GetCurrentColorRuntimeUseCase and GetCurrentColorLocalUseCase through their own bindings.
   */
  private final Provider<GetCurrentColorRuntimeUseCase> getCurrentColorRuntimeUseCaseProvider;

  private final Provider<GetCurrentColorLocalUseCase> getCurrentColorLocalUseCaseProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  /**
   * No provider is resolved or null-checked at construction; a null provider only fails with
   * NullPointerException when get() calls it.
   */
  public GetCurrentColorUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<GetCurrentColorRuntimeUseCase> getCurrentColorRuntimeUseCaseProvider,
      Provider<GetCurrentColorLocalUseCase> getCurrentColorLocalUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.getCurrentColorRuntimeUseCaseProvider = getCurrentColorRuntimeUseCaseProvider;
    this.getCurrentColorLocalUseCaseProvider = getCurrentColorLocalUseCaseProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public GetCurrentColorUseCase get() {
    // Arguments are evaluated left to right, so the device repository is fetched first and the
    // FirebaseManager last; if any provider throws, no use case is built.
    return newInstance(deviceRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get(), getCurrentColorRuntimeUseCaseProvider.get(), getCurrentColorLocalUseCaseProvider.get(), firebaseManagerProvider.get());
  }

  public static GetCurrentColorUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<GetCurrentColorRuntimeUseCase> getCurrentColorRuntimeUseCaseProvider,
      Provider<GetCurrentColorLocalUseCase> getCurrentColorLocalUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new GetCurrentColorUseCase_Factory(deviceRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider, getCurrentColorRuntimeUseCaseProvider, getCurrentColorLocalUseCaseProvider, firebaseManagerProvider);
  }

  public static GetCurrentColorUseCase newInstance(DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository,
      GetCurrentColorRuntimeUseCase getCurrentColorRuntimeUseCase,
      GetCurrentColorLocalUseCase getCurrentColorLocalUseCase,
      FirebaseManager firebaseManager) {
    return new GetCurrentColorUseCase(deviceRepository, preferencesRepository, logRepository, getCurrentColorRuntimeUseCase, getCurrentColorLocalUseCase, firebaseManager);
  }
}
