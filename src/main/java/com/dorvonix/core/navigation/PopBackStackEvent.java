/*
 * Implemented by fragments that are notified after a back-stack pop reveals them.
 */
package com.dorvonix.core.navigation;

public interface PopBackStackEvent {
    void onPopBackStackResumeMeEvent();
}
