/*
 * Wraps one EventBus shared by every Bus instance, logging posts and keeping a list of subscribers
 * so isRegistered can answer. The list belongs to each instance, so isRegistered only knows
 * subscribers registered through that instance.
 */
package fr.evviro.common.base;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import timber.log.Timber;

public class Bus {

    private static final EventBus mBus = new EventBus();
    private ArrayList<Object> mRegisteredSubscribers = new ArrayList<>();
    private final Object mutex = new Object();

    public void post(final Object event) {
        Timber.d("event posted -> %s", event);
        mBus.post(event);
    }

    public void register(final Object subscriber) {
        Timber.d("register object -> %s", subscriber);
        synchronized (mutex) {
            mBus.register(subscriber);
            // The list is updated after the bus call, so a failing register leaves no list entry.
            mRegisteredSubscribers.add(subscriber);
        }

    }

    public void unregister(final Object subscriber) {
        Timber.d("unregister object -> %s", subscriber);
        synchronized (mutex) {
            mBus.unregister(subscriber);
            mRegisteredSubscribers.remove(subscriber);
        }
    }

    public boolean isRegistered(final Object subscriber) {
        synchronized (mutex) {
            return mRegisteredSubscribers.contains(subscriber);
        }
    }

}
