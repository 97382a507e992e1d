package com.dorvonix.architecture.data

import kotlinx.coroutines.flow.Flow

/**
 * Collects the custom effects flow with a [CustomEffectsFlowCollector].
 */
internal suspend fun Flow<List<String>?>.collectCustomEffectsFlow() {
  // Suspends until the flow completes, logging each emission.
  collect(CustomEffectsFlowCollector())
}
