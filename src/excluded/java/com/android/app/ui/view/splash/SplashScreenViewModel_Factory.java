/*
 * Builds SplashScreenViewModel instances from eleven providers: use cases, repositories, a
 * preferences data source, a UIMapper and a FirebaseManager. The constructor and the static create
 * only store the providers, so no dependency is resolved at that point. Each get() call asks every
 * provider once, in constructor-parameter order, and passes the results to newInstance, which
 * calls the view-model constructor with the same positional order. Keeping that order identical
 * across the constructor, create, get and newInstance is what matches each value to the right
 * view-model parameter.
 */
package com.android.app.ui.view.splash;

import com.android.app.datasource.PreferencesDataSource;
import com.android.app.manager.FirebaseManager;
import com.android.app.repository.CloudAuthRepository;
import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.MigrateEffectsUseCase;
import com.android.app.usecase.MigrateLayoutsUseCase;
import com.android.app.usecase.SyncEffectsFromAssetsUseCase;
import com.android.app.usecase.forceupdate.CheckForceUpdateUseCase;
import com.dorvonix.mappers.UIMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashScreenViewModel_Factory implements Factory<SplashScreenViewModel> {
  // The three providers from here down are the first three constructor arguments, and get()
  // resolves them first.
  private final Provider<MigrateLayoutsUseCase> migrateLayoutsUseCaseProvider;

  private final Provider<SyncEffectsFromAssetsUseCase> syncEffectsFromAssetsUseCaseProvider;

  // Holds the MigrateEffectsUseCase; the field keeps the name migrationEffectsUseCaseProvider, and
  // that name is used the same way in every method here.
  private final Provider<MigrateEffectsUseCase> migrationEffectsUseCaseProvider;

  // The next four providers supply repositories and the preferences data source, resolved in the
  // order they are declared.
  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<CloudAuthRepository> cloudAuthRepositoryProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  // Resolved ninth in get(), after the device repository and before the UIMapper.
  private final Provider<CheckForceUpdateUseCase> checkForceUpdateUseCaseProvider;

  private final Provider<UIMapper> uIMapperProvider;

  // Resolved last in get(), so it is the eleventh argument passed to newInstance.
  private final Provider<FirebaseManager> firebaseManagerProvider;

  // Only stores references; a provider that is never asked through get() never creates its
  // dependency.
  public SplashScreenViewModel_Factory(
      Provider<MigrateLayoutsUseCase> migrateLayoutsUseCaseProvider,
      Provider<SyncEffectsFromAssetsUseCase> syncEffectsFromAssetsUseCaseProvider,
      Provider<MigrateEffectsUseCase> migrationEffectsUseCaseProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<CloudAuthRepository> cloudAuthRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CheckForceUpdateUseCase> checkForceUpdateUseCaseProvider,
      Provider<UIMapper> uIMapperProvider, Provider<FirebaseManager> firebaseManagerProvider) {
    this.migrateLayoutsUseCaseProvider = migrateLayoutsUseCaseProvider;
    this.syncEffectsFromAssetsUseCaseProvider = syncEffectsFromAssetsUseCaseProvider;
    this.migrationEffectsUseCaseProvider = migrationEffectsUseCaseProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.cloudAuthRepositoryProvider = cloudAuthRepositoryProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.checkForceUpdateUseCaseProvider = checkForceUpdateUseCaseProvider;
    this.uIMapperProvider = uIMapperProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public SplashScreenViewModel get() {
    // Every call resolves all eleven dependencies and builds a new view model; if any provider
    // throws, the build stops there and the values already fetched are dropped.
    return newInstance(migrateLayoutsUseCaseProvider.get(), syncEffectsFromAssetsUseCaseProvider.get(), migrationEffectsUseCaseProvider.get(), compileEffectsRepositoryProvider.get(), cloudAuthRepositoryProvider.get(), preferencesDataSourceProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get(), checkForceUpdateUseCaseProvider.get(), uIMapperProvider.get(), firebaseManagerProvider.get());
  }

  // Static form of the constructor, taking the same eleven providers in the same order.
  public static SplashScreenViewModel_Factory create(
      Provider<MigrateLayoutsUseCase> migrateLayoutsUseCaseProvider,
      Provider<SyncEffectsFromAssetsUseCase> syncEffectsFromAssetsUseCaseProvider,
      Provider<MigrateEffectsUseCase> migrationEffectsUseCaseProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<CloudAuthRepository> cloudAuthRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CheckForceUpdateUseCase> checkForceUpdateUseCaseProvider,
      Provider<UIMapper> uIMapperProvider, Provider<FirebaseManager> firebaseManagerProvider) {
    return new SplashScreenViewModel_Factory(migrateLayoutsUseCaseProvider, syncEffectsFromAssetsUseCaseProvider, migrationEffectsUseCaseProvider, compileEffectsRepositoryProvider, cloudAuthRepositoryProvider, preferencesDataSourceProvider, userRepositoryProvider, deviceRepositoryProvider, checkForceUpdateUseCaseProvider, uIMapperProvider, firebaseManagerProvider);
  }

  // Lets a caller that already has all eleven dependencies build the view model without providers;
  // the parameters must be supplied in this order.
  public static SplashScreenViewModel newInstance(MigrateLayoutsUseCase migrateLayoutsUseCase,
      SyncEffectsFromAssetsUseCase syncEffectsFromAssetsUseCase,
      MigrateEffectsUseCase migrationEffectsUseCase,
      CompileEffectsRepository compileEffectsRepository, CloudAuthRepository cloudAuthRepository,
      PreferencesDataSource preferencesDataSource, UserRepository userRepository,
      DeviceRepository deviceRepository, CheckForceUpdateUseCase checkForceUpdateUseCase,
      UIMapper uIMapper, FirebaseManager firebaseManager) {
    // Arguments are passed positionally, so any change to the view-model constructor's parameter
    // order must be mirrored here and in get().
    return new SplashScreenViewModel(migrateLayoutsUseCase, syncEffectsFromAssetsUseCase, migrationEffectsUseCase, compileEffectsRepository, cloudAuthRepository, preferencesDataSource, userRepository, deviceRepository, checkForceUpdateUseCase, uIMapper, firebaseManager);
  }
}
