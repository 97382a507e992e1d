/*
 * Sealed base whose subclasses must live in this module and package.
 */
package com.android.app.ui.model

sealed class LoaderAction
