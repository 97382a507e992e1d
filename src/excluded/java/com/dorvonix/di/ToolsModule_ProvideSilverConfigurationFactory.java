/*
 * Supplies a SilverConfiguration built by ToolsModule.provideSilverConfiguration from a
 * PreferencesRepository. The repository provider is stored at construction and asked for a value
 * on each get(). The static provideSilverConfiguration then forwards that value to the module and
 * rejects a null result.
 */
package com.dorvonix.di;

import com.android.app.repository.PreferencesRepository;
import com.dorvonix.common.utils.SilverConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ToolsModule_ProvideSilverConfigurationFactory implements Factory<SilverConfiguration> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public ToolsModule_ProvideSilverConfigurationFactory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public SilverConfiguration get() {
    // No value is kept here: every get() call asks the repository provider again and makes a new
    // module call.
    return provideSilverConfiguration(preferencesRepositoryProvider.get());
  }

  public static ToolsModule_ProvideSilverConfigurationFactory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new ToolsModule_ProvideSilverConfigurationFactory(preferencesRepositoryProvider);
  }

  public static SilverConfiguration provideSilverConfiguration(
      PreferencesRepository preferencesRepository) {
    // A null configuration raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ToolsModule.INSTANCE.provideSilverConfiguration(preferencesRepository));
  }
}
