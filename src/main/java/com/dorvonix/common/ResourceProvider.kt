/*
 * Gives callers resource lookups by id without holding a Context themselves. It covers booleans,
 * colors, drawables, integers, integer and string arrays, and plain and plural strings. Every
 * lookup goes to the injected context, except the getString overload that takes its own Context.
 */
package com.dorvonix.common

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import javax.inject.Inject

class ResourceProvider @Inject constructor(
    private var context: Context,
) {

    fun getBoolean(
        @BoolRes resourceIdentifier: Int,
    ) = context.resources.getBoolean(resourceIdentifier)

    /**
     * ContextCompat resolves the color on API levels both with and without Context.getColor, and
     * it applies the context's theme where the platform supports it.
     */
    fun getColor(
        @ColorRes resourceIdentifier: Int,
    ) = ContextCompat.getColor(context, resourceIdentifier)

    fun getDrawable(@DrawableRes resource: Int): Drawable? =
        context.getDrawable(resource)

    fun getInteger(@IntegerRes resourceIdentifier: Int) =
        context.resources.getInteger(resourceIdentifier)

    /**
     * The primitive IntArray is boxed into Array<Int>, so each element becomes an object.
     */
    fun getIntegerArray(@ArrayRes resourceIdentifier: Int): Array<Int> =
        context.resources.getIntArray(resourceIdentifier).toTypedArray()

    /**
     * The quantity picks the plural form under the current locale's rules; for example, quantity 1
     * selects the "one" form in English.
     */
    fun getQuantityString(
        @PluralsRes resourceIdentifier: Int,
        quantity: Int,
        vararg arguments: Any
    ): String {
        // With no arguments the unformatted overload is used, so resource text is returned as
        // written rather than run through format specifiers.
        return if (arguments.isNotEmpty()) {
            context.resources.getQuantityString(resourceIdentifier, quantity, *arguments)
        } else {
            context.resources.getQuantityString(resourceIdentifier, quantity)
        }
    }

    fun getString(
        @StringRes resourceIdentifier: Int,
        vararg arguments: Any,
    ): String {
        return if (arguments.isNotEmpty()) {
            context.resources.getString(resourceIdentifier, *arguments)
        } else {
            context.resources.getString(resourceIdentifier)
        }
    }

    fun getStringArray(
        @ArrayRes resourceIdentifier: Int,
    ): Array<String> {
        return context.resources.getStringArray(resourceIdentifier)
    }

    /**
     * Resolves against the passed context's resources, not the injected one, so the result follows
     * that context's configuration.
     */
    fun getString(
        context: Context,
        @StringRes resourceIdentifier: Int,
        vararg arguments: Any,
    ): String {
        return if (arguments.isNotEmpty()) {
            context.resources.getString(resourceIdentifier, *arguments)
        } else {
            context.resources.getString(resourceIdentifier)
        }
    }
}
