/*
 * Supplies a NativeEffectDao: get() resolves a DorvonixDatabase and delegates to the static
 * provideNativeEffectDao, which calls DaosModule.INSTANCE and rejects a null result. The static
 * create and provide methods let callers build the factory, or the DAO itself, without going
 * through get().
 */
package com.dorvonix.database;

import com.dorvonix.database.dao.NativeEffectDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope and no qualifier are recorded, so any unqualified DorvonixDatabase binding satisfies
 * this one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvideNativeEffectDaoFactory implements Factory<NativeEffectDao> {
  private final Provider<DorvonixDatabase> appDatabaseProvider;

  public DaosModule_ProvideNativeEffectDaoFactory(Provider<DorvonixDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public NativeEffectDao get() {
    // Nothing is cached here, so every call goes back through the database provider and the module
    // method.
    return provideNativeEffectDao(appDatabaseProvider.get());
  }

  public static DaosModule_ProvideNativeEffectDaoFactory create(
      Provider<DorvonixDatabase> appDatabaseProvider) {
    return new DaosModule_ProvideNativeEffectDaoFactory(appDatabaseProvider);
  }

  public static NativeEffectDao provideNativeEffectDao(DorvonixDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.provideNativeEffectDao(appDatabase));
  }
}
