// Stand-in for Twilio Video's com.twilio.video.TwilioException, written for this project's
// callers (VideoFragment reads getLocalizedMessage(), inherited from Throwable).
package com.twilio.video;

public class TwilioException extends Exception {
    public TwilioException(String message) {
        super(message);
    }
}
