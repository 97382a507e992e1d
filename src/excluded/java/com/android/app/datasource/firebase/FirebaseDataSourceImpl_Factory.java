/*
 * Supplies FirebaseDataSourceImpl objects by fetching a SyncAndPushApi from its provider on each
 * get() and passing it to the constructor through newInstance.
 */
package com.android.app.datasource.firebase;

import com.dorvonix.network.api.SyncAndPushApi;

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
public final class FirebaseDataSourceImpl_Factory implements Factory<FirebaseDataSourceImpl> {
  private final Provider<SyncAndPushApi> syncAndPushApiProvider;

  public FirebaseDataSourceImpl_Factory(Provider<SyncAndPushApi> syncAndPushApiProvider) {
    this.syncAndPushApiProvider = syncAndPushApiProvider;
  }

  @Override
  public FirebaseDataSourceImpl get() {
    // A new data source is built on every call; whether the SyncAndPushApi is shared between them
    // depends on its provider.
    return newInstance(syncAndPushApiProvider.get());
  }

  public static FirebaseDataSourceImpl_Factory create(
      Provider<SyncAndPushApi> syncAndPushApiProvider) {
    return new FirebaseDataSourceImpl_Factory(syncAndPushApiProvider);
  }

  public static FirebaseDataSourceImpl newInstance(SyncAndPushApi syncAndPushApi) {
    return new FirebaseDataSourceImpl(syncAndPushApi);
  }
}
