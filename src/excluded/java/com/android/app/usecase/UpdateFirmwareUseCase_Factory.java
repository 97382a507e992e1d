/*
 * Supplies UpdateFirmwareUseCase objects for Dagger from eight providers: device, installation,
 * firmware version and log repositories, plus four collaborating use cases. The constructor and
 * create() only store these providers, so nothing is obtained until get(). get() resolves every
 * provider in declaration order and passes the results to newInstance(). newInstance() calls the
 * use case constructor directly, which lets code that already has all eight dependencies skip the
 * providers. Because the collaborators include UploadLayoutUseCase and
 * SetLedModeWithPreviousUseCase, one get() here also obtains those use cases from their providers.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.FirmwareVersionRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.usecase.plus.ShouldStayOffAfterOperationUseCase;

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
public final class UpdateFirmwareUseCase_Factory implements Factory<UpdateFirmwareUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  // Named versionRepositoryProvider here but passed to newInstance() as the
  // firmwareVersionRepository argument. Both names refer to the same FirmwareVersionRepository.
  private final Provider<FirmwareVersionRepository> versionRepositoryProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  // Provides the ShouldStayOffAfterOperationUseCase collaborator, which comes from a different
  // package than the other use cases injected here.
  private final Provider<ShouldStayOffAfterOperationUseCase> shouldStayOffAfterOperationUseCaseProvider;

  private final Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider;

  // The log repository is the last parameter in this factory. In the other factories in this
  // package, it precedes any use case dependencies.
  private final Provider<LogRepository> logRepositoryProvider;

  public UpdateFirmwareUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<FirmwareVersionRepository> versionRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<ShouldStayOffAfterOperationUseCase> shouldStayOffAfterOperationUseCaseProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.versionRepositoryProvider = versionRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.shouldStayOffAfterOperationUseCaseProvider = shouldStayOffAfterOperationUseCaseProvider;
    this.uploadLayoutUseCaseProvider = uploadLayoutUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public UpdateFirmwareUseCase get() {
    // The eight provider calls run left to right. If one throws, the later providers are never
    // asked and no use case is created.
    return newInstance(deviceRepositoryProvider.get(), installationRepositoryProvider.get(), versionRepositoryProvider.get(), setLedModeUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), shouldStayOffAfterOperationUseCaseProvider.get(), uploadLayoutUseCaseProvider.get(), logRepositoryProvider.get());
  }

  // Static alternative to the constructor, taking the same eight providers in the same order.
  public static UpdateFirmwareUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<FirmwareVersionRepository> versionRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<ShouldStayOffAfterOperationUseCase> shouldStayOffAfterOperationUseCaseProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new UpdateFirmwareUseCase_Factory(deviceRepositoryProvider, installationRepositoryProvider, versionRepositoryProvider, setLedModeUseCaseProvider, restoreAnimationUseCaseProvider, shouldStayOffAfterOperationUseCaseProvider, uploadLayoutUseCaseProvider, logRepositoryProvider);
  }

  // get() and the use case constructor both depend on this parameter order. The types are all
  // distinct, so a mismatch fails to compile.
  public static UpdateFirmwareUseCase newInstance(DeviceRepository deviceRepository,
      InstallationRepository installationRepository,
      FirmwareVersionRepository firmwareVersionRepository,
      SetLedModeWithPreviousUseCase setLedModeUseCase,
      RestoreAnimationUseCase restoreAnimationUseCase,
      ShouldStayOffAfterOperationUseCase shouldStayOffAfterOperationUseCase,
      UploadLayoutUseCase uploadLayoutUseCase, LogRepository logRepository) {
    return new UpdateFirmwareUseCase(deviceRepository, installationRepository, firmwareVersionRepository, setLedModeUseCase, restoreAnimationUseCase, shouldStayOffAfterOperationUseCase, uploadLayoutUseCase, logRepository);
  }
}
