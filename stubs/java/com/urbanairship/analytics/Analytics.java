// Stand-in for the Urban Airship SDK's Analytics: the id of the current app session.
package com.urbanairship.analytics;

import java.util.UUID;

public class Analytics {

    private final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }
}
