package com.garritro.lib.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Every method catches any Throwable and only prints it, so callers never see an EventBus
 * exception.
 */
public class EventBusUtil {
    public static void register(Object subscriber) {
        do {
            try {
                EventBus.a().a(subscriber);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void unregister(Object subscriber) {
        do {
            try {
                EventBus.a().c(subscriber);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void post(Object event) {
        do {
            try {
                EventBus.a().d(event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void postSticky(Object event) {
        do {
            try {
                EventBus.a().f(event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void removeStickyEvent(Object event) {
        do {
            try {
                EventBus.a().e(event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void cancelEventDelivery(Object event) {
        do {
            try {
                EventBus.a().g(event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public static void removeAllStickyEvents() {
        do {
            try {
                EventBus.a().d();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    /**
     * Starts at false and stays false if the call throws, so false does not prove that no
     * subscriber exists.
     */
    public static boolean hasSubscriberForEvent(Class<?> eventClass) {
        boolean result = false;

        do {
            try {
                result = EventBus.a().c(eventClass);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);

        return result;
    }
}
