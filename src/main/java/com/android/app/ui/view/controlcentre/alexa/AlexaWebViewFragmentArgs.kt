/*
 * Holds the fragment's single required string argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "alexaWebUrl". Both factory methods throw
 * IllegalArgumentException when the key is absent or its value is null, so every instance they
 * return holds a non-null URL. Equality, hash code and the text form all depend only on that URL.
 */
package com.android.app.ui.view.controlcentre.alexa

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AlexaWebViewFragmentArgs(
  val alexaWebUrl: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("alexaWebUrl", this.alexaWebUrl)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("alexaWebUrl", this.alexaWebUrl)
    return result
  }

  /**
   * Two instances are equal only when they have exactly the same runtime class and equal URLs.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as AlexaWebViewFragmentArgs

    if (alexaWebUrl != other.alexaWebUrl) return false

    return true
  }

  override fun hashCode(): Int {
    var result = alexaWebUrl.hashCode()
    return result
  }

  override fun toString(): String {
    return "AlexaWebViewFragmentArgs(" +
            "alexaWebUrl=$alexaWebUrl" +
            ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AlexaWebViewFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(AlexaWebViewFragmentArgs::class.java.classLoader)
      val __alexaWebUrl : String?
      if (bundle.containsKey("alexaWebUrl")) {
        __alexaWebUrl = bundle.getString("alexaWebUrl")
        if (__alexaWebUrl == null) {
          throw IllegalArgumentException("Argument \"alexaWebUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"alexaWebUrl\" is missing and does not have an android:defaultValue")
      }
      return AlexaWebViewFragmentArgs(__alexaWebUrl)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AlexaWebViewFragmentArgs {
      val __alexaWebUrl : String?
      if (savedStateHandle.contains("alexaWebUrl")) {
        __alexaWebUrl = savedStateHandle["alexaWebUrl"]
        if (__alexaWebUrl == null) {
          throw IllegalArgumentException("Argument \"alexaWebUrl\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"alexaWebUrl\" is missing and does not have an android:defaultValue")
      }
      return AlexaWebViewFragmentArgs(__alexaWebUrl)
    }
  }
}
