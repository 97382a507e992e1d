/*
 * Assembles DeviceSummaryMapper objects from four sub-mappers: LED mode, timer, music and filter.
 * The factory stores one provider per sub-mapper. get() asks each provider in that fixed order and
 * passes the four results to newInstance(), which forwards them positionally to the
 * DeviceSummaryMapper constructor. Code holding the four mappers can call newInstance() directly.
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceSummaryMapper_Factory implements Factory<DeviceSummaryMapper> {
  private final Provider<DeviceLedModeMapper> ledModeMapperProvider;

  private final Provider<DeviceTimerMapper> timerMapperProvider;

  private final Provider<DeviceMusicMapper> musicMapperProvider;

  private final Provider<DeviceFilterMapper> filterMapperProvider;

  /**
   * The four providers are stored, queried and forwarded in the same sequence. All four types
   * differ, so swapping arguments here, in create() or in newInstance() fails to compile rather
   * than silently misrouting a mapper.
   */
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
    // Arguments are evaluated left to right. If one provider throws, the later providers are not
    // asked and no summary mapper is built.
    return newInstance(ledModeMapperProvider.get(), timerMapperProvider.get(), musicMapperProvider.get(), filterMapperProvider.get());
  }

  public static DeviceSummaryMapper_Factory create(
      Provider<DeviceLedModeMapper> ledModeMapperProvider,
      Provider<DeviceTimerMapper> timerMapperProvider,
      Provider<DeviceMusicMapper> musicMapperProvider,
      Provider<DeviceFilterMapper> filterMapperProvider) {
    return new DeviceSummaryMapper_Factory(ledModeMapperProvider, timerMapperProvider, musicMapperProvider, filterMapperProvider);
  }

  public static DeviceSummaryMapper newInstance(DeviceLedModeMapper ledModeMapper,
      DeviceTimerMapper timerMapper, DeviceMusicMapper musicMapper,
      DeviceFilterMapper filterMapper) {
    return new DeviceSummaryMapper(ledModeMapper, timerMapper, musicMapper, filterMapper);
  }
}
