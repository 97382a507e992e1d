/*
 * Each call builds a new coroutine dispatcher backed by one executor thread.
 */
package com.dorvonix.gui.presenter

import java.util.concurrent.Executors

import kotlinx.coroutines.asCoroutineDispatcher

val SingleThreadDispatcherFactory = {
	Executors
		.newSingleThreadExecutor()
		.asCoroutineDispatcher()
}
