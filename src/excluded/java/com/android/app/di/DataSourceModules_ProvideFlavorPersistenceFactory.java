/*
 * Supplies FlavorPersistence by passing a PreferencesDataSourceImpl to DataSourceModules'
 * provideFlavorPersistence. get() fetches the preferences implementation from dsProvider on every
 * call and returns the module's result after a null check. The interface is therefore backed by
 * whatever the module derives from that preferences object.
 */
package com.android.app.di;

import com.android.app.datasource.PreferencesDataSourceImpl;
import com.dorvonix.data.FlavorPersistence;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope or qualifier is recorded, so every FlavorPersistence request runs get() and the module
 * method again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideFlavorPersistenceFactory implements Factory<FlavorPersistence> {
  private final Provider<PreferencesDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideFlavorPersistenceFactory(
      Provider<PreferencesDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public FlavorPersistence get() {
    return provideFlavorPersistence(dsProvider.get());
  }

  public static DataSourceModules_ProvideFlavorPersistenceFactory create(
      Provider<PreferencesDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideFlavorPersistenceFactory(dsProvider);
  }

  public static FlavorPersistence provideFlavorPersistence(PreferencesDataSourceImpl ds) {
    // A null from provideFlavorPersistence throws a NullPointerException, so injected
    // FlavorPersistence values are never null.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideFlavorPersistence(ds));
  }
}
