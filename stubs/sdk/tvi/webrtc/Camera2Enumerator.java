// Stand-in for the Twilio Video WebRTC tvi.webrtc.Camera2Enumerator, written for this project's
// callers (VideoFragment: Camera2Enumerator(context), getDeviceNames(), isBackFacing(name),
// isFrontFacing(name)). A fixed device: camera "0" faces back, camera "1" faces front.
package tvi.webrtc;

import android.content.Context;

public class Camera2Enumerator {
    public Camera2Enumerator(Context context) {}

    public String[] getDeviceNames() {
        return new String[] {"0", "1"};
    }

    public boolean isBackFacing(String deviceName) {
        return "0".equals(deviceName);
    }

    public boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }
}
