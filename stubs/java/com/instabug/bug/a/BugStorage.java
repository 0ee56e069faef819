// Stand-in for the Instabug SDK's bug storage (the SDK is not served): the bugs written on
// this device, by id. Nothing is sent anywhere.
package com.instabug.bug.a;

import android.content.ContentValues;

import com.instabug.bug.model.Bug;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BugStorage {

    private static final Map<String, Bug> bugs = new LinkedHashMap<>();

    public static synchronized void insert(Bug bug) {
        bugs.put(bug.getId(), bug);
    }

    public static synchronized Bug retrieve(String id) {
        return bugs.get(id);
    }

    public static synchronized List<Bug> all() {
        return new ArrayList<>(bugs.values());
    }

    public static synchronized void updateBug(String id, ContentValues values) {
        Bug bug = bugs.get(id);
        if (bug != null && values.containsKey("bug_state")) {
            bug.setBugState(Bug.BugState.valueOf(values.getAsString("bug_state")));
        }
    }
}
