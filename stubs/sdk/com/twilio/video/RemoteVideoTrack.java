// Stand-in for Twilio Video's com.twilio.video.RemoteVideoTrack, written for this project's
// callers (VideoFragment: addSink(VideoView), removeSink(VideoView)). No frames are rendered.
// Test hook: getSinks() lists the views currently added.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class RemoteVideoTrack {
    private final List<VideoView> sinks = new ArrayList<>();

    RemoteVideoTrack() {}

    public void addSink(VideoView videoView) {
        sinks.add(videoView);
    }

    public void removeSink(VideoView videoView) {
        sinks.remove(videoView);
    }

    /** Test hook: the views this track was added to and not removed from. */
    public List<VideoView> getSinks() {
        return sinks;
    }
}
