package com.dorvonix.architecture.data

import com.google.gson.reflect.TypeToken
import com.dorvonix.fxwizard.model.shader.obj.FxPattern

/**
 * This class is used to parse a list of type FxPattern.
 */
class FxPatternListType : TypeToken<List<FxPattern>>()
