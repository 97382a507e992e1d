/*
 * Declares the app's Glide module so Glide's annotation processing generates the app's Glide API.
 */
package com.dorvonix.core.glide

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
