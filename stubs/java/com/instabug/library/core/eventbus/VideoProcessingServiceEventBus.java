// Stand-in for the Instabug SDK's bus of video processing service actions (the SDK is not served).
// The stand-in records no screen, so nothing posts on it; subscribers are kept until disposed.
package com.instabug.library.core.eventbus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class VideoProcessingServiceEventBus {

    private static VideoProcessingServiceEventBus instance;
    private final PublishSubject<Object> subject = PublishSubject.create();

    public static synchronized VideoProcessingServiceEventBus getInstance() {
        if (instance == null) {
            instance = new VideoProcessingServiceEventBus();
        }
        return instance;
    }

    public Disposable subscribe(Consumer<Object> consumer) {
        return subject.subscribe(consumer);
    }
}
