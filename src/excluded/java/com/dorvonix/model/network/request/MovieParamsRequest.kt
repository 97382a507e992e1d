/*
 * Passes frame delay and mic filters up, with sync and all other fields null.
 */
package com.dorvonix.model.network.request

import com.dorvonix.model.MicFilters

class MovieParamsRequest(frameDelay : Int?, micFilters : MicFilters?) : MovieConfigRequest(frameDelay, sync = null, micFilters = micFilters)
