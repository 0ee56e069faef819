package com.seltatix.nomnom.common;

import rx.Observable;

public class InMemoryCache<T> {
  private rx.subjects.a_2<T> dataSubject = rx.subjects.a_2.k();

  public void setData(T data) {
    dataSubject.onNext((T) data);
  }

  public T getData() {
    return dataSubject.m();
  }

  public boolean hasData() {
    return dataSubject.l();
  }

  public void clearCache() {
    dataSubject.onNext(null);
  }

  public Observable<T> observe() {
    return dataSubject;
  }
}
