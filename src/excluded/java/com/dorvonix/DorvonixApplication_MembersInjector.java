/*
 * Fills four fields of a DorvonixApplication from providers held since construction. A caller
 * builds it through create or the constructor, then calls injectMembers on an instance. That
 * method asks each provider for a value and hands it to the matching static setter. The static
 * setters can also be called on their own to set a single field without going through the
 * providers.
 */
package com.dorvonix;

import com.android.app.datasource.PreferencesDataSource;
import com.android.app.repository.SecretPersistenceRepository;
import com.dorvonix.manager.MarketingPushServiceManager;
import com.dorvonix.timber.CloudLogTree;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DorvonixApplication_MembersInjector implements MembersInjector<DorvonixApplication> {
  /**
   * Each provider is kept rather than its value, so every injectMembers call asks for a value
   * again; whether that yields a new object or a shared one depends on the provider.
   */
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<CloudLogTree> cloudLogTreeProvider;

  private final Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider;

  private final Provider<SecretPersistenceRepository> persistenceRepositoryProvider;

  /**
   * Stores the four providers as given; nothing is fetched here, so a provider that fails is only
   * noticed later, when injectMembers runs.
   */
  public DorvonixApplication_MembersInjector(
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<CloudLogTree> cloudLogTreeProvider,
      Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider,
      Provider<SecretPersistenceRepository> persistenceRepositoryProvider) {
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.cloudLogTreeProvider = cloudLogTreeProvider;
    this.marketingPushServiceManagerProvider = marketingPushServiceManagerProvider;
    this.persistenceRepositoryProvider = persistenceRepositoryProvider;
  }

  /**
   * Static entry point equal to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<DorvonixApplication> create(
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<CloudLogTree> cloudLogTreeProvider,
      Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider,
      Provider<SecretPersistenceRepository> persistenceRepositoryProvider) {
    return new DorvonixApplication_MembersInjector(preferencesDataSourceProvider, cloudLogTreeProvider, marketingPushServiceManagerProvider, persistenceRepositoryProvider);
  }

  @Override
  public void injectMembers(DorvonixApplication instance) {
    // Fields are set one after another in this order; if a provider's get throws, the fields after
    // it keep their old values while those before it are already written.
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    injectCloudLogTree(instance, cloudLogTreeProvider.get());
    injectMarketingPushServiceManager(instance, marketingPushServiceManagerProvider.get());
    injectPersistenceRepository(instance, persistenceRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so it cannot be private in DorvonixApplication. If the field is
   * renamed, this signature string must be renamed with it.
   */
  @InjectedFieldSignature("com.dorvonix.DorvonixApplication.preferencesDataSource")
  public static void injectPreferencesDataSource(DorvonixApplication instance,
      PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  /**
   * Stores the given value with no null check, so whatever the caller passes, including null,
   * replaces the field; the signature string must track the field's name.
   */
  @InjectedFieldSignature("com.dorvonix.DorvonixApplication.cloudLogTree")
  public static void injectCloudLogTree(DorvonixApplication instance, CloudLogTree cloudLogTree) {
    instance.cloudLogTree = cloudLogTree;
  }

  /**
   * Like the other setters, it only assigns and does no check; it needs the field to be reachable
   * from this package.
   */
  @InjectedFieldSignature("com.dorvonix.DorvonixApplication.marketingPushServiceManager")
  public static void injectMarketingPushServiceManager(DorvonixApplication instance,
      MarketingPushServiceManager marketingPushServiceManager) {
    instance.marketingPushServiceManager = marketingPushServiceManager;
  }

  /**
   * Last setter called by injectMembers, so this field is written only if the three providers
   * before it returned without throwing.
   */
  @InjectedFieldSignature("com.dorvonix.DorvonixApplication.persistenceRepository")
  public static void injectPersistenceRepository(DorvonixApplication instance,
      SecretPersistenceRepository persistenceRepository) {
    instance.persistenceRepository = persistenceRepository;
  }
}
