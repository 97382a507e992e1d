/*
 * Loader action carrying an optional title that defaults to null.
 */
package com.android.app.ui.model

class ShowLoader(val title: String? = null) : LoaderAction()
