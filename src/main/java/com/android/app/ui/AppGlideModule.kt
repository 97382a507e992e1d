/*
 * Marks the app's module for Glide's annotation processor to generate from.
 */
package com.android.app.ui

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
