/*
 * Stateless singleton loader action, one of the LoaderAction subtypes.
 */
package com.android.app.ui.model

object HideLoader : LoaderAction()
