/*
 * Six log severities, each holding a private integer rank from 0 (TRACE) to 5 (ERROR).
 */
package com.dorvonix.logger

enum class LogLevel(private val value: Int) {
    TRACE(0),
    DEBUG(1),
    INFO(2),
    SUCCESS(3),
    WARNING(4),
    ERROR(5);
}
