package com.brilalia.com.presentation.arch

/**
 * States for loader action
 *
 * @property ShowLoader indicates that loader should be showed
 * @property HideLoader indicates that loader should be hidden
 * @property UpdateLoader indicates loader progress
 */
sealed class LoaderAction
