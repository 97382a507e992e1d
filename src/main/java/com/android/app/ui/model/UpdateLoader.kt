/*
 * Loader action carrying a required integer progress value.
 */
package com.android.app.ui.model

class UpdateLoader(val progress: Int) : LoaderAction()
