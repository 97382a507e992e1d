package com.dorvonix.database;

import com.dorvonix.database.dao.CompiledEffectDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaosModule_ProvideCompiledEffectDaoFactory implements Factory<CompiledEffectDao> {
  private final Provider<DorvonixDatabase> appDatabaseProvider;

  public DaosModule_ProvideCompiledEffectDaoFactory(Provider<DorvonixDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CompiledEffectDao get() {
    // The database is fetched from the provider on each call, and the factory keeps no state
    // beyond that provider.
    return provideCompiledEffectDao(appDatabaseProvider.get());
  }

  public static DaosModule_ProvideCompiledEffectDaoFactory create(
      Provider<DorvonixDatabase> appDatabaseProvider) {
    return new DaosModule_ProvideCompiledEffectDaoFactory(appDatabaseProvider);
  }

  public static CompiledEffectDao provideCompiledEffectDao(DorvonixDatabase appDatabase) {
    // A null DAO from the module becomes an exception here rather than an injected null.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.provideCompiledEffectDao(appDatabase));
  }
}
