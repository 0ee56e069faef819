/*
 * Keeps one latest value in a BehaviorSubject; getData reads it, and observe() replays it to each
 * new subscriber and then streams every change.
 */
package com.seltatix.nomnom.common;

import rx.Observable;

public class InMemoryCache<T> {
  private rx.subjects.BehaviorSubject<T> dataSubject = rx.subjects.BehaviorSubject.create();

  public void setData(T data) {
    dataSubject.onNext((T) data);
  }

  public T getData() {
    return dataSubject.getValue();
  }

  public boolean hasData() {
    return dataSubject.getValue() != null;
  }

  public void clearCache() {
    // Null marks the cache empty, so hasData turns false and subscribers receive null.
    dataSubject.onNext(null);
  }

  public Observable<T> observe() {
    return dataSubject;
  }
}
