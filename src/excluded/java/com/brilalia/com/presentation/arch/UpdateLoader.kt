package com.brilalia.com.presentation.arch

/**
 * This state notifies that the loader is displayed and carries its progress
 */
class UpdateLoader(val progress: Int) : LoaderAction()
