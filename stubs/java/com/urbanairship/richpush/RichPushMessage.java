// Stand-in for the Urban Airship SDK's RichPushMessage: one message of the device's inbox.
package com.urbanairship.richpush;

import android.os.Bundle;

public class RichPushMessage {

    private final String messageId;
    private final String title;
    private final Bundle extras;

    public RichPushMessage(String messageId, String title, Bundle extras) {
        this.messageId = messageId;
        this.title = title;
        this.extras = extras;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtras() {
        return extras;
    }
}
