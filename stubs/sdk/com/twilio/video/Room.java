// Stand-in for Twilio Video's com.twilio.video.Room, written for this project's callers
// (VideoFragment: Room.Listener, getRemoteParticipants(), disconnect()). No network: the room is
// connected by a post on the main looper (onConnected), disconnect() posts onDisconnected(room, null).
// Test hooks (code in the same process plays the other side of the call):
//   RemoteParticipant addRemoteParticipant(String identity)  adds a participant; if the room is
//       already connected, onParticipantConnected is posted on the main looper, otherwise the
//       participant is among getRemoteParticipants() when onConnected arrives.
//   String getName()     the room name given in ConnectOptions.
//   Room.State getState()  CONNECTING, CONNECTED or DISCONNECTED.
// Then RemoteParticipant.publishVideoTrack() delivers onVideoTrackSubscribed.
package com.twilio.video;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class Room {
    public enum State { CONNECTING, CONNECTED, DISCONNECTED }

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onReconnecting(Room room, TwilioException twilioException);

        void onReconnected(Room room);

        void onDisconnected(Room room, @Nullable TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

        void onRecordingStarted(Room room);

        void onRecordingStopped(Room room);
    }

    private final String name;
    private final Listener listener;
    private final List<RemoteParticipant> remoteParticipants = new ArrayList<>();
    private State state = State.CONNECTING;

    Room(String name, Listener listener) {
        this.name = name;
        this.listener = listener;
    }

    void postConnected() {
        post(() -> {
            if (state == State.CONNECTING) {
                state = State.CONNECTED;
                listener.onConnected(this);
            }
        });
    }

    public List<RemoteParticipant> getRemoteParticipants() {
        return remoteParticipants;
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) {
            return;
        }
        state = State.DISCONNECTED;
        post(() -> listener.onDisconnected(this, null));
    }

    /** Test hook: the room name given in ConnectOptions. */
    public String getName() {
        return name;
    }

    /** Test hook: CONNECTING until onConnected is posted, DISCONNECTED after disconnect(). */
    public State getState() {
        return state;
    }

    /** Test hook: another participant joins this room. */
    public RemoteParticipant addRemoteParticipant(String identity) {
        RemoteParticipant participant = new RemoteParticipant(identity);
        remoteParticipants.add(participant);
        if (state == State.CONNECTED) {
            post(() -> listener.onParticipantConnected(this, participant));
        }
        return participant;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
