/*
 * Builds StreamingViewModel in two steps. First, get draws one object from each of five providers
 * and passes them to the constructor through newInstance. Then it fetches a UdpManager from the
 * sixth provider and sets it on the finished instance through
 * StreamingViewModel_MembersInjector.injectUdpManager. create only wraps the six providers in a
 * new factory, and no provider is called until get runs.
 */
package com.android.app.ui.view.base;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.manager.FirebaseManager;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.dorvonix.manager.UdpManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StreamingViewModel_Factory implements Factory<StreamingViewModel> {
  /**
   * Despite its name, it yields the DeviceLocalDataSource that goes first to the constructor.
   */
  private final Provider<DeviceLocalDataSource> devicesManagerProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  /**
   * Provides a SetLedModeWithPreviousUseCase, passed third to the constructor under the name
   * setLedModeUseCase.
   */
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  /**
   * Read only after construction, because UdpManager reaches the view model by field injection,
   * not as a constructor argument.
   */
  private final Provider<UdpManager> udpManagerProvider;

  public StreamingViewModel_Factory(Provider<DeviceLocalDataSource> devicesManagerProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<UdpManager> udpManagerProvider) {
    this.devicesManagerProvider = devicesManagerProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.udpManagerProvider = udpManagerProvider;
  }

  @Override
  public StreamingViewModel get() {
    // The arguments are evaluated left to right, so if any provider throws, the later ones are not
    // called and no instance exists.
    StreamingViewModel instance = newInstance(devicesManagerProvider.get(), deviceAuthRepositoryProvider.get(), setLedModeUseCaseProvider.get(), deviceRepositoryProvider.get(), firebaseManagerProvider.get());
    // This runs only after the constructor has returned, so the constructor cannot count on this
    // factory having set udpManager yet.
    StreamingViewModel_MembersInjector.injectUdpManager(instance, udpManagerProvider.get());
    return instance;
  }

  public static StreamingViewModel_Factory create(
      Provider<DeviceLocalDataSource> devicesManagerProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<UdpManager> udpManagerProvider) {
    return new StreamingViewModel_Factory(devicesManagerProvider, deviceAuthRepositoryProvider, setLedModeUseCaseProvider, deviceRepositoryProvider, firebaseManagerProvider, udpManagerProvider);
  }

  /**
   * Sets only the five constructor arguments, so a caller using newInstance directly must set
   * udpManager itself, for example with injectUdpManager.
   */
  public static StreamingViewModel newInstance(DeviceLocalDataSource devicesManager,
      DeviceAuthRepository deviceAuthRepository, SetLedModeWithPreviousUseCase setLedModeUseCase,
      DeviceRepository deviceRepository, FirebaseManager firebaseManager) {
    return new StreamingViewModel(devicesManager, deviceAuthRepository, setLedModeUseCase, deviceRepository, firebaseManager);
  }
}
