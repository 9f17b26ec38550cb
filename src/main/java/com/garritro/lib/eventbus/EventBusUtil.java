/*
 * Static wrappers around the default EventBus instance that print and swallow any Throwable, so
 * bus misuse never reaches the caller. Only hasSubscriberForEvent returns a value, and it falls
 * back to false when the lookup throws.
 */
package com.garritro.lib.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    /**
     * EventBus throws when an object is registered twice or has no subscriber methods; here that
     * ends as a printed stack trace.
     */
    public static void register(Object subscriber) {
        do {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void unregister(Object subscriber) {
        do {
            try {
                EventBus.getDefault().unregister(subscriber);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void post(Object event) {
        do {
            try {
                EventBus.getDefault().post(event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    /**
     * The event is also kept as the latest sticky event for its class, so later registrants
     * receive it until it is removed.
     */
    public static void postSticky(Object event) {
        do {
            try {
                EventBus.getDefault().postSticky(event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void removeStickyEvent(Object event) {
        do {
            try {
                EventBus.getDefault().removeStickyEvent(event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    /**
     * EventBus allows this only from a subscriber that is handling that event on the posting
     * thread; other calls throw and are swallowed here.
     */
    public static void cancelEventDelivery(Object event) {
        do {
            try {
                EventBus.getDefault().cancelEventDelivery(event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void removeAllStickyEvents() {
        do {
            try {
                EventBus.getDefault().removeAllStickyEvents();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    /**
     * False means either that there is no subscriber or that the lookup failed.
     */
    public static boolean hasSubscriberForEvent(Class<?> eventClass) {
        boolean result = false;

        do {
            try {
                result = EventBus.getDefault().hasSubscriberForEvent(eventClass);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);

        return result;
    }
}
