/*
 * Lists redirect error values, matched by exact name; success means nothing to report.
 */
package com.android.app.ui.view.controlcentre.alexa

enum class AlexaError {
        invalid_request,
        invalid_client,
        invalid_grant,
        unauthorized_client,
        unsupported_grant_type,
        access_denied,
        success
    }
