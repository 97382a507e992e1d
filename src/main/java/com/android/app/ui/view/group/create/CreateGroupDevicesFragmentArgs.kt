/*
 * Carries two optional navigation arguments, group type and scene type, and moves them to and from
 * a Bundle or a SavedStateHandle under the keys "groupType" and "sceneType". When reading, a
 * missing key is treated the same as a stored null, so either case gives back the null defaults.
 */
package com.android.app.ui.view.group.create

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CreateGroupDevicesFragmentArgs(
    val groupType: String? = null,
    val sceneType: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Both keys are written even when their value is null, so a round trip leaves each key
        // present with a null value.
        result.putString("groupType", this.groupType)
        result.putString("sceneType", this.sceneType)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["groupType"] = this.groupType
        result["sceneType"] = this.sceneType
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateGroupDevicesFragmentArgs {
            bundle.classLoader = CreateGroupDevicesFragmentArgs::class.java.classLoader
            val __groupType : String?
            if (bundle.containsKey("groupType")) {
                // If the key holds a non-string value, getString returns null instead of failing.
                __groupType = bundle.getString("groupType")
            } else {
                __groupType = null
            }
            val __sceneType : String?
            if (bundle.containsKey("sceneType")) {
                __sceneType = bundle.getString("sceneType")
            } else {
                __sceneType = null
            }
            return CreateGroupDevicesFragmentArgs(groupType = __groupType,
                    sceneType = __sceneType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CreateGroupDevicesFragmentArgs {
            val __groupType : String?
            if (savedStateHandle.contains("groupType")) {
                // Unlike the bundle path, a non-string value under this key fails with a cast
                // error when it is assigned to the String? variable.
                __groupType = savedStateHandle["groupType"]
            } else {
                __groupType = null
            }
            val __sceneType : String?
            if (savedStateHandle.contains("sceneType")) {
                __sceneType = savedStateHandle["sceneType"]
            } else {
                __sceneType = null
            }
            return CreateGroupDevicesFragmentArgs(groupType = __groupType,
                    sceneType = __sceneType)
        }
    }
}
