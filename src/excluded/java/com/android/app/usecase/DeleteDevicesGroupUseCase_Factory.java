/*
 * Assembles DeleteDevicesGroupUseCase objects for Dagger from nine providers. They cover the
 * device, layout, effects and log repositories, and use cases for LED mode, layout upload, group
 * mode reset, movie deletion and the stay-off check. The constructor and the static create only
 * store the providers. get resolves each one in a fixed order and passes the results to
 * newInstance, which calls the use case constructor. Two of the dependencies come from a package
 * outside this one.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.usecase.groups.ResetGroupModeUseCase;
import com.dorvonix.usecase.plus.ShouldStayOffAfterOperationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteDevicesGroupUseCase_Factory implements Factory<DeleteDevicesGroupUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * The field name and its type differ: the provider yields a SetLedModeWithPreviousUseCase, which
   * the use case receives in its setLedModeUseCase parameter.
   */
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<ResetGroupModeUseCase> resetGroupModeUseCaseProvider;

  private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

  private final Provider<ShouldStayOffAfterOperationUseCase> shouldStayOffAfterOperationUseCaseProvider;

  /**
   * No provider is invoked here, so constructing the factory does not touch the dependencies
   * themselves.
   */
  public DeleteDevicesGroupUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<ResetGroupModeUseCase> resetGroupModeUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<ShouldStayOffAfterOperationUseCase> shouldStayOffAfterOperationUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.uploadLayoutUseCaseProvider = uploadLayoutUseCaseProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.resetGroupModeUseCaseProvider = resetGroupModeUseCaseProvider;
    this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
    this.shouldStayOffAfterOperationUseCaseProvider = shouldStayOffAfterOperationUseCaseProvider;
  }

  @Override
  public DeleteDevicesGroupUseCase get() {
    // Each get call invokes all nine providers once, from deviceRepositoryProvider through
    // shouldStayOffAfterOperationUseCaseProvider, and returns a newly constructed use case. If any
    // provider throws, the later ones are not called and no use case is built.
    return newInstance(deviceRepositoryProvider.get(), setLedModeUseCaseProvider.get(), logRepositoryProvider.get(), uploadLayoutUseCaseProvider.get(), layoutRepositoryProvider.get(), effectsRepositoryProvider.get(), resetGroupModeUseCaseProvider.get(), deleteMoviesUseCaseProvider.get(), shouldStayOffAfterOperationUseCaseProvider.get());
  }

  /**
   * Equivalent to the constructor, with arguments in the same order as the field declarations.
   */
  public static DeleteDevicesGroupUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<ResetGroupModeUseCase> resetGroupModeUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<ShouldStayOffAfterOperationUseCase> shouldStayOffAfterOperationUseCaseProvider) {
    return new DeleteDevicesGroupUseCase_Factory(deviceRepositoryProvider, setLedModeUseCaseProvider, logRepositoryProvider, uploadLayoutUseCaseProvider, layoutRepositoryProvider, effectsRepositoryProvider, resetGroupModeUseCaseProvider, deleteMoviesUseCaseProvider, shouldStayOffAfterOperationUseCaseProvider);
  }

  /**
   * Values are passed by position into the use case constructor. Adding or reordering a dependency
   * therefore means changing this signature, get, create and the constructor together.
   */
  public static DeleteDevicesGroupUseCase newInstance(DeviceRepository deviceRepository,
      SetLedModeWithPreviousUseCase setLedModeUseCase, LogRepository logRepository,
      UploadLayoutUseCase uploadLayoutUseCase, LayoutRepository layoutRepository,
      EffectsRepository effectsRepository, ResetGroupModeUseCase resetGroupModeUseCase,
      DeleteMoviesUseCase deleteMoviesUseCase,
      ShouldStayOffAfterOperationUseCase shouldStayOffAfterOperationUseCase) {
    return new DeleteDevicesGroupUseCase(deviceRepository, setLedModeUseCase, logRepository, uploadLayoutUseCase, layoutRepository, effectsRepository, resetGroupModeUseCase, deleteMoviesUseCase, shouldStayOffAfterOperationUseCase);
  }
}
