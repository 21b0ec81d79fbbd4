/*
 * Delivers screen recording actions to subscribers through a single process-wide instance; post
 * calls each one in subscription order on the caller's thread.
 */
package com.instabug.library.core.eventbus;

import com.instabug.library.internal.video.ScreenRecordingServiceAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries screen recording actions to the auto screen recording service (its subscriber).
 */
public final class AutoScreenRecordingEventBus {

    public interface Subscriber {
        void onAction(ScreenRecordingServiceAction.CustomeActions action);
    }

    private static final AutoScreenRecordingEventBus INSTANCE = new AutoScreenRecordingEventBus();

    /**
     * Copy-on-write, so post walks a snapshot: subscribers added or removed during a post only
     * take part from the next post.
     */
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    private AutoScreenRecordingEventBus() {
    }

    public static AutoScreenRecordingEventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Subscribing the same subscriber twice makes it get each action twice; unsubscribe removes
     * one occurrence.
     */
    public void subscribe(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(ScreenRecordingServiceAction.CustomeActions action) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onAction(action);
        }
    }
}
