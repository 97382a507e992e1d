package com.android.app.datasource.api.remote

import com.squareup.moshi.Json

/**
 * SendMode: Defines how the content is distributed.
 *
 *   - `broadcast`: Sent to all devices.
 *   - `multicast`: Sent to a group of devices.
 *   - `unicast`: Sent to a single device.
 */
enum class SendMode(val value: String) {
  @Json(name = "broadcast") BROADCAST("broadcast"),
  @Json(name = "multicast") MULTICAST("multicast"),
  @Json(name = "unicast") UNICAST("unicast"),
}
