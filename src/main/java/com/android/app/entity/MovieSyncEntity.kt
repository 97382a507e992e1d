package com.android.app.entity

/**
 * An entity for Movie Sync
 * The value for mode can have 3 things:
 * 1. master
 * 2. slave
 * 3. none
 * */
data class MovieSyncEntity constructor(val masterId: String? = null, val slaveId: String? = null, val mode: String = MovieSyncMode.NONE.value, val compatMode: Int = MovieCompatMode.COMPAT_MODE_DEFAULT.value)
