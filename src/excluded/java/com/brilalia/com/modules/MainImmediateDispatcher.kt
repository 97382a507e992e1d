package com.brilalia.com.modules

import javax.inject.Qualifier

/**
 * BINARY retention keeps this qualifier in class files but hides it from reflection.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
