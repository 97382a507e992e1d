package com.dorvonix.entities.remote.runtime

import kotlinx.serialization.Serializable

// Carries no fields.
@Serializable
class RuntimeResponseRemote
