/*
 * Tracks a subject's subscribers in an immutable State held in this AtomicReference, swapping
 * whole states by compare-and-set so adds and removes need no lock. subscribe wraps each
 * Subscriber in a SubjectObserver, hooks its unsubscription to removal, fires onStart, then adds
 * it unless the state is terminated. The four callbacks are the owning subject's hooks and must be
 * assigned before the first subscribe, since each is called without a null check.
 */
package com.seltatix.nomnom.common.rx;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

final class SubjectSubscriptionManager<T> extends AtomicReference<SubjectSubscriptionManager.State<T>>
    implements Observable.OnSubscribe {
  private static final long serialVersionUID = 6035251036011671568L;

  Action1<SubjectObserver<T>> onStart;
  Action1<SubjectObserver<T>> onAdded;
  Action1<SubjectObserver<T>> onTerminated;
  Action0 onUnsubscribed;

  @Override
  public void call(Object subscriber) {
    subscribe((Subscriber) subscriber);
  }

  public void subscribe(final Subscriber<? super T> actual) {
    // create a unique Subscriber
    SubjectObserver<T> bo = new SubjectObserver<T>(actual);
    // The removal hook is attached before the add, so an unsubscribe at any later point still
    // detaches the observer.
    registerObserver(actual, bo);
    // on subscribe notify on start
    onStart.call(bo);
    // if not already unsubscribed
    if (!actual.isUnsubscribed()) {
      // add the subscriber to notify later
      if (tryAddObserver(bo)) {
        // the subscriber unsubscribed meanwhile, so remove it again
        if (actual.isUnsubscribed()) {
          // An unsubscribe between registration and the add ran the hook before the observer was
          // in the array, so it is removed here instead.
          removeObserver(bo);
          notifyIfEmpty();
        }
      }
    }
  }

  void registerObserver(Subscriber<? super T> actual, final SubjectObserver<T> observer) {
    actual.add(
        Subscriptions.create(
            new Action0() {
              @Override
              public void call() {
                removeObserver(observer);
                notifyIfEmpty();
              }
            }));
  }

  /**
   * Retries until its compare-and-set wins; on a terminated state it calls onTerminated and
   * returns false, otherwise it calls onAdded after the swap.
   */
  boolean tryAddObserver(SubjectObserver<T> bo) {
    for (; ; ) {
      State<T> oldState = get();
      if (oldState.terminated) {
        onTerminated.call(bo);
        return false;
      }
      State<T> newState = oldState.add(bo);
      if (compareAndSet(oldState, newState)) {
        onAdded.call(bo);
        return true;
      }
      // we are losing the race
    }
  }

  /**
   * Fires onUnsubscribed whenever the current array is empty, which also holds for the shared
   * terminated state.
   */
  private void notifyIfEmpty() {
    State<T> oldState = get();
    SubjectObserver<T>[] a = oldState.observers;
    if (a.length == 0) {
      onUnsubscribed.call();
    }
  }

  void removeObserver(SubjectObserver<T> bo) {
    for (; ; ) {
      State<T> oldState = get();
      if (oldState.terminated) {
        return;
      }
      State<T> newState = oldState.remove(bo);
      // remove returns the same State when the observer is absent, so nothing is written; a lost
      // swap loops and retries on the fresh state.
      if (newState == oldState || compareAndSet(oldState, newState)) {
        return;
      }
    }
  }

  /**
   * Each subscribe creates a new wrapper, so the identity comparison in State.remove tells
   * subscribers apart.
   */
  protected static final class SubjectObserver<T> implements Observer<T> {
    final Subscriber<? super T> subscriber;
    boolean active;

    public SubjectObserver(Subscriber<? super T> subscriber) {
      this.subscriber = subscriber;
      this.active = true;
    }

    @Override
    public void onNext(T t) {
      subscriber.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
      subscriber.onError(e);
    }

    @Override
    public void onCompleted() {
      subscriber.onCompleted();
    }
  }

  protected static final class State<T> {
    /**
     * Indicates the Subject has terminated.
     */
    final boolean terminated;
    /**
     * The array of observers. Read-only.
     */
    final SubjectObserver<T>[] observers;

    /** Shared empty observer array. */
    @SuppressWarnings("unchecked")
    static final SubjectObserver[] NO_OBSERVERS = new SubjectObserver[0];

    /** Terminal state. */
    static final State TERMINATED = new State(true, NO_OBSERVERS);

    static final State EMPTY = new State(false, NO_OBSERVERS);

    public State(boolean terminated, SubjectObserver[] observers) {
      this.terminated = terminated;
      this.observers = observers;
    }

    /**
     * Copy-on-write: builds a one-longer array with o appended and keeps the terminated flag; the
     * same observer can be added twice.
     */
    public State add(SubjectObserver o) {
      SubjectObserver[] a = observers;
      int n = a.length;
      SubjectObserver[] b = new SubjectObserver[n + 1];
      System.arraycopy(a, 0, b, 0, n);
      b[n] = o;
      return new State(terminated, b);
    }

    /**
     * Drops every occurrence of o, or returns this when o is absent. Example: [A,B,C] minus B
     * copies A and C into two slots; [A,B] minus X puts A in the only slot, then meets B with j ==
     * n-1 and returns this.
     */
    public State remove(SubjectObserver o) {
      SubjectObserver[] a = observers;
      int n = a.length;
      if (n == 1 && a[0] == o) {
        return EMPTY;
      }
      if (n == 0) {
        return this;
      }
      SubjectObserver[] b = new SubjectObserver[n - 1];
      int i = 0;
      int j = 0;
      while (i < n) {
        SubjectObserver e = a[i];
        if (e != o) {
          if (j == n - 1) {
            return this;
          }
          b[j] = e;
          j++;
        }
        i++;
      }
      if (j == 0) {
        return EMPTY;
      }
      // Trimmed only when o appeared more than once, e.g. [A,A,B] minus A leaves j = 1 and yields
      // [B].
      if (j < n - 1) {
        SubjectObserver[] c = new SubjectObserver[j];
        System.arraycopy(b, 0, c, 0, j);
        b = c;
      }
      return new State(terminated, b);
    }
  }
}
