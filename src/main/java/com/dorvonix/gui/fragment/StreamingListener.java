/*
 * Lets a caller check whether streaming has started and be told when it starts or is interrupted.
 */
package com.dorvonix.gui.fragment;

public interface StreamingListener {
    boolean isStreamingStarted();
    void onStreamingStarted();
    void onStreamingInterrupted();
}
