/*
 * Holds the navigation target passed in through saved state arguments.
 */
package com.dorvonix.main

import androidx.lifecycle.SavedStateHandle

import com.dorvonix.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) :
    BaseViewModel() {

    var navigation: String? = null

    /**
     * Must run before navigation is read; it stays null when no "navigation" entry exists.
     */
    fun checkNavigation() {
        navigation = savedStateHandle["navigation"]
    }
}
