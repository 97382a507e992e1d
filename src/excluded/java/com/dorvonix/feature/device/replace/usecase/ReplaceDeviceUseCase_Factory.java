/*
 * Builds ReplaceDeviceUseCase objects from eleven dependencies: the configuration-copy factory,
 * the installation, sync and device repositories, and use cases for object lookup, LED mode,
 * brightness, group mode reset, movie deletion, animation restore and layout upload. The
 * constructor and create() only keep the providers. Each get() resolves all eleven in parameter
 * order and forwards them to newInstance(), the single place that calls the use case constructor,
 * so every call yields a new ReplaceDeviceUseCase. The view model factory in the ui package asks
 * for a provider of ReplaceDeviceUseCase, the type this factory produces.
 */
package com.dorvonix.feature.device.replace.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.usecase.DeleteMoviesUseCase;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SetBrightnessUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.UploadLayoutUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.dorvonix.usecase.groups.ResetGroupModeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReplaceDeviceUseCase_Factory implements Factory<ReplaceDeviceUseCase> {
  /**
   * Supplies a CopyDeviceConfigurationUseCaseFactory, the type built by the factory class of that
   * name, rather than a copy use case directly.
   */
  private final Provider<CopyDeviceConfigurationUseCaseFactory> copyDeviceConfigurationUseCaseFactoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  /**
   * The field is named setLedModeProvider but holds a SetLedModeWithPreviousUseCase provider; the
   * newInstance() parameter carries the full type name.
   */
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeProvider;

  private final Provider<SetBrightnessUseCase> setBrightnessProvider;

  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  /**
   * Supplies the DeviceRepository, the same repository type that the configuration-copy factories
   * and the view model factory receive.
   */
  private final Provider<DeviceRepository> deviceLocalRepositoryProvider;

  /**
   * Supplies the group-mode reset use case, which comes from the com.dorvonix.usecase.groups
   * package, unlike the other use cases here.
   */
  private final Provider<ResetGroupModeUseCase> resetGroupModeUseCaseProvider;

  private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider;

  /**
   * Nothing is resolved here; each provider is only stored in its matching field.
   */
  public ReplaceDeviceUseCase_Factory(
      Provider<CopyDeviceConfigurationUseCaseFactory> copyDeviceConfigurationUseCaseFactoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeProvider,
      Provider<SetBrightnessUseCase> setBrightnessProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<DeviceRepository> deviceLocalRepositoryProvider,
      Provider<ResetGroupModeUseCase> resetGroupModeUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider) {
    this.copyDeviceConfigurationUseCaseFactoryProvider = copyDeviceConfigurationUseCaseFactoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.setLedModeProvider = setLedModeProvider;
    this.setBrightnessProvider = setBrightnessProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.deviceLocalRepositoryProvider = deviceLocalRepositoryProvider;
    this.resetGroupModeUseCaseProvider = resetGroupModeUseCaseProvider;
    this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.uploadLayoutUseCaseProvider = uploadLayoutUseCaseProvider;
  }

  @Override
  public ReplaceDeviceUseCase get() {
    // Calls each of the eleven providers once, left to right, so a provider that fails stops the
    // call before any later provider is touched and before the use case is constructed.
    return newInstance(copyDeviceConfigurationUseCaseFactoryProvider.get(), installationRepositoryProvider.get(), getObjectUseCaseProvider.get(), setLedModeProvider.get(), setBrightnessProvider.get(), syncInstallationsRepositoryProvider.get(), deviceLocalRepositoryProvider.get(), resetGroupModeUseCaseProvider.get(), deleteMoviesUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), uploadLayoutUseCaseProvider.get());
  }

  /**
   * Each call returns a distinct factory wrapping the given providers.
   */
  public static ReplaceDeviceUseCase_Factory create(
      Provider<CopyDeviceConfigurationUseCaseFactory> copyDeviceConfigurationUseCaseFactoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeProvider,
      Provider<SetBrightnessUseCase> setBrightnessProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<DeviceRepository> deviceLocalRepositoryProvider,
      Provider<ResetGroupModeUseCase> resetGroupModeUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider) {
    return new ReplaceDeviceUseCase_Factory(copyDeviceConfigurationUseCaseFactoryProvider, installationRepositoryProvider, getObjectUseCaseProvider, setLedModeProvider, setBrightnessProvider, syncInstallationsRepositoryProvider, deviceLocalRepositoryProvider, resetGroupModeUseCaseProvider, deleteMoviesUseCaseProvider, restoreAnimationUseCaseProvider, uploadLayoutUseCaseProvider);
  }

  /**
   * Parameter order must match the ReplaceDeviceUseCase constructor, and get() resolves the
   * providers in this same order.
   */
  public static ReplaceDeviceUseCase newInstance(
      CopyDeviceConfigurationUseCaseFactory copyDeviceConfigurationUseCaseFactory,
      InstallationRepository installationRepository, GetObjectUseCase getObjectUseCase,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      SetBrightnessUseCase setBrightnessUseCase,
      SyncInstallationsRepository syncInstallationsRepository,
      DeviceRepository deviceLocalRepository, ResetGroupModeUseCase resetGroupModeUseCase,
      DeleteMoviesUseCase deleteMoviesUseCase,
      RestoreAnimationUseCase restoreAnimationUseCase, UploadLayoutUseCase uploadLayoutUseCase) {
    // Builds a new ReplaceDeviceUseCase on every call; this class caches no instance.
    return new ReplaceDeviceUseCase(copyDeviceConfigurationUseCaseFactory, installationRepository, getObjectUseCase, setLedModeWithPreviousUseCase, setBrightnessUseCase, syncInstallationsRepository, deviceLocalRepository, resetGroupModeUseCase, deleteMoviesUseCase, restoreAnimationUseCase, uploadLayoutUseCase);
  }
}
