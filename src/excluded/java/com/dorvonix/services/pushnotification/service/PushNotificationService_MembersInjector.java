/*
 * Fills the three injected fields of a PushNotificationService from Dagger providers. The
 * constructor, or create, stores one provider per dependency. injectMembers then calls get on each
 * in a fixed order (token use case, installations repository, marketing manager) and hands each
 * result to a static setter that writes the matching field directly. The static setters can also
 * be called alone with ready instances, bypassing the providers.
 */
package com.dorvonix.services.pushnotification.service;

import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.usecase.firebase.UpdateTokenUseCase;
import com.dorvonix.manager.MarketingPushServiceManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PushNotificationService_MembersInjector implements MembersInjector<PushNotificationService> {
  // Providers are held rather than values, so each injectMembers call gets fresh or shared
  // instances according to how each provider is scoped.
  private final Provider<UpdateTokenUseCase> updateTokenUseCaseProvider;

  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  private final Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider;

  public PushNotificationService_MembersInjector(
      Provider<UpdateTokenUseCase> updateTokenUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider) {
    this.updateTokenUseCaseProvider = updateTokenUseCaseProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.marketingPushServiceManagerProvider = marketingPushServiceManagerProvider;
  }

  // Static factory equivalent to the constructor; it keeps no state of its own.
  public static MembersInjector<PushNotificationService> create(
      Provider<UpdateTokenUseCase> updateTokenUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider) {
    return new PushNotificationService_MembersInjector(updateTokenUseCaseProvider, syncInstallationsRepositoryProvider, marketingPushServiceManagerProvider);
  }

  @Override
  public void injectMembers(PushNotificationService instance) {
    // Each provider's get runs here, so a dependency that fails to build throws out of
    // injectMembers; fields set earlier in this call stay set and later ones stay unset.
    injectUpdateTokenUseCase(instance, updateTokenUseCaseProvider.get());
    injectSyncInstallationsRepository(instance, syncInstallationsRepositoryProvider.get());
    injectMarketingPushServiceManager(instance, marketingPushServiceManagerProvider.get());
  }

  @InjectedFieldSignature("com.dorvonix.services.pushnotification.service.PushNotificationService.updateTokenUseCase")
  public static void injectUpdateTokenUseCase(PushNotificationService instance,
      UpdateTokenUseCase updateTokenUseCase) {
    // Writes the field directly, so the field must not be private; the annotation records which
    // field this setter targets.
    instance.updateTokenUseCase = updateTokenUseCase;
  }

  @InjectedFieldSignature("com.dorvonix.services.pushnotification.service.PushNotificationService.syncInstallationsRepository")
  public static void injectSyncInstallationsRepository(PushNotificationService instance,
      SyncInstallationsRepository syncInstallationsRepository) {
    instance.syncInstallationsRepository = syncInstallationsRepository;
  }

  @InjectedFieldSignature("com.dorvonix.services.pushnotification.service.PushNotificationService.marketingPushServiceManager")
  public static void injectMarketingPushServiceManager(PushNotificationService instance,
      MarketingPushServiceManager marketingPushServiceManager) {
    instance.marketingPushServiceManager = marketingPushServiceManager;
  }
}
