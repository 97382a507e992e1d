/*
 * Pairs an effect file string with a script name; both are required.
 */
package com.brilalia.com.domain.entity

data class ScriptEntity(
        val effectFile: String,
        val scriptName: String
)
