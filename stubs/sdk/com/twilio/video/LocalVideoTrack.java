// Stand-in for Twilio Video's com.twilio.video.LocalVideoTrack, written for this project's
// callers (VideoFragment: create(context, enabled, capturer), addSink(VideoView), release()).
// No frames are captured or rendered.
// Test hook: getSinks() lists the views added and not yet released.
package com.twilio.video;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoTrack {
    private final List<VideoView> sinks = new ArrayList<>();

    private LocalVideoTrack() {}

    public static LocalVideoTrack create(Context context, boolean enabled, Camera2Capturer capturer) {
        return new LocalVideoTrack();
    }

    public void addSink(VideoView videoView) {
        sinks.add(videoView);
    }

    public void release() {
        sinks.clear();
    }

    /** Test hook: the views this track was added to. */
    public List<VideoView> getSinks() {
        return sinks;
    }
}
