/*
 * Wraps a single OSC enable flag; as a plain class it compares by identity, not content.
 */
package com.dorvonix.network.device.models.entity

class OscEntity(val enable: Boolean)
