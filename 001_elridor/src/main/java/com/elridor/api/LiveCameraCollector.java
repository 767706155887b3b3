package com.elridor.api;

import com.elridor.struct.LiveCameraInfo;

/**
 * Call the interface in the IPCamera Spout to collect the camera information
 *
 *
 */
public interface LiveCameraCollector {
    /**
     * Each call hands over one camera's information; the caller builds the LiveCameraInfo first.
     */
    void sendMessage(LiveCameraInfo info);
}
