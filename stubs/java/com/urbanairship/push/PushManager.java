// Stand-in for the Urban Airship SDK's PushManager: the user's push opt-in and the device channel.
package com.urbanairship.push;

import java.util.UUID;

public class PushManager {

    private final String channelId = UUID.randomUUID().toString();
    private boolean userNotificationsEnabled;

    /**
     * Set at once here; Airship's channel id is null until the channel registers.
     */
    public String getChannelId() {
        return channelId;
    }

    public boolean isUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        this.userNotificationsEnabled = enabled;
    }
}
