/*
 * Gson type token for deserialising a list of Setting objects.
 */
package com.dorvonix.architecture.data

import com.google.gson.reflect.TypeToken
import com.dorvonix.model.Setting

class CustomEffectSettingsType: TypeToken<List<Setting>>() {

}
