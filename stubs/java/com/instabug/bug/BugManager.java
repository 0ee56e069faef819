// Stand-in for the Instabug SDK's bug manager (the SDK is not served): the bug being written,
// begun when first asked for and kept in BugStorage. Nothing is sent anywhere.
package com.instabug.bug;

import com.instabug.bug.a.BugStorage;
import com.instabug.bug.model.Bug;

import java.util.UUID;

public class BugManager {

    private static BugManager instance;
    private Bug bug;

    public static synchronized BugManager getInstance() {
        if (instance == null) {
            instance = new BugManager();
        }
        return instance;
    }

    public synchronized Bug getBug() {
        if (bug == null || bug.getBugState() == Bug.BugState.READY_TO_BE_SENT) {
            bug = new Bug(UUID.randomUUID().toString());
            BugStorage.insert(bug);
        }
        return bug;
    }

    /** Bugs ready to be sent stay kept on the device: the stand-in sends nothing. */
    public static void sendPendingBugs() {
    }
}
