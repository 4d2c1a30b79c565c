// Stand-in for Twilio Video's com.twilio.video.RemoteParticipant, written for this project's
// callers (VideoFragment: RemoteParticipant.Listener, getIdentity(), setListener(),
// getRemoteVideoTracks()). Participants are made by the test hook Room.addRemoteParticipant.
// Test hook: RemoteVideoTrack publishVideoTrack()  adds a subscribed video publication and posts
//   onVideoTrackSubscribed(this, publication, track) to the listener on the main looper (the
//   listener is read when the post runs, so one set in onConnected still hears it).
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class RemoteParticipant {
    public interface Listener {
        void onAudioTrackPublished(RemoteParticipant remoteParticipant,
                RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onAudioTrackSubscribed(RemoteParticipant remoteParticipant,
                RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack);

        void onAudioTrackSubscriptionFailed(RemoteParticipant remoteParticipant,
                RemoteAudioTrackPublication remoteAudioTrackPublication, TwilioException twilioException);

        void onAudioTrackUnpublished(RemoteParticipant remoteParticipant,
                RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onAudioTrackUnsubscribed(RemoteParticipant remoteParticipant,
                RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack);

        void onDataTrackPublished(RemoteParticipant remoteParticipant,
                RemoteDataTrackPublication remoteDataTrackPublication);

        void onDataTrackSubscribed(RemoteParticipant remoteParticipant,
                RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack);

        void onDataTrackSubscriptionFailed(RemoteParticipant remoteParticipant,
                RemoteDataTrackPublication remoteDataTrackPublication, TwilioException twilioException);

        void onDataTrackUnpublished(RemoteParticipant remoteParticipant,
                RemoteDataTrackPublication remoteDataTrackPublication);

        void onDataTrackUnsubscribed(RemoteParticipant remoteParticipant,
                RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack);

        void onVideoTrackDisabled(RemoteParticipant remoteParticipant,
                RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackEnabled(RemoteParticipant remoteParticipant,
                RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackPublished(RemoteParticipant remoteParticipant,
                RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackSubscribed(RemoteParticipant remoteParticipant,
                RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack);

        void onVideoTrackSubscriptionFailed(RemoteParticipant remoteParticipant,
                RemoteVideoTrackPublication remoteVideoTrackPublication, TwilioException twilioException);

        void onVideoTrackUnpublished(RemoteParticipant remoteParticipant,
                RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackUnsubscribed(RemoteParticipant remoteParticipant,
                RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack);
    }

    private final String identity;
    private final List<RemoteVideoTrackPublication> remoteVideoTracks = new ArrayList<>();
    private Listener listener;

    RemoteParticipant(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<RemoteVideoTrackPublication> getRemoteVideoTracks() {
        return remoteVideoTracks;
    }

    /** Test hook: this participant publishes a video track and this side subscribes to it. */
    public RemoteVideoTrack publishVideoTrack() {
        RemoteVideoTrack track = new RemoteVideoTrack();
        RemoteVideoTrackPublication publication = new RemoteVideoTrackPublication(track);
        // The publication is listed before the post runs, so getRemoteVideoTracks already includes
        // it when the subscribed callback fires.
        remoteVideoTracks.add(publication);
        // Only onVideoTrackSubscribed is sent, while Twilio Video first reports
        // onVideoTrackPublished and then the subscription, so code that waits for the published
        // callback hears nothing here.
        Room.post(() -> {
            // If no listener is set by the time the post runs, the event is dropped and never
            // repeated.
            if (listener != null) {
                listener.onVideoTrackSubscribed(this, publication, track);
            }
        });
        return track;
    }
}
