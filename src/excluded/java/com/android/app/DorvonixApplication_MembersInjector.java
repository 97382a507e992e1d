/*
 * Holds one provider for each injected dependency of DorvonixApplication. When injectMembers runs,
 * it draws a value from each provider and hands it to a static setter that assigns the matching
 * field. The layout repository is the only one wrapped in a Lazy, so it is not built during
 * injection. The other five are resolved at once, in the order the setters are called. The static
 * setters can also be called on their own, so a component can inject single fields without going
 * through this object.
 */
package com.android.app;

import com.android.app.datasource.DeviceClientStore;
import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.PreferencesDataSource;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LayoutRepository;
import com.dorvonix.timber.CloudLogTree;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Fills the injected fields of DorvonixApplication from the providers given at construction. Each
 * setter below writes the field by the name in its InjectedFieldSignature, so those fields must
 * stay non-private and keep these names.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DorvonixApplication_MembersInjector implements MembersInjector<DorvonixApplication> {
  // Wrapped into a Lazy at injection time instead of being resolved like the other five providers.
  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<DeviceClientStore> deviceClientStoreProvider;

  private final Provider<CloudLogTree> cloudLogTreeProvider;

  // Only stores the providers without calling them, so no dependency is built until injectMembers
  // runs.
  public DorvonixApplication_MembersInjector(Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<CloudLogTree> cloudLogTreeProvider) {
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.deviceClientStoreProvider = deviceClientStoreProvider;
    this.cloudLogTreeProvider = cloudLogTreeProvider;
  }

  public static MembersInjector<DorvonixApplication> create(
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<CloudLogTree> cloudLogTreeProvider) {
    return new DorvonixApplication_MembersInjector(layoutRepositoryProvider, deviceLocalDataSourceProvider, deviceRepositoryProvider, preferencesDataSourceProvider, deviceClientStoreProvider, cloudLogTreeProvider);
  }

  @Override
  public void injectMembers(DorvonixApplication instance) {
    // DoubleCheck.lazy waits to call the provider until the first Lazy.get() and then returns that
    // same instance on later calls, using double-checked locking. A new Lazy is made on each
    // injectMembers call, so two injected applications do not share the cached value.
    injectLayoutRepository(instance, DoubleCheck.lazy(layoutRepositoryProvider));
    // Each of these get() calls runs immediately. Whether it returns a new object or a shared one
    // depends on how that provider is bound. If any of them throws, injection stops and the later
    // fields stay unset.
    injectDeviceLocalDataSource(instance, deviceLocalDataSourceProvider.get());
    injectDeviceRepository(instance, deviceRepositoryProvider.get());
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    injectDeviceClientStore(instance, deviceClientStoreProvider.get());
    injectCloudLogTree(instance, cloudLogTreeProvider.get());
  }

  // Stores the Lazy itself in the field, so the application must call get() on it to reach the
  // repository.
  @InjectedFieldSignature("com.android.app.DorvonixApplication.layoutRepository")
  public static void injectLayoutRepository(DorvonixApplication instance,
      Lazy<LayoutRepository> layoutRepository) {
    instance.layoutRepository = layoutRepository;
  }

  @InjectedFieldSignature("com.android.app.DorvonixApplication.deviceLocalDataSource")
  public static void injectDeviceLocalDataSource(DorvonixApplication instance,
      DeviceLocalDataSource deviceLocalDataSource) {
    instance.deviceLocalDataSource = deviceLocalDataSource;
  }

  @InjectedFieldSignature("com.android.app.DorvonixApplication.deviceRepository")
  public static void injectDeviceRepository(DorvonixApplication instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  @InjectedFieldSignature("com.android.app.DorvonixApplication.preferencesDataSource")
  public static void injectPreferencesDataSource(DorvonixApplication instance,
      PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  @InjectedFieldSignature("com.android.app.DorvonixApplication.deviceClientStore")
  public static void injectDeviceClientStore(DorvonixApplication instance,
      DeviceClientStore deviceClientStore) {
    instance.deviceClientStore = deviceClientStore;
  }

  // The setters do no null checks, so a null argument is written to the field as is.
  @InjectedFieldSignature("com.android.app.DorvonixApplication.cloudLogTree")
  public static void injectCloudLogTree(DorvonixApplication instance, CloudLogTree cloudLogTree) {
    instance.cloudLogTree = cloudLogTree;
  }
}
