/*
 * Creates UserLocalDataSourceImpl objects from an Android Context, a UserMapper and an AuthMapper.
 * The metadata marks the produced type as Singleton-scoped and the Context dependency as qualified
 * with ApplicationContext. This class holds no instance itself and builds a new one on every
 * get().
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.mapper.AuthMapper;
import com.android.app.datasource.api.mapper.UserMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UserLocalDataSourceImpl_Factory implements Factory<UserLocalDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserMapper> userMapperProvider;

  private final Provider<AuthMapper> authMapperProvider;

  public UserLocalDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<UserMapper> userMapperProvider, Provider<AuthMapper> authMapperProvider) {
    this.contextProvider = contextProvider;
    this.userMapperProvider = userMapperProvider;
    this.authMapperProvider = authMapperProvider;
  }

  /**
   * Resolves context, user mapper and auth mapper in that order, matching the constructor
   * signature, then delegates to newInstance.
   */
  @Override
  public UserLocalDataSourceImpl get() {
    return newInstance(contextProvider.get(), userMapperProvider.get(), authMapperProvider.get());
  }

  public static UserLocalDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<UserMapper> userMapperProvider, Provider<AuthMapper> authMapperProvider) {
    return new UserLocalDataSourceImpl_Factory(contextProvider, userMapperProvider, authMapperProvider);
  }

  /**
   * Direct path for a caller that already has the three dependencies; no provider is touched.
   */
  public static UserLocalDataSourceImpl newInstance(Context context, UserMapper userMapper,
      AuthMapper authMapper) {
    return new UserLocalDataSourceImpl(context, userMapper, authMapper);
  }
}
