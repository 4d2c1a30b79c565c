// Stand-in for Twilio Video's com.twilio.video.LocalAudioTrack, written for this project's
// callers (VideoFragment: create(context, enabled), release()). No microphone is opened.
package com.twilio.video;

import android.content.Context;

public class LocalAudioTrack {
    private LocalAudioTrack() {}

    public static LocalAudioTrack create(Context context, boolean enabled) {
        return new LocalAudioTrack();
    }

    public void release() {}
}
