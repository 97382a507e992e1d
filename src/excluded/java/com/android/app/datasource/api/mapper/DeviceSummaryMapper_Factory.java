/*
 * Builds DeviceSummaryMapper from four mapper dependencies: LED mode, timer, music and filter. The
 * constructor keeps one Provider for each. On every call, get() pulls an instance from each
 * provider and passes them to newInstance(). newInstance() can also be called directly when the
 * four mappers are already in hand.
 */
package com.android.app.datasource.api.mapper;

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
public final class DeviceSummaryMapper_Factory implements Factory<DeviceSummaryMapper> {
  // Providers are kept instead of instances so that every get() asks again; whether the mapper is
  // shared or new depends on the provider.
  private final Provider<DeviceLedModeMapper> ledModeMapperProvider;

  private final Provider<DeviceTimerMapper> timerMapperProvider;

  private final Provider<DeviceMusicMapper> musicMapperProvider;

  private final Provider<DeviceFilterMapper> filterMapperProvider;

  public DeviceSummaryMapper_Factory(Provider<DeviceLedModeMapper> ledModeMapperProvider,
      Provider<DeviceTimerMapper> timerMapperProvider,
      Provider<DeviceMusicMapper> musicMapperProvider,
      Provider<DeviceFilterMapper> filterMapperProvider) {
    this.ledModeMapperProvider = ledModeMapperProvider;
    this.timerMapperProvider = timerMapperProvider;
    this.musicMapperProvider = musicMapperProvider;
    this.filterMapperProvider = filterMapperProvider;
  }

  @Override
  public DeviceSummaryMapper get() {
    // Java evaluates arguments left to right, so the providers are queried in the order LED mode,
    // timer, music, filter before the constructor runs.
    return newInstance(ledModeMapperProvider.get(), timerMapperProvider.get(), musicMapperProvider.get(), filterMapperProvider.get());
  }

  public static DeviceSummaryMapper_Factory create(Provider<DeviceLedModeMapper> ledModeMapperProvider,
      Provider<DeviceTimerMapper> timerMapperProvider,
      Provider<DeviceMusicMapper> musicMapperProvider,
      Provider<DeviceFilterMapper> filterMapperProvider) {
    // Unlike the no-dependency factories, this returns a new factory on every call, bound to the
    // given providers.
    return new DeviceSummaryMapper_Factory(ledModeMapperProvider, timerMapperProvider, musicMapperProvider, filterMapperProvider);
  }

  public static DeviceSummaryMapper newInstance(DeviceLedModeMapper ledModeMapper,
      DeviceTimerMapper timerMapper, DeviceMusicMapper musicMapper,
      DeviceFilterMapper filterMapper) {
    return new DeviceSummaryMapper(ledModeMapper, timerMapper, musicMapper, filterMapper);
  }
}
