/*
 * Assembles SavePlaylistUseCase from twelve providers: five repositories, one network device
 * mapper and six other use cases. The constructor or create only stores the providers, and nothing
 * is resolved until get runs. get pulls every provider once and passes the results to newInstance
 * in the fixed order that the SavePlaylistUseCase constructor declares. The class holds no other
 * state, so each get builds a separate use case.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceMovieRepository;
import com.dorvonix.repository.DevicePlaylistRepository;
import com.dorvonix.usecase.effects.GetMaxStorableMoviesUseCase;
import com.dorvonix.usecase.effects.SendCompiledEffectInfoUseCase;
import com.dorvonix.usecase.playlist.GetPlaylistUuidFromEffectListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SavePlaylistUseCase_Factory implements Factory<SavePlaylistUseCase> {
  /**
   * Each field is a Provider rather than a resolved object, so the dependency is looked up only
   * when get runs; the fields are final and set once in the constructor.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceMovieRepository> deviceMovieRepositoryProvider;

  private final Provider<DevicePlaylistRepository> devicePlaylistRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  /**
   * RestoreAnimationUseCase, SetLedModeUseCase and DeleteMoviesUseCase are also taken by
   * SetLedConfigAndRestoreLayoutUseCase_Factory, so a change to how any of them is bound reaches
   * both use cases.
   */
  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<SetLedModeUseCase> setLedModeUseCaseProvider;

  private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

  /**
   * GetMaxStorableMoviesUseCase and the two use cases below are imported from com.dorvonix
   * packages, unlike the three use cases above, which share this factory's package.
   */
  private final Provider<GetMaxStorableMoviesUseCase> getMaxStorableMoviesUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<GetPlaylistUuidFromEffectListUseCase> getPlaylistUuidUseCaseProvider;

  private final Provider<SendCompiledEffectInfoUseCase> sendCompiledEffectInfoUseCaseProvider;

  public SavePlaylistUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceMovieRepository> deviceMovieRepositoryProvider,
      Provider<DevicePlaylistRepository> devicePlaylistRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<GetMaxStorableMoviesUseCase> getMaxStorableMoviesUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<GetPlaylistUuidFromEffectListUseCase> getPlaylistUuidUseCaseProvider,
      Provider<SendCompiledEffectInfoUseCase> sendCompiledEffectInfoUseCaseProvider) {
    // These are assignments only: the constructor neither checks for null nor calls any provider,
    // so a missing or null provider surfaces at the first get call, not here.
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceMovieRepositoryProvider = deviceMovieRepositoryProvider;
    this.devicePlaylistRepositoryProvider = devicePlaylistRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
    this.getMaxStorableMoviesUseCaseProvider = getMaxStorableMoviesUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.getPlaylistUuidUseCaseProvider = getPlaylistUuidUseCaseProvider;
    this.sendCompiledEffectInfoUseCaseProvider = sendCompiledEffectInfoUseCaseProvider;
  }

  @Override
  public SavePlaylistUseCase get() {
    // Java evaluates the arguments left to right, so providers are resolved from
    // deviceRepositoryProvider through sendCompiledEffectInfoUseCaseProvider; if one throws, the
    // later ones are never called and no use case is built. For example, three get calls make 36
    // provider lookups and yield three distinct SavePlaylistUseCase objects.
    return newInstance(deviceRepositoryProvider.get(), deviceMovieRepositoryProvider.get(), devicePlaylistRepositoryProvider.get(), networkDeviceMapperProvider.get(), effectsRepositoryProvider.get(), restoreAnimationUseCaseProvider.get(), setLedModeUseCaseProvider.get(), deleteMoviesUseCaseProvider.get(), getMaxStorableMoviesUseCaseProvider.get(), logRepositoryProvider.get(), getPlaylistUuidUseCaseProvider.get(), sendCompiledEffectInfoUseCaseProvider.get());
  }

  /**
   * Static twin of the constructor, taking the same twelve providers in the same order; because
   * every parameter has a distinct type, passing them in the wrong order fails to compile instead
   * of miswiring.
   */
  public static SavePlaylistUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceMovieRepository> deviceMovieRepositoryProvider,
      Provider<DevicePlaylistRepository> devicePlaylistRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<GetMaxStorableMoviesUseCase> getMaxStorableMoviesUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<GetPlaylistUuidFromEffectListUseCase> getPlaylistUuidUseCaseProvider,
      Provider<SendCompiledEffectInfoUseCase> sendCompiledEffectInfoUseCaseProvider) {
    return new SavePlaylistUseCase_Factory(deviceRepositoryProvider, deviceMovieRepositoryProvider, devicePlaylistRepositoryProvider, networkDeviceMapperProvider, effectsRepositoryProvider, restoreAnimationUseCaseProvider, setLedModeUseCaseProvider, deleteMoviesUseCaseProvider, getMaxStorableMoviesUseCaseProvider, logRepositoryProvider, getPlaylistUuidUseCaseProvider, sendCompiledEffectInfoUseCaseProvider);
  }

  /**
   * Builds the use case directly from already resolved dependencies without any provider; the
   * argument order has to match the SavePlaylistUseCase constructor parameter for parameter.
   */
  public static SavePlaylistUseCase newInstance(DeviceRepository deviceRepository,
      DeviceMovieRepository deviceMovieRepository, DevicePlaylistRepository devicePlaylistRepository,
      DorvonixNetworkDeviceMapper networkDeviceMapper, EffectsRepository effectsRepository,
      RestoreAnimationUseCase restoreAnimationUseCase, SetLedModeUseCase setLedModeUseCase,
      DeleteMoviesUseCase deleteMoviesUseCase, GetMaxStorableMoviesUseCase getMaxStorableMoviesUseCase,
      LogRepository logRepository,
      GetPlaylistUuidFromEffectListUseCase getPlaylistUuidUseCase,
      SendCompiledEffectInfoUseCase sendCompiledEffectInfoUseCase) {
    return new SavePlaylistUseCase(deviceRepository, deviceMovieRepository, devicePlaylistRepository, networkDeviceMapper, effectsRepository, restoreAnimationUseCase, setLedModeUseCase, deleteMoviesUseCase, getMaxStorableMoviesUseCase, logRepository, getPlaylistUuidUseCase, sendCompiledEffectInfoUseCase);
  }
}
