// Stand-in for the Urban Airship SDK (com.urbanairship:urbanairship-core), which is not served:
// the members the app calls, kept on the device (named user, push opt-in, channel, inbox).
package com.urbanairship;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.NamedUser;
import com.urbanairship.push.PushManager;
import com.urbanairship.richpush.RichPushInbox;

public class UAirship {

    private static final UAirship shared = new UAirship();

    private final PushManager pushManager = new PushManager();
    private final Analytics analytics = new Analytics();
    private final NamedUser namedUser = new NamedUser();
    private final RichPushInbox inbox = new RichPushInbox();

    /**
     * Ready without takeOff, unlike Airship, whose shared() waits for takeOff.
     */
    public static UAirship shared() {
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    public RichPushInbox getInbox() {
        return inbox;
    }
}
