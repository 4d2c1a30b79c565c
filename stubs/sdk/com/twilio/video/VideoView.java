// Stand-in for Twilio Video's com.twilio.video.VideoView, written for this project's callers
// (the video layout holds it at com.twilio.video.VideoView; tracks add it as a sink). A plain
// View that draws nothing.
package com.twilio.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VideoView extends View {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
