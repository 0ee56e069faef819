// Stand-in for the Instabug SDK's bus of screen recording events (ScreenRecordEvent) (the SDK is not served).
// The stand-in records no screen, so nothing posts on it; subscribers are kept until disposed.
package com.instabug.library.core.eventbus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class ScreenRecordingEventBus {

    private static ScreenRecordingEventBus instance;
    private final PublishSubject<Object> subject = PublishSubject.create();

    public static synchronized ScreenRecordingEventBus getInstance() {
        if (instance == null) {
            instance = new ScreenRecordingEventBus();
        }
        return instance;
    }

    public Disposable subscribe(Consumer<Object> consumer) {
        return subject.subscribe(consumer);
    }
}
