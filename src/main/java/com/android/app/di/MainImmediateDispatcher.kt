/*
 * Qualifier with BINARY retention: it is stored in class files but, unlike its sibling qualifiers,
 * it is not visible to reflection.
 */
package com.android.app.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
