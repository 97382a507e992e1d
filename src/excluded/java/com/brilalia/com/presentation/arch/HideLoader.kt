package com.brilalia.com.presentation.arch

/**
 * This state notifies that the loader should be hidden if it was shown
 */
object HideLoader : LoaderAction()
