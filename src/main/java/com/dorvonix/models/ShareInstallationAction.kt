/*
 * Two possible answers to a shared installation: accept it or deny it.
 */
package com.dorvonix.models

enum class ShareInstallationAction {
    Accept, Deny
}
