/*
 * Builds InstallationMapper from a user mapper and an object mapper. The factory stores a provider
 * for each, and get() resolves both, user first, then passes them to newInstance(). The object
 * mapper comes from InstallationObjectMapper_Factory, which depends on CloudLayoutMapper and
 * InstallationDeviceMapper, and the latter depends on MetaInfoMapper. One get() here can therefore
 * set off provider calls three levels deep.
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
public final class InstallationMapper_Factory implements Factory<InstallationMapper> {
  private final Provider<InstallationUserMapper> userMapperProvider;

  private final Provider<InstallationObjectMapper> objectMapperProvider;

  public InstallationMapper_Factory(Provider<InstallationUserMapper> userMapperProvider,
      Provider<InstallationObjectMapper> objectMapperProvider) {
    this.userMapperProvider = userMapperProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public InstallationMapper get() {
    // If the user-mapper provider throws, the object-mapper provider is never called, because the
    // arguments are evaluated left to right.
    return newInstance(userMapperProvider.get(), objectMapperProvider.get());
  }

  public static InstallationMapper_Factory create(
      Provider<InstallationUserMapper> userMapperProvider,
      Provider<InstallationObjectMapper> objectMapperProvider) {
    return new InstallationMapper_Factory(userMapperProvider, objectMapperProvider);
  }

  // The parameter order, user mapper then object mapper, must match the InstallationMapper
  // constructor, since both values are mappers and are easy to swap.
  public static InstallationMapper newInstance(InstallationUserMapper userMapper,
      InstallationObjectMapper objectMapper) {
    return new InstallationMapper(userMapper, objectMapper);
  }
}
