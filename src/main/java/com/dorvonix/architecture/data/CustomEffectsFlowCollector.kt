package com.dorvonix.architecture.data

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class CustomEffectsFlowCollector : FlowCollector<List<String>?> {

  /**
   * Logs a message for every list emitted by the custom effects flow.
   */
  override suspend fun emit(value: List<String>?) {
    // Runs for each emitted list, null included.
    Timber.d("flow has completed")
  }

}
