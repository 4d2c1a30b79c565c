// Stand-in for Twilio Video's com.twilio.video.RemoteDataTrack, written for this project's
// callers (named in RemoteParticipant.Listener callbacks only).
package com.twilio.video;

public class RemoteDataTrack {
    RemoteDataTrack() {}
}
