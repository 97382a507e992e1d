/*
 * Keeps the mapping tips page as observable state and sends the user on to the scanner. At
 * construction it launches a coroutine in viewModelScope that reads the page from the injected
 * mapper and emits it.
 */
package com.dorvonix.mapping.tips

import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.navigation.MappingNavAction
import com.dorvonix.mapping.ui.base.BaseMappingViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MappingTipsViewModel @Inject constructor(
  private val uiMapper: MappingTipsUiMapper
) : BaseMappingViewModel() {

  /**
   * Starts as null, so observers see null until setupPages has emitted the page.
   */
  private val _pages = MutableStateFlow<MappingTipPage?>(null)
  val pages: StateFlow<MappingTipPage?> = _pages.asStateFlow()

  init {
    setupPages()
  }

  private fun setupPages() {
    viewModelScope.launch {
      val page = uiMapper.page
      _pages.emit(page)
    }
  }

  /**
   * Navigation goes through the base class's navigateTo.
   */
  fun onSelectScreen() {
    navigateTo(MappingNavAction.GoToScanner)
  }

}
