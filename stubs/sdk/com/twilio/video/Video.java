// Stand-in for Twilio Video's com.twilio.video.Video, written for this project's callers
// (VideoFragment.connectToRoom). No network: connect() returns a Room at once and posts
// onConnected on the main looper.
// Test hook: Video.getLastRoom() returns the Room made by the latest connect() (null before any).
package com.twilio.video;

import android.content.Context;

public final class Video {
    private static Room lastRoom;

    private Video() {}

    public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener listener) {
        Room room = new Room(connectOptions.roomName, listener);
        lastRoom = room;
        room.postConnected();
        return room;
    }

    /** Test hook: the Room returned by the latest connect(), or null. */
    public static Room getLastRoom() {
        return lastRoom;
    }
}
