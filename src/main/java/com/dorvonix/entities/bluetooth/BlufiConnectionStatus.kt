/*
 * Models a Blufi link state as either a single connected object or a disconnect carrying an
 * integer code.
 */
package com.dorvonix.entities.bluetooth

sealed class BlufiConnectionStatus {
  data object Connected : BlufiConnectionStatus()

  class Disconnected(val code: Int) : BlufiConnectionStatus()
}
