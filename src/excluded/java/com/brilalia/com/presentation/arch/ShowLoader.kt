package com.brilalia.com.presentation.arch

/**
 * This state notifies that the loader should be shown
 */
object ShowLoader : LoaderAction()
