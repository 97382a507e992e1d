/*
 * Supplies DeviceAuthenticationMapper objects configured with a kotlinx.serialization Json
 * instance. get() fetches the Json from the stored provider on each call and passes it to
 * newInstance(), which constructs the mapper. Callers that already hold a Json can skip the
 * provider and call newInstance() directly.
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceAuthenticationMapper_Factory implements Factory<DeviceAuthenticationMapper> {
  private final Provider<Json> serializerProvider;

  public DeviceAuthenticationMapper_Factory(Provider<Json> serializerProvider) {
    this.serializerProvider = serializerProvider;
  }

  @Override
  public DeviceAuthenticationMapper get() {
    // The provider is asked afresh on every call, so whether successive mappers share one Json
    // depends on that provider.
    return newInstance(serializerProvider.get());
  }

  public static DeviceAuthenticationMapper_Factory create(
      Provider<Json> serializerProvider) {
    return new DeviceAuthenticationMapper_Factory(serializerProvider);
  }

  public static DeviceAuthenticationMapper newInstance(Json serializer) {
    return new DeviceAuthenticationMapper(serializer);
  }
}
