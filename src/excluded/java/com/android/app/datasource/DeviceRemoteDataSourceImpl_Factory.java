/*
 * Builds DeviceRemoteDataSourceImpl objects for dependency injection from 28 Providers: an
 * application Context, two device APIs and 25 mapper types. The component passes the providers in
 * once, through create or the constructor, and they are stored unchanged. Each later get() call
 * then resolves every provider and forwards the results to newInstance, which calls the
 * DeviceRemoteDataSourceImpl constructor. The only state is the final provider references, and
 * they never change after construction. newInstance can also be called directly with ready-made
 * objects, skipping the providers.
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.DeviceApi;
import com.android.app.datasource.api.mapper.BrightnessFilterMapper;
import com.android.app.datasource.api.mapper.CoordinateMapper;
import com.android.app.datasource.api.mapper.CurrentMusicDriverMapper;
import com.android.app.datasource.api.mapper.DeviceCodeMapper;
import com.android.app.datasource.api.mapper.DeviceColorMapper;
import com.android.app.datasource.api.mapper.DeviceConfigMapper;
import com.android.app.datasource.api.mapper.DeviceGestaltMapper;
import com.android.app.datasource.api.mapper.DeviceMovieMapper;
import com.android.app.datasource.api.mapper.DeviceMusicConfigMapper;
import com.android.app.datasource.api.mapper.DeviceMusicEnabledMapper;
import com.android.app.datasource.api.mapper.DeviceStoreMapper;
import com.android.app.datasource.api.mapper.DeviceSummaryMapper;
import com.android.app.datasource.api.mapper.DeviceTimerMapper;
import com.android.app.datasource.api.mapper.LedConfigMapper;
import com.android.app.datasource.api.mapper.LedDriverParamsMapper;
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper;
import com.android.app.datasource.api.mapper.LocalDeviceLedModeMapper;
import com.android.app.datasource.api.mapper.LocalDeviceTimerMapper;
import com.android.app.datasource.api.mapper.LocalMusicModeMapper;
import com.android.app.datasource.api.mapper.MovieConfigMapper;
import com.android.app.datasource.api.mapper.MusicMicEnabledMapper;
import com.android.app.datasource.api.mapper.MusicModeMapper;
import com.android.app.datasource.api.mapper.UpdateFirmwareMapper;
import com.dorvonix.device.network.api.LocalDeviceApi;
import com.dorvonix.device.network.data.DeviceFailureMapper;
import com.dorvonix.mappers.DevicesMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata marks the target binding as singleton, but this class keeps no instance of
 * its own, so two direct get() calls give two objects. Keeping a single instance depends on the
 * component wrapping this factory. The qualifier metadata records that the Context parameter is
 * bound under Hilt's ApplicationContext qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeviceRemoteDataSourceImpl_Factory implements Factory<DeviceRemoteDataSourceImpl> {
  // Supplies the Context argument, which comes from the ApplicationContext-qualified binding, so
  // it is the application-wide context rather than a screen-level one.
  private final Provider<Context> contextProvider;

  // Queried once per get() call, so whether DeviceApi instances are shared between data sources
  // depends on that binding's own scope, not on this factory.
  private final Provider<DeviceApi> apiProvider;

  // Supplies the API type from the network module's api package; it is held apart from DeviceApi
  // and reaches the target as the third constructor argument.
  private final Provider<LocalDeviceApi> localApiProvider;

  private final Provider<DeviceGestaltMapper> gestaltMapperProvider;

  private final Provider<DeviceMovieMapper> movieMapperProvider;

  private final Provider<DeviceCodeMapper> codeMapperProvider;

  // Remote and local mapper variants, such as code, LED mode, music mode and timer, each have
  // their own typed slot. Swapping two of them in any argument list therefore fails to compile
  // instead of misrouting data.
  private final Provider<LocalDeviceCodeMapper> localCodeMapperProvider;

  private final Provider<LocalDeviceLedModeMapper> localLedModeMapperProvider;

  private final Provider<MovieConfigMapper> movieConfigMapperProvider;

  private final Provider<DeviceMusicConfigMapper> musicConfigMapperProvider;

  private final Provider<MusicModeMapper> musicModeMapperProvider;

  private final Provider<LocalMusicModeMapper> localMusicModeMapperProvider;

  private final Provider<DeviceMusicEnabledMapper> musicEnabledMapperProvider;

  private final Provider<DeviceSummaryMapper> summaryMapperProvider;

  private final Provider<UpdateFirmwareMapper> updateFirmwareMapperProvider;

  private final Provider<MusicMicEnabledMapper> micEnabledMapperProvider;

  private final Provider<DeviceTimerMapper> timerMapperProvider;

  private final Provider<LocalDeviceTimerMapper> localTimerMapperProvider;

  private final Provider<BrightnessFilterMapper> brightnessFilterMapperProvider;

  private final Provider<CurrentMusicDriverMapper> currentMusicDriverMapperProvider;

  private final Provider<LedConfigMapper> ledConfigMapperProvider;

  private final Provider<CoordinateMapper> coordinateMapperProvider;

  private final Provider<LedDriverParamsMapper> ledDriverParamsMapperProvider;

  private final Provider<DeviceColorMapper> deviceColorMapperProvider;

  private final Provider<DeviceStoreMapper> deviceStoreMapperProvider;

  private final Provider<DeviceConfigMapper> deviceConfigMapperProvider;

  // The only mapper drawn from the network module's data package; it is queried twenty-seventh in
  // get(), just before devicesMapperProvider.
  private final Provider<DeviceFailureMapper> deviceFailureMapperProvider;

  // Last provider; its position must stay last in the constructor, create, get and newInstance so
  // that it lines up with the final DeviceRemoteDataSourceImpl constructor parameter.
  private final Provider<DevicesMapper> devicesMapperProvider;

  // Only stores the providers and calls none of them, so building the factory creates no
  // dependencies. A null provider is not checked here and would only fail with a
  // NullPointerException once get() dereferences it.
  public DeviceRemoteDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<DeviceApi> apiProvider, Provider<LocalDeviceApi> localApiProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<DeviceMovieMapper> movieMapperProvider,
      Provider<DeviceCodeMapper> codeMapperProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider,
      Provider<LocalDeviceLedModeMapper> localLedModeMapperProvider,
      Provider<MovieConfigMapper> movieConfigMapperProvider,
      Provider<DeviceMusicConfigMapper> musicConfigMapperProvider,
      Provider<MusicModeMapper> musicModeMapperProvider,
      Provider<LocalMusicModeMapper> localMusicModeMapperProvider,
      Provider<DeviceMusicEnabledMapper> musicEnabledMapperProvider,
      Provider<DeviceSummaryMapper> summaryMapperProvider,
      Provider<UpdateFirmwareMapper> updateFirmwareMapperProvider,
      Provider<MusicMicEnabledMapper> micEnabledMapperProvider,
      Provider<DeviceTimerMapper> timerMapperProvider,
      Provider<LocalDeviceTimerMapper> localTimerMapperProvider,
      Provider<BrightnessFilterMapper> brightnessFilterMapperProvider,
      Provider<CurrentMusicDriverMapper> currentMusicDriverMapperProvider,
      Provider<LedConfigMapper> ledConfigMapperProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<LedDriverParamsMapper> ledDriverParamsMapperProvider,
      Provider<DeviceColorMapper> deviceColorMapperProvider,
      Provider<DeviceStoreMapper> deviceStoreMapperProvider,
      Provider<DeviceConfigMapper> deviceConfigMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<DevicesMapper> devicesMapperProvider) {
    // Assignments follow parameter order one to one; each field is final, so the factory's own
    // state is fixed once this constructor returns.
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.localApiProvider = localApiProvider;
    this.gestaltMapperProvider = gestaltMapperProvider;
    this.movieMapperProvider = movieMapperProvider;
    this.codeMapperProvider = codeMapperProvider;
    this.localCodeMapperProvider = localCodeMapperProvider;
    this.localLedModeMapperProvider = localLedModeMapperProvider;
    this.movieConfigMapperProvider = movieConfigMapperProvider;
    this.musicConfigMapperProvider = musicConfigMapperProvider;
    this.musicModeMapperProvider = musicModeMapperProvider;
    this.localMusicModeMapperProvider = localMusicModeMapperProvider;
    this.musicEnabledMapperProvider = musicEnabledMapperProvider;
    this.summaryMapperProvider = summaryMapperProvider;
    this.updateFirmwareMapperProvider = updateFirmwareMapperProvider;
    this.micEnabledMapperProvider = micEnabledMapperProvider;
    this.timerMapperProvider = timerMapperProvider;
    this.localTimerMapperProvider = localTimerMapperProvider;
    this.brightnessFilterMapperProvider = brightnessFilterMapperProvider;
    this.currentMusicDriverMapperProvider = currentMusicDriverMapperProvider;
    this.ledConfigMapperProvider = ledConfigMapperProvider;
    this.coordinateMapperProvider = coordinateMapperProvider;
    this.ledDriverParamsMapperProvider = ledDriverParamsMapperProvider;
    this.deviceColorMapperProvider = deviceColorMapperProvider;
    this.deviceStoreMapperProvider = deviceStoreMapperProvider;
    this.deviceConfigMapperProvider = deviceConfigMapperProvider;
    this.deviceFailureMapperProvider = deviceFailureMapperProvider;
    this.devicesMapperProvider = devicesMapperProvider;
  }

  // Builds a new data source on every call; any reuse of one instance is left to the component's
  // scoping.
  @Override
  public DeviceRemoteDataSourceImpl get() {
    // Java evaluates these arguments left to right, so providers run in declaration order. If one
    // throws, the earlier ones have already run and the later ones are never asked. For example, a
    // failure in timerMapperProvider, the 17th argument, comes after 16 providers have run, skips
    // the remaining 11 and builds no instance.
    return newInstance(contextProvider.get(), apiProvider.get(), localApiProvider.get(), gestaltMapperProvider.get(), movieMapperProvider.get(), codeMapperProvider.get(), localCodeMapperProvider.get(), localLedModeMapperProvider.get(), movieConfigMapperProvider.get(), musicConfigMapperProvider.get(), musicModeMapperProvider.get(), localMusicModeMapperProvider.get(), musicEnabledMapperProvider.get(), summaryMapperProvider.get(), updateFirmwareMapperProvider.get(), micEnabledMapperProvider.get(), timerMapperProvider.get(), localTimerMapperProvider.get(), brightnessFilterMapperProvider.get(), currentMusicDriverMapperProvider.get(), ledConfigMapperProvider.get(), coordinateMapperProvider.get(), ledDriverParamsMapperProvider.get(), deviceColorMapperProvider.get(), deviceStoreMapperProvider.get(), deviceConfigMapperProvider.get(), deviceFailureMapperProvider.get(), devicesMapperProvider.get());
  }

  // Static entry point the component uses to obtain the factory; each call returns a new factory
  // over the same provider references, with nothing cached.
  public static DeviceRemoteDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<DeviceApi> apiProvider, Provider<LocalDeviceApi> localApiProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<DeviceMovieMapper> movieMapperProvider,
      Provider<DeviceCodeMapper> codeMapperProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider,
      Provider<LocalDeviceLedModeMapper> localLedModeMapperProvider,
      Provider<MovieConfigMapper> movieConfigMapperProvider,
      Provider<DeviceMusicConfigMapper> musicConfigMapperProvider,
      Provider<MusicModeMapper> musicModeMapperProvider,
      Provider<LocalMusicModeMapper> localMusicModeMapperProvider,
      Provider<DeviceMusicEnabledMapper> musicEnabledMapperProvider,
      Provider<DeviceSummaryMapper> summaryMapperProvider,
      Provider<UpdateFirmwareMapper> updateFirmwareMapperProvider,
      Provider<MusicMicEnabledMapper> micEnabledMapperProvider,
      Provider<DeviceTimerMapper> timerMapperProvider,
      Provider<LocalDeviceTimerMapper> localTimerMapperProvider,
      Provider<BrightnessFilterMapper> brightnessFilterMapperProvider,
      Provider<CurrentMusicDriverMapper> currentMusicDriverMapperProvider,
      Provider<LedConfigMapper> ledConfigMapperProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<LedDriverParamsMapper> ledDriverParamsMapperProvider,
      Provider<DeviceColorMapper> deviceColorMapperProvider,
      Provider<DeviceStoreMapper> deviceStoreMapperProvider,
      Provider<DeviceConfigMapper> deviceConfigMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<DevicesMapper> devicesMapperProvider) {
    // Passes the providers straight through in the constructor's order.
    return new DeviceRemoteDataSourceImpl_Factory(contextProvider, apiProvider, localApiProvider, gestaltMapperProvider, movieMapperProvider, codeMapperProvider, localCodeMapperProvider, localLedModeMapperProvider, movieConfigMapperProvider, musicConfigMapperProvider, musicModeMapperProvider, localMusicModeMapperProvider, musicEnabledMapperProvider, summaryMapperProvider, updateFirmwareMapperProvider, micEnabledMapperProvider, timerMapperProvider, localTimerMapperProvider, brightnessFilterMapperProvider, currentMusicDriverMapperProvider, ledConfigMapperProvider, coordinateMapperProvider, ledDriverParamsMapperProvider, deviceColorMapperProvider, deviceStoreMapperProvider, deviceConfigMapperProvider, deviceFailureMapperProvider, devicesMapperProvider);
  }

  // Lets callers such as tests pass concrete objects without providers. Its parameter order must
  // track the DeviceRemoteDataSourceImpl constructor, because this is the only place in this class
  // that calls it.
  public static DeviceRemoteDataSourceImpl newInstance(Context context, DeviceApi api,
      LocalDeviceApi localApi, DeviceGestaltMapper gestaltMapper, DeviceMovieMapper movieMapper,
      DeviceCodeMapper codeMapper, LocalDeviceCodeMapper localCodeMapper,
      LocalDeviceLedModeMapper localLedModeMapper, MovieConfigMapper movieConfigMapper,
      DeviceMusicConfigMapper musicConfigMapper, MusicModeMapper musicModeMapper,
      LocalMusicModeMapper localMusicModeMapper, DeviceMusicEnabledMapper musicEnabledMapper,
      DeviceSummaryMapper summaryMapper, UpdateFirmwareMapper updateFirmwareMapper,
      MusicMicEnabledMapper micEnabledMapper, DeviceTimerMapper timerMapper,
      LocalDeviceTimerMapper localTimerMapper, BrightnessFilterMapper brightnessFilterMapper,
      CurrentMusicDriverMapper currentMusicDriverMapper, LedConfigMapper ledConfigMapper,
      CoordinateMapper coordinateMapper, LedDriverParamsMapper ledDriverParamsMapper,
      DeviceColorMapper deviceColorMapper, DeviceStoreMapper deviceStoreMapper,
      DeviceConfigMapper deviceConfigMapper, DeviceFailureMapper deviceFailureMapper,
      DevicesMapper devicesMapper) {
    // Arguments go through unchanged; any validation happens in the DeviceRemoteDataSourceImpl
    // constructor.
    return new DeviceRemoteDataSourceImpl(context, api, localApi, gestaltMapper, movieMapper, codeMapper, localCodeMapper, localLedModeMapper, movieConfigMapper, musicConfigMapper, musicModeMapper, localMusicModeMapper, musicEnabledMapper, summaryMapper, updateFirmwareMapper, micEnabledMapper, timerMapper, localTimerMapper, brightnessFilterMapper, currentMusicDriverMapper, ledConfigMapper, coordinateMapper, ledDriverParamsMapper, deviceColorMapper, deviceStoreMapper, deviceConfigMapper, deviceFailureMapper, devicesMapper);
  }
}
