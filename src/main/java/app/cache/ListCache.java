package app.cache;

import R0.j_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ListCache {
    /**
     * A spare lookup key, taken with getAndSet(null) so no two threads change the same key.
     */
    private final AtomicReference<j_2> cachedKey = new AtomicReference();
    private final androidx.collection.a_2 cache =
            new androidx.collection.a_2();

    public List get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        List result;
        j_2 key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new j_2(dataClass, resourceClass, transcodeClass);
        } else {
            key.a(dataClass, resourceClass, transcodeClass);
        }
        synchronized (cache) {
            result = (List) cache.get(key);
        }
        // The key is returned for reuse after the map lookup.
        cachedKey.set(key);
        return result;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
            List list) {
        synchronized (cache) {
            // A new key is stored because the spare key is reused. A null list is stored as is, so
            // get cannot tell it from a miss.
            cache.put(new j_2(dataClass, resourceClass, transcodeClass), list);
        }
    }
}
