/*
 * Dialog callback that dismisses the dialog, then resumes the suspended caller with false, meaning
 * the user declined.
 */
package com.android.app.ui.view.gallery.detail

import androidx.fragment.app.DialogFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AskToFreeMemoryDecline(private val continuation: Continuation<Boolean>) :
  (DialogFragment) -> Unit {
  override fun invoke(dialog: DialogFragment) {
    dialog.dismiss()
    continuation.resume(false)
  }
}
