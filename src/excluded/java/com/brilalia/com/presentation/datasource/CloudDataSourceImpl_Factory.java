/*
 * Assembles CloudDataSourceImpl objects for Dagger from five providers: an Android Context, a
 * CloudApi, two mappers and a DeviceManager. The constructor and create only store the providers.
 * Each get call resolves all five in field order and hands them to newInstance, which passes them
 * to the data source constructor in the same order. A new data source is built on every call.
 */
package com.brilalia.com.presentation.datasource;

import android.content.Context;

import com.dorvonix.core.manager.device.DeviceManager;
import com.brilalia.com.presentation.api.CloudApi;
import com.brilalia.com.presentation.api.mapper.CloudEffectMapper;
import com.brilalia.com.presentation.api.mapper.EffectSourceMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CloudDataSourceImpl_Factory implements Factory<CloudDataSourceImpl> {
  /**
   * Providers are kept instead of resolved values, so each get call fetches its dependencies anew.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CloudApi> apiProvider;

  private final Provider<CloudEffectMapper> cloudEffectMapperProvider;

  private final Provider<EffectSourceMapper> effectSourceMapperProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  public CloudDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<CloudApi> apiProvider, Provider<CloudEffectMapper> cloudEffectMapperProvider,
      Provider<EffectSourceMapper> effectSourceMapperProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.cloudEffectMapperProvider = cloudEffectMapperProvider;
    this.effectSourceMapperProvider = effectSourceMapperProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public CloudDataSourceImpl get() {
    // Each provider is asked once per call, and an exception from any of them leaves get before
    // the data source is constructed.
    return newInstance(contextProvider.get(), apiProvider.get(), cloudEffectMapperProvider.get(), effectSourceMapperProvider.get(), deviceManagerProvider.get());
  }

  public static CloudDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<CloudApi> apiProvider, Provider<CloudEffectMapper> cloudEffectMapperProvider,
      Provider<EffectSourceMapper> effectSourceMapperProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    return new CloudDataSourceImpl_Factory(contextProvider, apiProvider, cloudEffectMapperProvider, effectSourceMapperProvider, deviceManagerProvider);
  }

  /**
   * Static path used when all five dependencies are already at hand; it adds no null checks of its
   * own.
   */
  public static CloudDataSourceImpl newInstance(Context context, CloudApi api,
      CloudEffectMapper cloudEffectMapper, EffectSourceMapper effectSourceMapper,
      DeviceManager deviceManager) {
    return new CloudDataSourceImpl(context, api, cloudEffectMapper, effectSourceMapper, deviceManager);
  }
}
