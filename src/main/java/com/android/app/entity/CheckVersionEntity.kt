/*
 * Holds two version-check flags that have no defaults, so both must be given at construction.
 */
package com.android.app.entity

data class CheckVersionEntity(
    val isForbidden:Boolean,//是否禁止进入
    val hard: Boolean//是否是强制更新
)
