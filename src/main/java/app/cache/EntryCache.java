package app.cache;

import J0.g_2;

import R0.j_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import x0.i_2;
import x0.t_2;

public class EntryCache {
   // Stored in place of null so that a cached "no entry" can be told apart from a miss.
   private static final t_2 emptyEntry = new t_2(Object.class, Object.class, Object.class,
            Collections.singletonList(new i_2(Object.class, Object.class, Object.class,
                    Collections.emptyList(), new g_2(),
                    null)),null);
    /**
     * Holds one spare lookup key. getAndSet(null) hands it to a single caller at a time, and
     * others allocate a new one.
     */
    private final AtomicReference<j_2> cachedKey = new AtomicReference();
    private final androidx.collection.a_2
            cache = new androidx.collection.a_2();
    
    private j_2 obtainKey(Class<?> dataClass, Class<?> resourceClass,
            Class<?> transcodeClass) {
        j_2 key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new j_2();
        }
        key.a(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public t_2 get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        t_2 result;
        j_2 key = obtainKey(dataClass, resourceClass, transcodeClass);
        synchronized (cache) {
            // Returns null on a miss and emptyEntry when "no entry" was cached.
            result = (t_2) cache.get(key);
        }
        // The key goes back for reuse only after the lookup has finished with it.
        cachedKey.set(key);
        return result;
    }

    public boolean isEmptyEntry(t_2 entry) {
        return emptyEntry.equals(entry);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass,
            Class<?> transcodeClass, t_2 entry) {
        synchronized (cache) {
            // A fresh key is stored because the shared lookup key is changed by later get calls.
            cache.put(new j_2(dataClass, resourceClass, transcodeClass),
                    entry == null ? emptyEntry : entry);
        }
    }
}
