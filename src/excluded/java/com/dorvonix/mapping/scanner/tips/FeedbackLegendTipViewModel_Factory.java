/*
 * Builds FeedbackLegendTipViewModel for Dagger from a MappingContext provider and a
 * ResourceProvider provider. create stores the providers, and each get() reads both again and
 * passes them to newInstance. A new view model is therefore built on every call, while the context
 * and resources it receives are whatever those providers return. newInstance lets the view model
 * be built directly, without providers.
 */
package com.dorvonix.mapping.scanner.tips;

import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.context.MappingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedbackLegendTipViewModel_Factory implements Factory<FeedbackLegendTipViewModel> {
  private final Provider<MappingContext> contextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public FeedbackLegendTipViewModel_Factory(Provider<MappingContext> contextProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public FeedbackLegendTipViewModel get() {
    return newInstance(contextProvider.get(), resourceProvider.get());
  }

  public static FeedbackLegendTipViewModel_Factory create(
      Provider<MappingContext> contextProvider, Provider<ResourceProvider> resourceProvider) {
    return new FeedbackLegendTipViewModel_Factory(contextProvider, resourceProvider);
  }

  public static FeedbackLegendTipViewModel newInstance(MappingContext context,
      ResourceProvider resources) {
    return new FeedbackLegendTipViewModel(context, resources);
  }
}
