/*
 * Builds InstallationDetailViewModel objects from eighteen providers: a SavedStateHandle, eleven
 * installation and user use cases, three repositories, a UI mapper, an overlay display service and
 * the Application. Construction only stores the providers. get() asks each provider once and
 * passes the results, in a fixed order, to newInstance, which calls the ViewModel constructor. The
 * static create() wraps providers in a new factory. newInstance can also be called directly with
 * ready dependencies, which bypasses the providers entirely.
 */
package com.android.app.ui.view.installations.details;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.installations.CheckHasInstallationsUseCase;
import com.android.app.usecase.installations.DeleteInstallationUseCase;
import com.android.app.usecase.installations.DeleteObjetsInstallationUseCase;
import com.android.app.usecase.installations.GetInstallationMinimalWithUsersUseCase;
import com.android.app.usecase.installations.GetUserPermissionUseCase;
import com.android.app.usecase.installations.RenameInstallationsUseCase;
import com.android.app.usecase.installations.SelectDefaultInstallationAndObjectUseCase;
import com.android.app.usecase.installations.TransferOwnershipUseCase;
import com.android.app.usecase.installations.roles.ChangeRolesInstallationsUseCase;
import com.android.app.usecase.installations.users.DeleteUserWithOwnershipUseCase;
import com.android.app.usecase.installations.users.DeleteUserWithoutOwnershipUseCase;
import com.dorvonix.mappers.InstallationUIMapper;
import com.dorvonix.ui.components.interoperability.OverlayDisplayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope and qualifier metadata describe an unscoped, unqualified binding, and
 * newInstance always calls the constructor, so every get() yields a new ViewModel.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstallationDetailViewModel_Factory implements Factory<InstallationDetailViewModel> {
  /**
   * All eighteen provider fields are final, are set once in the constructor and are read only in
   * get(), which asks each of them anew for every ViewModel it builds.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetInstallationMinimalWithUsersUseCase> getInstallationMinimalWithUsersUseCaseProvider;

  private final Provider<DeleteInstallationUseCase> deleteInstallationUseCaseProvider;

  private final Provider<DeleteObjetsInstallationUseCase> deleteObjetsInstallationUseCaseProvider;

  private final Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider;

  private final Provider<CheckHasInstallationsUseCase> checkHasInstallationsUseCaseProvider;

  private final Provider<RenameInstallationsUseCase> renameInstallationsUseCaseProvider;

  /**
   * Same dependency type as in CreateInstallationViewModel_Factory; each factory draws it from its
   * own provider, and whether they end up with one shared object depends on how that binding is
   * scoped.
   */
  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  private final Provider<ChangeRolesInstallationsUseCase> changeRolesInstallationsUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<DeleteUserWithoutOwnershipUseCase> deleteUserWithoutOwnershipUseCaseProvider;

  private final Provider<DeleteUserWithOwnershipUseCase> deleteUserWithOwnershipUseCaseProvider;

  private final Provider<TransferOwnershipUseCase> transferOwnershipUseCaseProvider;

  private final Provider<InstallationUIMapper> installationUIMappersProvider;

  private final Provider<SelectDefaultInstallationAndObjectUseCase> selectDefaultInstallationAndObjectUseCaseProvider;

  private final Provider<OverlayDisplayService> overlayDisplayServiceProvider;

  /**
   * Supplies the Application object, which reaches the ViewModel through its parameter named
   * context.
   */
  private final Provider<Application> contextProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created before get(); a
   * null provider is not rejected here and fails with a NullPointerException only when get()
   * dereferences it.
   */
  public InstallationDetailViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetInstallationMinimalWithUsersUseCase> getInstallationMinimalWithUsersUseCaseProvider,
      Provider<DeleteInstallationUseCase> deleteInstallationUseCaseProvider,
      Provider<DeleteObjetsInstallationUseCase> deleteObjetsInstallationUseCaseProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<CheckHasInstallationsUseCase> checkHasInstallationsUseCaseProvider,
      Provider<RenameInstallationsUseCase> renameInstallationsUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<ChangeRolesInstallationsUseCase> changeRolesInstallationsUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeleteUserWithoutOwnershipUseCase> deleteUserWithoutOwnershipUseCaseProvider,
      Provider<DeleteUserWithOwnershipUseCase> deleteUserWithOwnershipUseCaseProvider,
      Provider<TransferOwnershipUseCase> transferOwnershipUseCaseProvider,
      Provider<InstallationUIMapper> installationUIMappersProvider,
      Provider<SelectDefaultInstallationAndObjectUseCase> selectDefaultInstallationAndObjectUseCaseProvider,
      Provider<OverlayDisplayService> overlayDisplayServiceProvider,
      Provider<Application> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getInstallationMinimalWithUsersUseCaseProvider = getInstallationMinimalWithUsersUseCaseProvider;
    this.deleteInstallationUseCaseProvider = deleteInstallationUseCaseProvider;
    this.deleteObjetsInstallationUseCaseProvider = deleteObjetsInstallationUseCaseProvider;
    this.getUserPermissionUseCaseProvider = getUserPermissionUseCaseProvider;
    this.checkHasInstallationsUseCaseProvider = checkHasInstallationsUseCaseProvider;
    this.renameInstallationsUseCaseProvider = renameInstallationsUseCaseProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.changeRolesInstallationsUseCaseProvider = changeRolesInstallationsUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.deleteUserWithoutOwnershipUseCaseProvider = deleteUserWithoutOwnershipUseCaseProvider;
    this.deleteUserWithOwnershipUseCaseProvider = deleteUserWithOwnershipUseCaseProvider;
    this.transferOwnershipUseCaseProvider = transferOwnershipUseCaseProvider;
    this.installationUIMappersProvider = installationUIMappersProvider;
    this.selectDefaultInstallationAndObjectUseCaseProvider = selectDefaultInstallationAndObjectUseCaseProvider;
    this.overlayDisplayServiceProvider = overlayDisplayServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InstallationDetailViewModel get() {
    // Calls the providers left to right in constructor-parameter order and passes the results
    // straight to newInstance. A provider that throws stops the sequence: later providers are not
    // called and no ViewModel is returned. For example, if the ninth provider, the change-roles
    // use case, throws, the eight objects already obtained go unused.
    return newInstance(savedStateHandleProvider.get(), getInstallationMinimalWithUsersUseCaseProvider.get(), deleteInstallationUseCaseProvider.get(), deleteObjetsInstallationUseCaseProvider.get(), getUserPermissionUseCaseProvider.get(), checkHasInstallationsUseCaseProvider.get(), renameInstallationsUseCaseProvider.get(), syncInstallationsRepositoryProvider.get(), changeRolesInstallationsUseCaseProvider.get(), userRepositoryProvider.get(), installationRepositoryProvider.get(), deleteUserWithoutOwnershipUseCaseProvider.get(), deleteUserWithOwnershipUseCaseProvider.get(), transferOwnershipUseCaseProvider.get(), installationUIMappersProvider.get(), selectDefaultInstallationAndObjectUseCaseProvider.get(), overlayDisplayServiceProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a separate new factory on each call; the
   * ViewModels it builds depend only on what those providers return.
   */
  public static InstallationDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetInstallationMinimalWithUsersUseCase> getInstallationMinimalWithUsersUseCaseProvider,
      Provider<DeleteInstallationUseCase> deleteInstallationUseCaseProvider,
      Provider<DeleteObjetsInstallationUseCase> deleteObjetsInstallationUseCaseProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<CheckHasInstallationsUseCase> checkHasInstallationsUseCaseProvider,
      Provider<RenameInstallationsUseCase> renameInstallationsUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<ChangeRolesInstallationsUseCase> changeRolesInstallationsUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeleteUserWithoutOwnershipUseCase> deleteUserWithoutOwnershipUseCaseProvider,
      Provider<DeleteUserWithOwnershipUseCase> deleteUserWithOwnershipUseCaseProvider,
      Provider<TransferOwnershipUseCase> transferOwnershipUseCaseProvider,
      Provider<InstallationUIMapper> installationUIMappersProvider,
      Provider<SelectDefaultInstallationAndObjectUseCase> selectDefaultInstallationAndObjectUseCaseProvider,
      Provider<OverlayDisplayService> overlayDisplayServiceProvider,
      Provider<Application> contextProvider) {
    return new InstallationDetailViewModel_Factory(savedStateHandleProvider, getInstallationMinimalWithUsersUseCaseProvider, deleteInstallationUseCaseProvider, deleteObjetsInstallationUseCaseProvider, getUserPermissionUseCaseProvider, checkHasInstallationsUseCaseProvider, renameInstallationsUseCaseProvider, syncInstallationsRepositoryProvider, changeRolesInstallationsUseCaseProvider, userRepositoryProvider, installationRepositoryProvider, deleteUserWithoutOwnershipUseCaseProvider, deleteUserWithOwnershipUseCaseProvider, transferOwnershipUseCaseProvider, installationUIMappersProvider, selectDefaultInstallationAndObjectUseCaseProvider, overlayDisplayServiceProvider, contextProvider);
  }

  /**
   * Arguments map by position, not by name: the ninth, a ChangeRolesInstallationsUseCase, arrives
   * as updateRolesInstallationsUseCase, and the fifteenth as installationUIMappers. Reordering
   * parameters here, in get(), or in the ViewModel constructor must keep every type in the same
   * slot across all three.
   */
  public static InstallationDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      GetInstallationMinimalWithUsersUseCase getInstallationMinimalWithUsersUseCase,
      DeleteInstallationUseCase deleteInstallationUseCase,
      DeleteObjetsInstallationUseCase deleteObjetsInstallationUseCase,
      GetUserPermissionUseCase getUserPermissionUseCase,
      CheckHasInstallationsUseCase checkHasInstallationsUseCase,
      RenameInstallationsUseCase renameInstallationsUseCase,
      SyncInstallationsRepository syncInstallationsRepository,
      ChangeRolesInstallationsUseCase updateRolesInstallationsUseCase, UserRepository userRepository,
      InstallationRepository installationRepository,
      DeleteUserWithoutOwnershipUseCase deleteUserWithoutOwnershipUseCase,
      DeleteUserWithOwnershipUseCase deleteUserWithOwnershipUseCase,
      TransferOwnershipUseCase transferOwnershipUseCase, InstallationUIMapper installationUIMappers,
      SelectDefaultInstallationAndObjectUseCase selectDefaultInstallationAndObjectUseCase,
      OverlayDisplayService overlayDisplayService, Application context) {
    // Passes each reference through unchanged and in order, without null checks, so the ViewModel
    // receives exactly the objects given to this method.
    return new InstallationDetailViewModel(savedStateHandle, getInstallationMinimalWithUsersUseCase, deleteInstallationUseCase, deleteObjetsInstallationUseCase, getUserPermissionUseCase, checkHasInstallationsUseCase, renameInstallationsUseCase, syncInstallationsRepository, updateRolesInstallationsUseCase, userRepository, installationRepository, deleteUserWithoutOwnershipUseCase, deleteUserWithOwnershipUseCase, transferOwnershipUseCase, installationUIMappers, selectDefaultInstallationAndObjectUseCase, overlayDisplayService, context);
  }
}
