// Stand-in for Twilio Video's com.twilio.video.RemoteDataTrackPublication, written for this
// project's callers (named in RemoteParticipant.Listener callbacks only).
package com.twilio.video;

public class RemoteDataTrackPublication {
    RemoteDataTrackPublication() {}
}
