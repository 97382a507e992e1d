/*
 * Reads and writes text files in the app's private storage. Each method swallows IOException, so a
 * missing file gives null and a failed write gives false.
 */
package com.dorvonix.fxwizard.utils

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object FileUtils {

    fun readFile(context: Context, fileName: String): String? {
        var result: String? = null
        try {
            val inputStream = context.openFileInput(fileName)
            // readLine drops line terminators, so multi-line content comes back joined with no
            // separators.
            result = BufferedReader(InputStreamReader(inputStream)).use {
                val stringBuilder = StringBuilder()
                var line = it.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = it.readLine()
                }
                stringBuilder.toString()
            }
        } catch (exception: IOException) {
        }
        return result
    }

    fun saveFile(context: Context, fileName: String, jsonString: String?): Boolean {
        var result = false
        try {
            // MODE_PRIVATE replaces any existing content. A null jsonString leaves an empty file,
            // and the method still returns true.
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use { outputStream ->
                jsonString?.let { outputStream.write(it.toByteArray()) }
            }
            result = true
        } catch (exception: IOException) {
        }
        return result
    }
}
