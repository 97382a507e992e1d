/*
 * Two lazily built, shared Gson configurations, both lenient and able to write NaN and infinite
 * floats. The general one applies custom adapters for Setting and Lamp. The other applies only the
 * DorvonixDevice deserializer. Callers choose the instance that matches the type they parse.
 */
package com.dorvonix.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dorvonix.model.Lamp
import com.dorvonix.model.Setting
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.deserializer.LampsDeserializer
import com.dorvonix.model.deserializer.SettingsDeserializer
import com.dorvonix.model.deserializer.SettingsSerializer
import com.dorvonix.model.deserializer.DorvonixDeviceDeserializer

class GsonSingleton {

    companion object {

        @JvmStatic
        val instance: Gson by lazy {
            GsonBuilder()
                    .setLenient()
                    .serializeSpecialFloatingPointValues()
                    .registerTypeAdapter(Setting::class.java, SettingsDeserializer())
                    .registerTypeAdapter(Setting::class.java, SettingsSerializer())
                    .registerTypeAdapter(Lamp::class.java, LampsDeserializer())
                    .create()
        }

        /**
         * A separate instance keeps the DorvonixDevice adapter out of general parsing, and keeps
         * the Setting/Lamp adapters out of device parsing.
         */
        @JvmStatic
        val instanceForDorvonixDevice: Gson by lazy {
            GsonBuilder()
                    .setLenient()
                    .serializeSpecialFloatingPointValues()
                    .registerTypeAdapter(DorvonixDevice::class.java, DorvonixDeviceDeserializer())
                    .create()
        }
    }
}
