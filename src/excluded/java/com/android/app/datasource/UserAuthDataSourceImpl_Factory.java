/*
 * Assembles UserAuthDataSourceImpl objects from seven collaborators: a UserAuthApi, mappers for
 * auth and user data, and local sources for users, preferences, installations and effects. The
 * constructor or the static create() stores one provider per collaborator. get() then resolves
 * each provider and hands the results to newInstance, which calls the constructor. Nothing is
 * cached, so every get() yields a new object whose dependencies are whatever the providers return
 * at that moment.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.UserAuthApi;
import com.android.app.datasource.api.mapper.AuthMapper;
import com.android.app.datasource.api.mapper.UserMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserAuthDataSourceImpl_Factory implements Factory<UserAuthDataSourceImpl> {
  /**
   * Provider fields are final and set only in the constructor, so a factory's wiring cannot change
   * after creation.
   */
  private final Provider<UserAuthApi> userAuthApiProvider;

  private final Provider<AuthMapper> authMapperProvider;

  private final Provider<UserMapper> userMapperProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<EffectDataSource> effectDataSourceProvider;

  public UserAuthDataSourceImpl_Factory(Provider<UserAuthApi> userAuthApiProvider,
      Provider<AuthMapper> authMapperProvider, Provider<UserMapper> userMapperProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<EffectDataSource> effectDataSourceProvider) {
    this.userAuthApiProvider = userAuthApiProvider;
    this.authMapperProvider = authMapperProvider;
    this.userMapperProvider = userMapperProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.effectDataSourceProvider = effectDataSourceProvider;
  }

  /**
   * Evaluates the providers left to right in constructor order: API, auth mapper, user mapper,
   * user local source, preferences, installation local source, effect source. A provider that
   * throws stops the call before the constructor runs, so no partly built object is returned.
   */
  @Override
  public UserAuthDataSourceImpl get() {
    return newInstance(userAuthApiProvider.get(), authMapperProvider.get(), userMapperProvider.get(), userLocalDataSourceProvider.get(), preferencesDataSourceProvider.get(), installationLocalDataSourceProvider.get(), effectDataSourceProvider.get());
  }

  /**
   * Wraps the seven providers in a new factory exactly as the public constructor does, with no
   * validation.
   */
  public static UserAuthDataSourceImpl_Factory create(Provider<UserAuthApi> userAuthApiProvider,
      Provider<AuthMapper> authMapperProvider, Provider<UserMapper> userMapperProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<EffectDataSource> effectDataSourceProvider) {
    return new UserAuthDataSourceImpl_Factory(userAuthApiProvider, authMapperProvider, userMapperProvider, userLocalDataSourceProvider, preferencesDataSourceProvider, installationLocalDataSourceProvider, effectDataSourceProvider);
  }

  /**
   * Plain constructor call for when all seven dependencies are already available, bypassing the
   * providers entirely.
   */
  public static UserAuthDataSourceImpl newInstance(UserAuthApi userAuthApi, AuthMapper authMapper,
      UserMapper userMapper, UserLocalDataSource userLocalDataSource,
      PreferencesDataSource preferencesDataSource,
      InstallationLocalDataSource installationLocalDataSource,
      EffectDataSource effectDataSource) {
    return new UserAuthDataSourceImpl(userAuthApi, authMapper, userMapper, userLocalDataSource, preferencesDataSource, installationLocalDataSource, effectDataSource);
  }
}
