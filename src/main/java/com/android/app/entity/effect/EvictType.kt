/*
 * Two-value choice between evicting everything and evicting only buffers.
 */
package com.android.app.entity.effect

enum class EvictType {
    ALL,
    BUFFERS
}
