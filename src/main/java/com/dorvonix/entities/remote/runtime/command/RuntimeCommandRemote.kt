/*
 * Sealed root of runtime commands, whose JSON form picks the subtype from the "command" field.
 */
package com.dorvonix.entities.remote.runtime.command

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("command")
sealed class RuntimeCommandRemote
