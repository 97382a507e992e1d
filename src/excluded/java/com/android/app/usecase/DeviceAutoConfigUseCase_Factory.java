/*
 * Supplies DeviceAutoConfigUseCase objects, which need four repositories and four other use cases:
 * SetLedModeWithPreviousUseCase, DeleteMoviesUseCase, SetGroupMasterUseCase and
 * RestoreAnimationUseCase. The eight providers are kept as given, and none is resolved until get
 * is called, so building the factory does no work on any dependency. get resolves all eight, then
 * newInstance calls the use case constructor, the one place where argument order matters.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Scope and qualifier metadata carry no values here, and get does no caching, so nothing ties a
 * DeviceAutoConfigUseCase to a lifetime and each request builds a new one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceAutoConfigUseCase_Factory implements Factory<DeviceAutoConfigUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<SetLedModeWithPreviousUseCase> ledModeWithPreviousUseCaseProvider;

  /**
   * The four providers starting with the LED mode one above yield use cases instead of
   * repositories. Resolving them in get therefore builds those use cases and their own
   * dependencies first.
   */
  private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

  private final Provider<SetGroupMasterUseCase> setGroupMasterUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  public DeviceAutoConfigUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> ledModeWithPreviousUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<SetGroupMasterUseCase> setGroupMasterUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.ledModeWithPreviousUseCaseProvider = ledModeWithPreviousUseCaseProvider;
    this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
    this.setGroupMasterUseCaseProvider = setGroupMasterUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
  }

  @Override
  public DeviceAutoConfigUseCase get() {
    // Resolves the eight providers strictly left to right, repositories first and then the four
    // use cases. A failing lookup stops the chain, leaving later providers unresolved and
    // returning no object.
    return newInstance(deviceRepositoryProvider.get(), deviceAuthRepositoryProvider.get(), layoutRepositoryProvider.get(), logRepositoryProvider.get(), ledModeWithPreviousUseCaseProvider.get(), deleteMoviesUseCaseProvider.get(), setGroupMasterUseCaseProvider.get(), restoreAnimationUseCaseProvider.get());
  }

  /**
   * Performs no lookups and only captures the providers, so it can run before any of the eight
   * dependencies can be built.
   */
  public static DeviceAutoConfigUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> ledModeWithPreviousUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<SetGroupMasterUseCase> setGroupMasterUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider) {
    return new DeviceAutoConfigUseCase_Factory(deviceRepositoryProvider, deviceAuthRepositoryProvider, layoutRepositoryProvider, logRepositoryProvider, ledModeWithPreviousUseCaseProvider, deleteMoviesUseCaseProvider, setGroupMasterUseCaseProvider, restoreAnimationUseCaseProvider);
  }

  /**
   * Every parameter has a distinct type, so passing arguments in the wrong order fails to compile
   * instead of silently swapping dependencies.
   */
  public static DeviceAutoConfigUseCase newInstance(DeviceRepository deviceRepository,
      DeviceAuthRepository deviceAuthRepository, LayoutRepository layoutRepository,
      LogRepository logRepository, SetLedModeWithPreviousUseCase ledModeWithPreviousUseCase,
      DeleteMoviesUseCase deleteMoviesUseCase, SetGroupMasterUseCase setGroupMasterUseCase,
      RestoreAnimationUseCase restoreAnimationUseCase) {
    return new DeviceAutoConfigUseCase(deviceRepository, deviceAuthRepository, layoutRepository, logRepository, ledModeWithPreviousUseCase, deleteMoviesUseCase, setGroupMasterUseCase, restoreAnimationUseCase);
  }
}
