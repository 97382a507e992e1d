/*
 * Tells an invitation apart from a request as the two kinds of sharing.
 */
package com.dorvonix.models

enum class ShareType {
    Invite, Request
}
