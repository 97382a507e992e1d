/*
 * Builds UserRemoteDataSourceImpl objects from two API interfaces (user and cloud), the local user
 * data source, a UserMapper and a FirebaseManager. The constructor or create() stores the five
 * providers. get() resolves them and passes the results to newInstance, which calls the
 * constructor. Scope metadata records Singleton for the produced type, no qualifier is recorded,
 * and the factory keeps no instance between get() calls.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.CloudApi;
import com.android.app.datasource.api.UserApi;
import com.android.app.datasource.api.mapper.UserMapper;
import com.android.app.manager.FirebaseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserRemoteDataSourceImpl_Factory implements Factory<UserRemoteDataSourceImpl> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<CloudApi> cloudApiProvider;

  /**
   * Links the remote source to the local user source, so the local source's binding must be
   * resolvable whenever this factory's get() runs.
   */
  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<UserMapper> userMapperProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  public UserRemoteDataSourceImpl_Factory(Provider<UserApi> userApiProvider,
      Provider<CloudApi> cloudApiProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<UserMapper> userMapperProvider, Provider<FirebaseManager> firebaseManagerProvider) {
    this.userApiProvider = userApiProvider;
    this.cloudApiProvider = cloudApiProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.userMapperProvider = userMapperProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  /**
   * Resolves user API, cloud API, local source, mapper and Firebase manager in constructor order;
   * an exception from any provider stops the call before construction.
   */
  @Override
  public UserRemoteDataSourceImpl get() {
    return newInstance(userApiProvider.get(), cloudApiProvider.get(), userLocalDataSourceProvider.get(), userMapperProvider.get(), firebaseManagerProvider.get());
  }

  public static UserRemoteDataSourceImpl_Factory create(Provider<UserApi> userApiProvider,
      Provider<CloudApi> cloudApiProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<UserMapper> userMapperProvider, Provider<FirebaseManager> firebaseManagerProvider) {
    return new UserRemoteDataSourceImpl_Factory(userApiProvider, cloudApiProvider, userLocalDataSourceProvider, userMapperProvider, firebaseManagerProvider);
  }

  public static UserRemoteDataSourceImpl newInstance(UserApi userApi, CloudApi cloudApi,
      UserLocalDataSource userLocalDataSource, UserMapper userMapper,
      FirebaseManager firebaseManager) {
    return new UserRemoteDataSourceImpl(userApi, cloudApi, userLocalDataSource, userMapper, firebaseManager);
  }
}
