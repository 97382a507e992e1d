/*
 * Assembles MultipleOnboardingDeviceUseCase from eight injected dependencies: the device, device
 * auth, product, user and log repositories, two device mappers (entity and network), and a local
 * device data source. The eight providers are captured once by the constructor or create and stay
 * fixed. Each get resolves all of them and forwards the results to newInstance, which invokes the
 * use case constructor in the same order. newInstance is also public, so callers can supply the
 * eight objects directly.
 */
package com.android.app.usecase.onboarding;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.ProductRepository;
import com.android.app.repository.UserRepository;
import com.dorvonix.mappers.DorvonixDeviceEntityMapper;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MultipleOnboardingDeviceUseCase_Factory implements Factory<MultipleOnboardingDeviceUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Provides the device entity mapper. The field is named only as a device mapper, but its type is
   * the entity mapper, so keep it paired with the entity parameter and not the network one.
   */
  private final Provider<DorvonixDeviceEntityMapper> dorvonixDeviceMapperProvider;

  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  /**
   * Supplies a DeviceLocalDataSource even though it is stored under the devicesManager name.
   * newInstance and the use case constructor receive it in seventh position.
   */
  private final Provider<DeviceLocalDataSource> devicesManagerProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public MultipleOnboardingDeviceUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DorvonixDeviceEntityMapper> dorvonixDeviceMapperProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider,
      Provider<DeviceLocalDataSource> devicesManagerProvider,
      Provider<LogRepository> logRepositoryProvider) {
    // These lines only assign; no provider is called and none is checked for null, so an invalid
    // provider is noticed only when get runs.
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dorvonixDeviceMapperProvider = dorvonixDeviceMapperProvider;
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
    this.devicesManagerProvider = devicesManagerProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public MultipleOnboardingDeviceUseCase get() {
    // All eight providers are called on every invocation, in parameter order from the device
    // repository to the log repository. If one throws, the providers after it are not called and
    // no use case is returned.
    return newInstance(deviceRepositoryProvider.get(), deviceAuthRepositoryProvider.get(), productRepositoryProvider.get(), userRepositoryProvider.get(), dorvonixDeviceMapperProvider.get(), dorvonixNetworkDeviceMapperProvider.get(), devicesManagerProvider.get(), logRepositoryProvider.get());
  }

  public static MultipleOnboardingDeviceUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DorvonixDeviceEntityMapper> dorvonixDeviceMapperProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider,
      Provider<DeviceLocalDataSource> devicesManagerProvider,
      Provider<LogRepository> logRepositoryProvider) {
    // Forwards the providers in the same order the constructor takes them; because every parameter
    // has a distinct type, a swapped pair would not compile.
    return new MultipleOnboardingDeviceUseCase_Factory(deviceRepositoryProvider, deviceAuthRepositoryProvider, productRepositoryProvider, userRepositoryProvider, dorvonixDeviceMapperProvider, dorvonixNetworkDeviceMapperProvider, devicesManagerProvider, logRepositoryProvider);
  }

  public static MultipleOnboardingDeviceUseCase newInstance(DeviceRepository deviceRepository,
      DeviceAuthRepository deviceAuthRepository, ProductRepository productRepository,
      UserRepository userRepository, DorvonixDeviceEntityMapper dorvonixDeviceMapper,
      DorvonixNetworkDeviceMapper dorvonixNetworkDeviceMapper, DeviceLocalDataSource devicesManager,
      LogRepository logRepository) {
    return new MultipleOnboardingDeviceUseCase(deviceRepository, deviceAuthRepository, productRepository, userRepository, dorvonixDeviceMapper, dorvonixNetworkDeviceMapper, devicesManager, logRepository);
  }
}
