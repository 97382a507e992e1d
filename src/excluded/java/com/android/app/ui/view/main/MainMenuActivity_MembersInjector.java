/*
 * Fills six fields of a MainMenuActivity from providers: the user repository, product and file
 * data sources, network client, device client store and device mapper. The constructor or create
 * stores one provider per dependency, and injectMembers asks each for a value and hands it to a
 * static helper that assigns exactly one field. The helpers are public and static, so code holding
 * a value can set a single field without a provider. They assign the fields directly, so those
 * fields cannot be private.
 */
package com.android.app.ui.view.main;

import com.android.app.datasource.DeviceClientStore;
import com.android.app.datasource.FileDataSource;
import com.android.app.datasource.ProductDataSource;
import com.android.app.datasource.api.mapper.DorvonixDeviceMapper;
import com.android.app.datasource.xled.client.NetworkClient;
import com.android.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainMenuActivity_MembersInjector implements MembersInjector<MainMenuActivity> {
  // Each provider field is final and set once in the constructor; values are fetched only when
  // injectMembers runs, never at construction.
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<DeviceClientStore> deviceClientStoreProvider;

  private final Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider;

  public MainMenuActivity_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.networkClientProvider = networkClientProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.deviceClientStoreProvider = deviceClientStoreProvider;
    this.dorvonixDeviceMapperProvider = dorvonixDeviceMapperProvider;
  }

  // Same as calling the constructor, with the result returned as the MembersInjector interface.
  public static MembersInjector<MainMenuActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider) {
    return new MainMenuActivity_MembersInjector(userRepositoryProvider, productDataSourceProvider, networkClientProvider, fileDataSourceProvider, deviceClientStoreProvider, dorvonixDeviceMapperProvider);
  }

  @Override
  public void injectMembers(MainMenuActivity instance) {
    // Providers are called in this fixed order, one get per field per call, so injecting the same
    // activity twice fetches every dependency again and overwrites the earlier values.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectProductDataSource(instance, productDataSourceProvider.get());
    injectNetworkClient(instance, networkClientProvider.get());
    injectFileDataSource(instance, fileDataSourceProvider.get());
    injectDeviceClientStore(instance, deviceClientStoreProvider.get());
    injectDorvonixDeviceMapper(instance, dorvonixDeviceMapperProvider.get());
  }

  // The annotation names the MainMenuActivity field that this helper writes.
  @InjectedFieldSignature("com.android.app.ui.view.main.MainMenuActivity.deviceClientStore")
  public static void injectDeviceClientStore(MainMenuActivity instance,
      DeviceClientStore deviceClientStore) {
    // Plain assignment with no null check, so a null value from a provider is stored as is.
    instance.deviceClientStore = deviceClientStore;
  }

  @InjectedFieldSignature("com.android.app.ui.view.main.MainMenuActivity.fileDataSource")
  public static void injectFileDataSource(MainMenuActivity instance,
      FileDataSource fileDataSource) {
    instance.fileDataSource = fileDataSource;
  }

  @InjectedFieldSignature("com.android.app.ui.view.main.MainMenuActivity.networkClient")
  public static void injectNetworkClient(MainMenuActivity instance, NetworkClient networkClient) {
    // Like the other helpers, this overwrites any value the field already held.
    instance.networkClient = networkClient;
  }

  @InjectedFieldSignature("com.android.app.ui.view.main.MainMenuActivity.productDataSource")
  public static void injectProductDataSource(MainMenuActivity instance,
      ProductDataSource productDataSource) {
    instance.productDataSource = productDataSource;
  }

  @InjectedFieldSignature("com.android.app.ui.view.main.MainMenuActivity.dorvonixDeviceMapper")
  public static void injectDorvonixDeviceMapper(MainMenuActivity instance,
      DorvonixDeviceMapper dorvonixDeviceMapper) {
    instance.dorvonixDeviceMapper = dorvonixDeviceMapper;
  }

  @InjectedFieldSignature("com.android.app.ui.view.main.MainMenuActivity.userRepository")
  public static void injectUserRepository(MainMenuActivity instance, UserRepository userRepository) {
    // Called first by injectMembers, so the user repository is set before the other five fields.
    instance.userRepository = userRepository;
  }
}
