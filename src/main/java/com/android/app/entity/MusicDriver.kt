package com.android.app.entity

/**
 * Response for Music Driver
 * */

data class MusicDriver constructor(var driverSet: Int?, var name: String?, var uuid: String?)
