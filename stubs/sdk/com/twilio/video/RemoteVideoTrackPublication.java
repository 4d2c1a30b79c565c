// Stand-in for Twilio Video's com.twilio.video.RemoteVideoTrackPublication, written for this
// project's callers (VideoFragment: isTrackSubscribed(), getRemoteVideoTrack()).
// Made by the test hook RemoteParticipant.publishVideoTrack(), always subscribed.
package com.twilio.video;

import androidx.annotation.Nullable;

public class RemoteVideoTrackPublication {
    private final RemoteVideoTrack remoteVideoTrack;

    RemoteVideoTrackPublication(RemoteVideoTrack remoteVideoTrack) {
        this.remoteVideoTrack = remoteVideoTrack;
    }

    public boolean isTrackSubscribed() {
        return remoteVideoTrack != null;
    }

    @Nullable
    public RemoteVideoTrack getRemoteVideoTrack() {
        return remoteVideoTrack;
    }
}
