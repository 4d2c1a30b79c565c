// Stand-in for Twilio Chat's com.twilio.chat.ErrorInfo, written for this project's callers
// (TwilioSession logs it through toString()).
package com.twilio.chat;

public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorInfo(" + code + ", " + message + ")";
    }
}
