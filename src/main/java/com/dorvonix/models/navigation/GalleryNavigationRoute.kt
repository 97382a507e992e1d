/*
 * Sealed routes extending NavigationRoute; GotoPlaylist, taking no arguments, is one shared data
 * object.
 */
package com.dorvonix.models.navigation

sealed class GalleryNavigationRoute: NavigationRoute() {
    data class GotoWebApp(val url: String) : GalleryNavigationRoute()
    /**
     * openHandDrawing is false when omitted.
     */
    data class GotoFxWizard(val openHandDrawing: Boolean = false) : GalleryNavigationRoute()
    data object GotoPlaylist : GalleryNavigationRoute()
}
