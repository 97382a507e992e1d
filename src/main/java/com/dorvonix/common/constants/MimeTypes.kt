/*
 * Holds MIME type strings as compile-time constants for zip, raw binary and JSON content.
 */
package com.dorvonix.common.constants

object MimeTypes {
    const val APPLICATION_ZIP = "application/zip"
    const val APPLICATION_OCTET_STREAM = "application/octet-stream"
    const val APPLICATION_JSON = "application/json"
}
