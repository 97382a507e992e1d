/*
 * Builds PlaylistViewModel instances from fifteen providers. They cover effects, device, layout
 * and compile-effects repositories, a network device mapper, and use cases for playlists, memory,
 * LED mode, movies and installation permissions. The constructor and create only store the
 * providers. get() resolves every one and forwards the values positionally to newInstance, which
 * invokes the PlaylistViewModel constructor. The providers stay in final fields for the factory's
 * lifetime, so one factory can build any number of view models, each from fresh provider lookups.
 */
package com.android.app.ui.view.gallery.playlist;

import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.usecase.GetLedModeUseCase;
import com.android.app.usecase.GetMoviesUseCase;
import com.android.app.usecase.SavePlaylistUseCase;
import com.android.app.usecase.SetModePlaylistUseCase;
import com.android.app.usecase.SetMovieByIdUseCase;
import com.android.app.usecase.installations.GetInstallationPermissionsUseCase;
import com.android.app.usecase.playlist.GetPlaylistEffectDurationUseCase;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.usecase.playlist.GetAvailableMemoryUseCase;
import com.dorvonix.usecase.playlist.GetMaxPlaylistMoviesUseCase;
import com.dorvonix.usecase.playlist.GetPlaylistUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlaylistViewModel_Factory implements Factory<PlaylistViewModel> {
  // The fifteen fields follow newInstance's parameter order, which keeps get()'s long positional
  // call easy to check against it.
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<SavePlaylistUseCase> savePlaylistUseCaseProvider;

  // Typed as DorvonixNetworkDeviceMapper. It feeds the networkDeviceMapper parameter of
  // newInstance.
  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  // Its type is GetPlaylistEffectDurationUseCase, though the field is named
  // getEffectDurationUseCaseProvider. It feeds newInstance's getEffectDurationUseCase parameter.
  private final Provider<GetPlaylistEffectDurationUseCase> getEffectDurationUseCaseProvider;

  // This provider and the ones for GetPlaylistUseCase and GetMaxPlaylistMoviesUseCase come from
  // the com.dorvonix.usecase.playlist package. The other use cases come from
  // com.android.app.usecase.
  private final Provider<GetAvailableMemoryUseCase> getAvailableMemoryUseCaseProvider;

  private final Provider<GetPlaylistUseCase> getPlaylistUseCaseProvider;

  private final Provider<GetLedModeUseCase> getLedModeUseCaseProvider;

  private final Provider<SetModePlaylistUseCase> setModePlaylistUseCaseProvider;

  private final Provider<SetMovieByIdUseCase> setMovieByIdUseCaseProvider;

  private final Provider<GetMoviesUseCase> getMoviesUseCaseProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<GetMaxPlaylistMoviesUseCase> getMaxPlaylistMoviesUseCaseProvider;

  // Last in the parameter order, so it is the final provider get() calls before the view model is
  // built.
  private final Provider<GetInstallationPermissionsUseCase> getInstallationPermissionsUseCaseProvider;

  // Only assigns fields and calls no provider. A dependency that cannot be produced therefore
  // fails at get(), not when the factory is built. A null provider is stored as is and only causes
  // an error once get() dereferences it.
  public PlaylistViewModel_Factory(Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SavePlaylistUseCase> savePlaylistUseCaseProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<GetPlaylistEffectDurationUseCase> getEffectDurationUseCaseProvider,
      Provider<GetAvailableMemoryUseCase> getAvailableMemoryUseCaseProvider,
      Provider<GetPlaylistUseCase> getPlaylistUseCaseProvider,
      Provider<GetLedModeUseCase> getLedModeUseCaseProvider,
      Provider<SetModePlaylistUseCase> setModePlaylistUseCaseProvider,
      Provider<SetMovieByIdUseCase> setMovieByIdUseCaseProvider,
      Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<GetMaxPlaylistMoviesUseCase> getMaxPlaylistMoviesUseCaseProvider,
      Provider<GetInstallationPermissionsUseCase> getInstallationPermissionsUseCaseProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.savePlaylistUseCaseProvider = savePlaylistUseCaseProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.getEffectDurationUseCaseProvider = getEffectDurationUseCaseProvider;
    this.getAvailableMemoryUseCaseProvider = getAvailableMemoryUseCaseProvider;
    this.getPlaylistUseCaseProvider = getPlaylistUseCaseProvider;
    this.getLedModeUseCaseProvider = getLedModeUseCaseProvider;
    this.setModePlaylistUseCaseProvider = setModePlaylistUseCaseProvider;
    this.setMovieByIdUseCaseProvider = setMovieByIdUseCaseProvider;
    this.getMoviesUseCaseProvider = getMoviesUseCaseProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.getMaxPlaylistMoviesUseCaseProvider = getMaxPlaylistMoviesUseCaseProvider;
    this.getInstallationPermissionsUseCaseProvider = getInstallationPermissionsUseCaseProvider;
  }

  @Override
  public PlaylistViewModel get() {
    // Calls get() on all fifteen providers left to right in argument order, then builds a new
    // PlaylistViewModel. If a provider throws, values already fetched are discarded and no view
    // model is created. Repeated calls produce separate view models, each with whatever the
    // providers return at that time.
    return newInstance(effectsRepositoryProvider.get(), deviceRepositoryProvider.get(), savePlaylistUseCaseProvider.get(), networkDeviceMapperProvider.get(), getEffectDurationUseCaseProvider.get(), getAvailableMemoryUseCaseProvider.get(), getPlaylistUseCaseProvider.get(), getLedModeUseCaseProvider.get(), setModePlaylistUseCaseProvider.get(), setMovieByIdUseCaseProvider.get(), getMoviesUseCaseProvider.get(), layoutRepositoryProvider.get(), compileEffectsRepositoryProvider.get(), getMaxPlaylistMoviesUseCaseProvider.get(), getInstallationPermissionsUseCaseProvider.get());
  }

  // Static equivalent of the constructor. Each call returns a separate factory over the providers
  // passed in; no instance is shared.
  public static PlaylistViewModel_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SavePlaylistUseCase> savePlaylistUseCaseProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<GetPlaylistEffectDurationUseCase> getEffectDurationUseCaseProvider,
      Provider<GetAvailableMemoryUseCase> getAvailableMemoryUseCaseProvider,
      Provider<GetPlaylistUseCase> getPlaylistUseCaseProvider,
      Provider<GetLedModeUseCase> getLedModeUseCaseProvider,
      Provider<SetModePlaylistUseCase> setModePlaylistUseCaseProvider,
      Provider<SetMovieByIdUseCase> setMovieByIdUseCaseProvider,
      Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<GetMaxPlaylistMoviesUseCase> getMaxPlaylistMoviesUseCaseProvider,
      Provider<GetInstallationPermissionsUseCase> getInstallationPermissionsUseCaseProvider) {
    return new PlaylistViewModel_Factory(effectsRepositoryProvider, deviceRepositoryProvider, savePlaylistUseCaseProvider, networkDeviceMapperProvider, getEffectDurationUseCaseProvider, getAvailableMemoryUseCaseProvider, getPlaylistUseCaseProvider, getLedModeUseCaseProvider, setModePlaylistUseCaseProvider, setMovieByIdUseCaseProvider, getMoviesUseCaseProvider, layoutRepositoryProvider, compileEffectsRepositoryProvider, getMaxPlaylistMoviesUseCaseProvider, getInstallationPermissionsUseCaseProvider);
  }

  // Lets code that already holds resolved dependencies build a PlaylistViewModel without any
  // providers. Parameter order mirrors get()'s call. A new dependency must be added to the field
  // list, the constructor, create, get() and this method together, or the chain will not compile.
  public static PlaylistViewModel newInstance(EffectsRepository effectsRepository,
      DeviceRepository deviceRepository, SavePlaylistUseCase savePlaylistUseCase,
      DorvonixNetworkDeviceMapper networkDeviceMapper,
      GetPlaylistEffectDurationUseCase getEffectDurationUseCase,
      GetAvailableMemoryUseCase getAvailableMemoryUseCase,
      GetPlaylistUseCase getPlaylistUseCase, GetLedModeUseCase getLedModeUseCase,
      SetModePlaylistUseCase setModePlaylistUseCase, SetMovieByIdUseCase setMovieByIdUseCase,
      GetMoviesUseCase getMoviesUseCase, LayoutRepository layoutRepository,
      CompileEffectsRepository compileEffectsRepository,
      GetMaxPlaylistMoviesUseCase getMaxPlaylistMoviesUseCase,
      GetInstallationPermissionsUseCase getInstallationPermissionsUseCase) {
    // Every argument passes through unchanged, with no null checks here. A null dependency reaches
    // the PlaylistViewModel constructor as is.
    return new PlaylistViewModel(effectsRepository, deviceRepository, savePlaylistUseCase, networkDeviceMapper, getEffectDurationUseCase, getAvailableMemoryUseCase, getPlaylistUseCase, getLedModeUseCase, setModePlaylistUseCase, setMovieByIdUseCase, getMoviesUseCase, layoutRepository, compileEffectsRepository, getMaxPlaylistMoviesUseCase, getInstallationPermissionsUseCase);
  }
}
