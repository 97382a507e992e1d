package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.Json

public enum class CommandType {
  @Json(name = "setMode")
  SET_MODE,
  @Json(name = "setColor")
  SET_COLOR,
  @Json(name = "setBrightness")
  SET_BRIGHTNESS;
}
