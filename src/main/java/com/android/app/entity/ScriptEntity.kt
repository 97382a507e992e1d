/*
 * Pairs a script name with an effect file name as a value object.
 */
package com.android.app.entity

data class ScriptEntity (val effectFile: String, val scriptName: String)
