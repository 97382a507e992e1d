/*
 * Dagger factory that builds an XLedFrame from a device entity and a V8 runtime. get takes one
 * value from each provider and hands them to newInstance, device first. The empty scope metadata
 * marks the binding as unscoped.
 */
package com.android.app.datasource.xled.model;

import com.android.app.entity.DorvonixDeviceEntity;
import com.eclipsesource.v8.V8;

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
    "rawtypes"
})
public final class XLedFrame_Factory implements Factory<XLedFrame> {
  private final Provider<DorvonixDeviceEntity> deviceProvider;

  private final Provider<V8> runtimeProvider;

  public XLedFrame_Factory(Provider<DorvonixDeviceEntity> deviceProvider,
      Provider<V8> runtimeProvider) {
    this.deviceProvider = deviceProvider;
    this.runtimeProvider = runtimeProvider;
  }

  @Override
  public XLedFrame get() {
    // A new frame is made on every call, using whatever runtime the provider yields at that
    // moment.
    return newInstance(deviceProvider.get(), runtimeProvider.get());
  }

  public static XLedFrame_Factory create(Provider<DorvonixDeviceEntity> deviceProvider,
      Provider<V8> runtimeProvider) {
    return new XLedFrame_Factory(deviceProvider, runtimeProvider);
  }

  public static XLedFrame newInstance(DorvonixDeviceEntity device, V8 runtime) {
    return new XLedFrame(device, runtime);
  }
}
