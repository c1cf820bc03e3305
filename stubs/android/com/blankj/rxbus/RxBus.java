// Stand-in for blankj RxBus (com.blankj.rxbus, not served by Maven Central): an event bus keyed by
// tag and event type. Events reach the subscribers on the main thread; sticky events are kept and
// also reach later sticky subscribers.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<Subscription> mSubscriptions = new ArrayList<>();
    private final List<Object[]> mStickyEvents = new ArrayList<>(); // {tag, event}

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event, String tag) {
        deliver(event, tag);
    }

    /** Like post; the event is also kept (one per tag and class) for later subscribeSticky calls. */
    public void postSticky(Object event, String tag) {
        synchronized (this) {
            for (Iterator<Object[]> it = mStickyEvents.iterator(); it.hasNext(); ) {
                Object[] sticky = it.next();
                if (sticky[0].equals(tag) && sticky[1].getClass() == event.getClass()) it.remove();
            }
            mStickyEvents.add(new Object[]{tag, event});
        }
        deliver(event, tag);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        synchronized (this) {
            mSubscriptions.add(new Subscription(subscriber, tag, callback));
        }
    }

    /** Subscribes, and hands over the kept sticky event of this tag and type at once. */
    public <T> void subscribeSticky(Object subscriber, String tag, Callback<T> callback) {
        Subscription subscription = new Subscription(subscriber, tag, callback);
        List<Object> sticky = new ArrayList<>();
        synchronized (this) {
            mSubscriptions.add(subscription);
            for (Object[] event : mStickyEvents) {
                if (subscription.accepts(event[1], (String) event[0])) sticky.add(event[1]);
            }
        }
        for (Object event : sticky) onMain(subscription, event);
    }

    public void unregister(Object subscriber) {
        synchronized (this) {
            for (Iterator<Subscription> it = mSubscriptions.iterator(); it.hasNext(); ) {
                if (it.next().subscriber == subscriber) it.remove();
            }
        }
    }

    private void deliver(Object event, String tag) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : mSubscriptions) {
                if (s.accepts(event, tag)) targets.add(s);
            }
        }
        for (Subscription s : targets) onMain(s, event);
    }

    /** Calls back at once on the main thread, else posts to it; skipped once the subscriber unregistered. */
    private void onMain(final Subscription s, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            s.call(event);
        } else {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    s.call(event);
                }
            });
        }
    }

    private final class Subscription {
        final Object subscriber;
        final String tag;
        final Callback<Object> callback;
        final Class<?> type;

        @SuppressWarnings("unchecked")
        Subscription(Object subscriber, String tag, Callback<?> callback) {
            this.subscriber = subscriber;
            this.tag = tag;
            this.callback = (Callback<Object>) callback;
            this.type = eventType(callback);
        }

        boolean accepts(Object event, String eventTag) {
            return tag.equals(eventTag) && event != null && type.isInstance(event);
        }

        void call(Object event) {
            synchronized (RxBus.this) {
                if (!mSubscriptions.contains(this)) return;
            }
            callback.onEvent(event);
        }
    }

    /** T of the Callback<T> subclass, boxed; Object when it cannot be read. */
    private static Class<?> eventType(Callback<?> callback) {
        Type type = Object.class;
        Type superclass = callback.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType) type = ((ParameterizedType) type).getRawType();
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
