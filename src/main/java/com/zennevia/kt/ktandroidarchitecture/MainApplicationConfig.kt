/*
 * Provides one configuration instance, built lazily on first access. The private constructor
 * prevents any other instances.
 */
package com.zennevia.kt.ktandroidarchitecture

class MainApplicationConfig private constructor() {

    private object Holder { val instance = MainApplicationConfig() }

    companion object {
        val instance: MainApplicationConfig by lazy { Holder.instance }
    }

}
