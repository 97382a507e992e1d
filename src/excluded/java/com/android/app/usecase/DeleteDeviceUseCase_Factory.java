/*
 * Produces DeleteDeviceUseCase objects for Dagger by combining the device, layout and effects
 * repositories with a DeleteKeyValueToDeviceStoreUseCase. Four providers are kept from
 * construction and queried only inside get. get forwards their values to newInstance, which passes
 * them on to the use case constructor.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LayoutRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteDeviceUseCase_Factory implements Factory<DeleteDeviceUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  /**
   * Unlike the other three, this provider yields a use case from the same package rather than a
   * repository.
   */
  private final Provider<DeleteKeyValueToDeviceStoreUseCase> deleteKeyValueToDeviceStoreUseCaseProvider;

  /**
   * Stores the providers without calling them.
   */
  public DeleteDeviceUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeleteKeyValueToDeviceStoreUseCase> deleteKeyValueToDeviceStoreUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.deleteKeyValueToDeviceStoreUseCaseProvider = deleteKeyValueToDeviceStoreUseCaseProvider;
  }

  @Override
  public DeleteDeviceUseCase get() {
    // Resolves the four providers in declaration order on every call. If a provider throws,
    // construction stops before the use case exists.
    return newInstance(deviceRepositoryProvider.get(), layoutRepositoryProvider.get(), effectsRepositoryProvider.get(), deleteKeyValueToDeviceStoreUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static DeleteDeviceUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeleteKeyValueToDeviceStoreUseCase> deleteKeyValueToDeviceStoreUseCaseProvider) {
    return new DeleteDeviceUseCase_Factory(deviceRepositoryProvider, layoutRepositoryProvider, effectsRepositoryProvider, deleteKeyValueToDeviceStoreUseCaseProvider);
  }

  /**
   * Parameters are forwarded by position, so their order must follow the DeleteDeviceUseCase
   * constructor.
   */
  public static DeleteDeviceUseCase newInstance(DeviceRepository deviceRepository,
      LayoutRepository layoutRepository, EffectsRepository effectsRepository,
      DeleteKeyValueToDeviceStoreUseCase deleteKeyValueToDeviceStoreUseCase) {
    return new DeleteDeviceUseCase(deviceRepository, layoutRepository, effectsRepository, deleteKeyValueToDeviceStoreUseCase);
  }
}
