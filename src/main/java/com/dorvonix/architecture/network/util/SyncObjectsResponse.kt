/*
 * Subtype of SyncResponse for object sync replies, with no members added.
 */
package com.dorvonix.architecture.network.util

class SyncObjectsResponse : SyncResponse()
