/*
 * Forwards each network list emitted by the scan flow to the view model's networkScanResult live
 * data.
 */
package com.android.app.ui.view.onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class NetworkScanResultCollector(private val model: OnBoardingViewModel) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        model.networkScanResult.postValue(value)
    }
}
