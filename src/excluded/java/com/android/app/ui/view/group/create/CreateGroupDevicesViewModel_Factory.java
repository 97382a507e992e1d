/*
 * Builds CreateGroupDevicesViewModel instances for Dagger from eighteen injected providers of
 * repositories, use cases, data sources, a mapper, a scene manager and a SavedStateHandle. The
 * constructor, or create, stores the providers without calling them. Each get call then asks every
 * provider for a value and passes the results, in one fixed order, to newInstance, which invokes
 * the view model constructor. Nothing is cached between get calls, so whether two view models
 * share a dependency depends only on how each provider was bound.
 */
package com.android.app.ui.view.group.create;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.ProductDataSource;
import com.android.app.datasource.api.mapper.MetaInfoMapper;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.DeleteDeviceUseCase;
import com.android.app.usecase.DeleteMoviesUseCase;
import com.android.app.usecase.SetGroupMasterUseCase;
import com.android.app.usecase.SetLedModeUseCase;
import com.android.app.usecase.UploadLayoutUseCase;
import com.android.app.usecase.group.SortDevicesForGroupUseCase;
import com.android.app.usecase.sync.HandleRecordPendingTriggerUseCase;
import com.dorvonix.manager.scene.SceneManager;
import com.dorvonix.usecase.groups.GroupingRulesUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier metadata are empty, so this factory carries no scope of its own, and
 * every get call builds a new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateGroupDevicesViewModel_Factory implements Factory<CreateGroupDevicesViewModel> {
  /**
   * Provider fields are final and set once in the constructor. Their order matches the constructor
   * parameters and the argument order of newInstance, and any change must keep all of these in
   * step.
   */
  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider;

  private final Provider<SetGroupMasterUseCase> setGroupMasterUseCaseProvider;

  private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

  private final Provider<SetLedModeUseCase> setLedModeUseCaseProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<MetaInfoMapper> metaInfoMapperProvider;

  /**
   * Unlike the other providers, this one supplies a SavedStateHandle, the view model's saved
   * state; it is the ninth argument in every call below.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeleteDeviceUseCase> deleteDeviceUseCaseProvider;

  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  private final Provider<SceneManager> sceneManagerProvider;

  private final Provider<SortDevicesForGroupUseCase> sortDevicesForGroupUseCaseProvider;

  private final Provider<HandleRecordPendingTriggerUseCase> handleRecordPendingTriggerUseCaseProvider;

  private final Provider<GroupingRulesUseCase> groupingRulesUseCaseProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  /**
   * This is the last provider in every ordering. Appending a dependency after it needs matching
   * edits to the fields, the constructor, create, get and newInstance.
   */
  private final Provider<ProductDataSource> productDataSourceProvider;

  /**
   * Each parameter has a distinct Provider type, and Java generics are invariant. Passing two
   * providers in swapped positions therefore fails to compile rather than wiring the wrong
   * dependency.
   */
  public CreateGroupDevicesViewModel_Factory(Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<SetGroupMasterUseCase> setGroupMasterUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider, Provider<SavedStateHandle> stateProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeleteDeviceUseCase> deleteDeviceUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<SceneManager> sceneManagerProvider,
      Provider<SortDevicesForGroupUseCase> sortDevicesForGroupUseCaseProvider,
      Provider<HandleRecordPendingTriggerUseCase> handleRecordPendingTriggerUseCaseProvider,
      Provider<GroupingRulesUseCase> groupingRulesUseCaseProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider) {
    // The constructor only stores references and calls no provider, so dependencies are resolved
    // once per get call.
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.uploadLayoutUseCaseProvider = uploadLayoutUseCaseProvider;
    this.setGroupMasterUseCaseProvider = setGroupMasterUseCaseProvider;
    this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.metaInfoMapperProvider = metaInfoMapperProvider;
    this.stateProvider = stateProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deleteDeviceUseCaseProvider = deleteDeviceUseCaseProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.sceneManagerProvider = sceneManagerProvider;
    this.sortDevicesForGroupUseCaseProvider = sortDevicesForGroupUseCaseProvider;
    this.handleRecordPendingTriggerUseCaseProvider = handleRecordPendingTriggerUseCaseProvider;
    this.groupingRulesUseCaseProvider = groupingRulesUseCaseProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    // A null provider is not rejected here; it surfaces as a NullPointerException on the first get
    // call.
    this.productDataSourceProvider = productDataSourceProvider;
  }

  /**
   * Calls each provider's get exactly once and hands the eighteen values to newInstance. If any
   * provider throws, no view model is built and the exception propagates.
   */
  @Override
  public CreateGroupDevicesViewModel get() {
    // Java evaluates arguments left to right, so layoutRepositoryProvider is asked first and
    // productDataSourceProvider last. This order matters only if providers have side effects.
    return newInstance(layoutRepositoryProvider.get(), userRepositoryProvider.get(), uploadLayoutUseCaseProvider.get(), setGroupMasterUseCaseProvider.get(), deleteMoviesUseCaseProvider.get(), setLedModeUseCaseProvider.get(), deviceLocalDataSourceProvider.get(), metaInfoMapperProvider.get(), stateProvider.get(), deviceRepositoryProvider.get(), deleteDeviceUseCaseProvider.get(), syncInstallationsRepositoryProvider.get(), sceneManagerProvider.get(), sortDevicesForGroupUseCaseProvider.get(), handleRecordPendingTriggerUseCaseProvider.get(), groupingRulesUseCaseProvider.get(), installationRepositoryProvider.get(), productDataSourceProvider.get());
  }

  /**
   * Static alternative to the constructor; it forwards the eighteen providers unchanged and in the
   * same order, so the two must stay in step.
   */
  public static CreateGroupDevicesViewModel_Factory create(
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<SetGroupMasterUseCase> setGroupMasterUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider, Provider<SavedStateHandle> stateProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeleteDeviceUseCase> deleteDeviceUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<SceneManager> sceneManagerProvider,
      Provider<SortDevicesForGroupUseCase> sortDevicesForGroupUseCaseProvider,
      Provider<HandleRecordPendingTriggerUseCase> handleRecordPendingTriggerUseCaseProvider,
      Provider<GroupingRulesUseCase> groupingRulesUseCaseProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider) {
    return new CreateGroupDevicesViewModel_Factory(layoutRepositoryProvider, userRepositoryProvider, uploadLayoutUseCaseProvider, setGroupMasterUseCaseProvider, deleteMoviesUseCaseProvider, setLedModeUseCaseProvider, deviceLocalDataSourceProvider, metaInfoMapperProvider, stateProvider, deviceRepositoryProvider, deleteDeviceUseCaseProvider, syncInstallationsRepositoryProvider, sceneManagerProvider, sortDevicesForGroupUseCaseProvider, handleRecordPendingTriggerUseCaseProvider, groupingRulesUseCaseProvider, installationRepositoryProvider, productDataSourceProvider);
  }

  /**
   * Builds a view model directly from already resolved values, so callers that hold the
   * dependencies can skip providers. get delegates here, so construction lives in one place.
   */
  public static CreateGroupDevicesViewModel newInstance(LayoutRepository layoutRepository,
      UserRepository userRepository, UploadLayoutUseCase uploadLayoutUseCase,
      SetGroupMasterUseCase setGroupMasterUseCase, DeleteMoviesUseCase deleteMoviesUseCase,
      SetLedModeUseCase setLedModeUseCase, DeviceLocalDataSource deviceLocalDataSource,
      MetaInfoMapper metaInfoMapper, SavedStateHandle state, DeviceRepository deviceRepository,
      DeleteDeviceUseCase deleteDeviceUseCase,
      SyncInstallationsRepository syncInstallationsRepository, SceneManager sceneManager,
      SortDevicesForGroupUseCase sortDevicesForGroupUseCase,
      HandleRecordPendingTriggerUseCase handleRecordPendingTriggerUseCase,
      GroupingRulesUseCase groupingRulesUseCase, InstallationRepository installationRepository,
      ProductDataSource productDataSource) {
    // Passes arguments straight through in parameter order. Null arguments are not checked here,
    // so any null handling is left to the view model constructor.
    return new CreateGroupDevicesViewModel(layoutRepository, userRepository, uploadLayoutUseCase, setGroupMasterUseCase, deleteMoviesUseCase, setLedModeUseCase, deviceLocalDataSource, metaInfoMapper, state, deviceRepository, deleteDeviceUseCase, syncInstallationsRepository, sceneManager, sortDevicesForGroupUseCase, handleRecordPendingTriggerUseCase, groupingRulesUseCase, installationRepository, productDataSource);
  }
}
