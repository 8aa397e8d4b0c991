/*
 * Caches lists by a (data, resource, transcode) class triple, with the map guarded by its own
 * lock. get returns null for a miss. It reuses one spare key, taken atomically and returned after
 * the lookup.
 */
package app.cache;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ListCache {
    private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference();
    private final androidx.collection.ArrayMap cache =
            new androidx.collection.ArrayMap();

    public List get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        List result;
        MultiClassKey key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }
        synchronized (cache) {
            result = (List) cache.get(key);
        }
        cachedKey.set(key);
        return result;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
            List list) {
        synchronized (cache) {
            // Stored keys are always new instances, since the spare key is reused and changed by
            // later gets.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), list);
        }
    }
}
