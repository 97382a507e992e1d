package com.dorvonix.architecture.data

import com.google.gson.reflect.TypeToken
import com.dorvonix.model.Setting

/**
 * This class is used to parse a list of type [Setting].
 */
class SettingListType : TypeToken<List<Setting>>()
