// Stand-in for the Instabug SDK's feature-request event bus (the SDK is not served): a changed
// feature request posted by one screen reaches the screens that listen.
package com.instabug.featuresrequest.eventbus;

import io.reactivex.subjects.PublishSubject;

public class FeatureRequestsEventBus {

    private static FeatureRequestsEventBus instance;
    private final PublishSubject<Object> subject = PublishSubject.create();

    public static synchronized FeatureRequestsEventBus getInstance() {
        if (instance == null) {
            instance = new FeatureRequestsEventBus();
        }
        return instance;
    }

    public void post(Object event) {
        subject.onNext(event);
    }
}
