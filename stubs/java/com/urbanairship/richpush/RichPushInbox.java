// Stand-in for the Urban Airship SDK's RichPushInbox: the messages kept on the device, their read
// state and the listeners told of each change. No message server: messages come with pushes
// (AirshipFirebaseIntegration) and a fetch finishes at once.
package com.urbanairship.richpush;

import com.urbanairship.Cancelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RichPushInbox {

    public interface Listener {
        void onInboxUpdated();
    }

    public interface FetchMessagesCallback {
        void onFinished(boolean success);
    }

    private final Map<String, RichPushMessage> messages = new LinkedHashMap<>();
    private final Set<String> read = new LinkedHashSet<>();
    private final List<Listener> listeners = new ArrayList<>();

    public List<RichPushMessage> getMessages() {
        return new ArrayList<>(messages.values());
    }

    public Set<String> getMessageIds() {
        return new LinkedHashSet<>(messages.keySet());
    }

    public int getUnreadCount() {
        int count = 0;
        for (String id : messages.keySet()) {
            if (!read.contains(id)) {
                count++;
            }
        }
        return count;
    }

    public Cancelable fetchMessages(FetchMessagesCallback callback) {
        // Calls back before returning, unlike Airship, whose fetch reaches its server and calls
        // back later.
        callback.onFinished(true);
        notifyListeners();
        return () -> { };
    }

    /** A message the Airship service delivered (here: the push integration). */
    public void addMessage(RichPushMessage message) {
        messages.put(message.getMessageId(), message);
        notifyListeners();
    }

    public void markMessagesRead(Set<String> ids) {
        read.addAll(ids);
        notifyListeners();
    }

    public void deleteMessages(Set<String> ids) {
        messages.keySet().removeAll(ids);
        read.removeAll(ids);
        notifyListeners();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onInboxUpdated();
        }
    }
}
