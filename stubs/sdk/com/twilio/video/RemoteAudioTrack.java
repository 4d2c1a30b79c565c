// Stand-in for Twilio Video's com.twilio.video.RemoteAudioTrack, written for this project's
// callers (VideoFragment: enablePlayback(boolean)). No audio is played, so this does nothing.
package com.twilio.video;

public class RemoteAudioTrack {
    RemoteAudioTrack() {}

    public void enablePlayback(boolean enable) {}
}
