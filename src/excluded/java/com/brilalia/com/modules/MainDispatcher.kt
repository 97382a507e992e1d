/*
 * Runtime-retained qualifier that distinguishes bindings of the same type.
 */
package com.brilalia.com.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainDispatcher
