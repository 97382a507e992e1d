/*
 * Assembles a SanityCheckSaveLayout, which SanityCheckOperationsProvider_Factory feeds into the
 * sanity-check chain, from eight collaborators: log, device-status, layout and local layout
 * repositories, LED-mode and animation-restore use cases, and object and layout mappers. Providers
 * for all eight are held in final fields set once at construction. get resolves them and calls
 * newInstance, the only place the SanityCheckSaveLayout constructor is invoked. Each get produces
 * a separate object, since nothing is cached here.
 */
package com.dorvonix.feature.sanitycheck.operations;

import com.android.app.repository.LayoutRepository;
import com.android.app.repository.LogRepository;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.dorvonix.mappers.LayoutMapper;
import com.dorvonix.mappers.ObjectMapper;
import com.dorvonix.network.device.repository.DeviceStatusLocalRepository;
import com.dorvonix.network.device.repository.LayoutLocalRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SanityCheckSaveLayout_Factory implements Factory<SanityCheckSaveLayout> {
  private final Provider<LogRepository> logRepositoryProvider;

  // Typed as DeviceStatusLocalRepository, while the field and the matching parameter are named
  // deviceStatusRepository. newInstance passes it in the second constructor slot.
  private final Provider<DeviceStatusLocalRepository> deviceStatusRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<LayoutLocalRepository> layoutLocalRepositoryProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<LayoutMapper> layoutMapperProvider;

  // Providers are only stored, not resolved, so no collaborator is created until get runs, and
  // building the factory does no repository or use-case work.
  public SanityCheckSaveLayout_Factory(Provider<LogRepository> logRepositoryProvider,
      Provider<DeviceStatusLocalRepository> deviceStatusRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LayoutLocalRepository> layoutLocalRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<ObjectMapper> objectMapperProvider, Provider<LayoutMapper> layoutMapperProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.deviceStatusRepositoryProvider = deviceStatusRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.layoutLocalRepositoryProvider = layoutLocalRepositoryProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.layoutMapperProvider = layoutMapperProvider;
  }

  @Override
  public SanityCheckSaveLayout get() {
    // Resolves all eight providers in a fixed order on each call. If any provider throws, no
    // SanityCheckSaveLayout is built and the exception reaches the caller.
    return newInstance(logRepositoryProvider.get(), deviceStatusRepositoryProvider.get(), layoutRepositoryProvider.get(), layoutLocalRepositoryProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), objectMapperProvider.get(), layoutMapperProvider.get());
  }

  // Static counterpart of the public constructor, taking the providers in the same order.
  public static SanityCheckSaveLayout_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<DeviceStatusLocalRepository> deviceStatusRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LayoutLocalRepository> layoutLocalRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<ObjectMapper> objectMapperProvider, Provider<LayoutMapper> layoutMapperProvider) {
    return new SanityCheckSaveLayout_Factory(logRepositoryProvider, deviceStatusRepositoryProvider, layoutRepositoryProvider, layoutLocalRepositoryProvider, setLedModeWithPreviousUseCaseProvider, restoreAnimationUseCaseProvider, objectMapperProvider, layoutMapperProvider);
  }

  // Takes already-built collaborators in the constructor's positional order. Because arguments are
  // matched by position, adding or reordering a constructor parameter means changing this list,
  // get and create together.
  public static SanityCheckSaveLayout newInstance(LogRepository logRepository,
      DeviceStatusLocalRepository deviceStatusRepository, LayoutRepository layoutRepository,
      LayoutLocalRepository layoutLocalRepository,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      RestoreAnimationUseCase restoreAnimationUseCase, ObjectMapper objectMapper,
      LayoutMapper layoutMapper) {
    return new SanityCheckSaveLayout(logRepository, deviceStatusRepository, layoutRepository, layoutLocalRepository, setLedModeWithPreviousUseCase, restoreAnimationUseCase, objectMapper, layoutMapper);
  }
}
