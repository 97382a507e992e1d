/*
 * Dagger factory for MigrateLayoutsUseCase, supplying it with layout, user, device and preferences
 * repositories. The constructor and create() store the four providers. Each get() resolves them in
 * that order and forwards the results to newInstance(), which constructs the use case. Because the
 * binding is unscoped, the factory caches nothing and returns a new instance on every get().
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.PreferencesRepository;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MigrateLayoutsUseCase_Factory implements Factory<MigrateLayoutsUseCase> {
  /**
   * The order of these fields mirrors the use case constructor, with the layout repository first.
   */
  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public MigrateLayoutsUseCase_Factory(Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  /**
   * All four lookups happen on each call, so the cost of resolving them is paid for every use case
   * built.
   */
  @Override
  public MigrateLayoutsUseCase get() {
    return newInstance(layoutRepositoryProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MigrateLayoutsUseCase_Factory create(
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new MigrateLayoutsUseCase_Factory(layoutRepositoryProvider, userRepositoryProvider, deviceRepositoryProvider, preferencesRepositoryProvider);
  }

  /**
   * Direct construction from existing repository instances, with no provider lookups.
   */
  public static MigrateLayoutsUseCase newInstance(LayoutRepository layoutRepository,
      UserRepository userRepository, DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository) {
    return new MigrateLayoutsUseCase(layoutRepository, userRepository, deviceRepository, preferencesRepository);
  }
}
