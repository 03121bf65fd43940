/*
 * Pushes events into one shared PublishSubject, which delivers each event only to observers
 * subscribed at the moment it is posted.
 */
package com.jalnoren.utils;

import android.util.Pair;

import rx.subjects.PublishSubject;

/**
 * The app's event bus; events posted with a tag travel as Pair(tag, value).
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final PublishSubject<Object> bus = PublishSubject.create();

    public static RxBus get() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void post(String tag, Object value) {
        bus.onNext(new Pair<>(tag, value));
    }
}
