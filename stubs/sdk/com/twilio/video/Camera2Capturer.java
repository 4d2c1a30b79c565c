// Stand-in for Twilio Video's com.twilio.video.Camera2Capturer, written for this project's
// callers (VideoFragment: Camera2Capturer(context, cameraId), getCameraId(), switchCamera(id),
// stopCapture()). No camera is opened; it only remembers the chosen camera id.
package com.twilio.video;

import android.content.Context;

public class Camera2Capturer {
    private String cameraId;

    public Camera2Capturer(Context context, String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void switchCamera(String newCameraId) {
        cameraId = newCameraId;
    }

    public void stopCapture() {}
}
