/*
 * Caches LoadPath lookups by a (data, resource, transcode) class triple. A null entry is stored as
 * a shared placeholder, so get returns null only on a real miss and isEmptyEntry detects a cached
 * absence. A single spare key is recycled between lookups to avoid creating one per get.
 */
package app.cache;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

public class EntryCache {
   // Stored in place of null so that a cached "no entry" can be told apart from a miss.
   private static final LoadPath emptyEntry = new LoadPath(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class,
                    Collections.emptyList(), new UnitTranscoder(),
                    null)),null);
    private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference();
    private final androidx.collection.ArrayMap
            cache = new androidx.collection.ArrayMap();
    
    /**
     * getAndSet(null) hands the spare key to one caller at a time, so two threads never mutate the
     * same key. A caller finding none makes a fresh one.
     */
    private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass,
            Class<?> transcodeClass) {
        MultiClassKey key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public LoadPath get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        LoadPath result;
        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        synchronized (cache) {
            result = (LoadPath) cache.get(key);
        }
        // The key goes back for reuse only after the map lookup has finished with it.
        cachedKey.set(key);
        return result;
    }

    public boolean isEmptyEntry(LoadPath entry) {
        return emptyEntry.equals(entry);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass,
            Class<?> transcodeClass, LoadPath entry) {
        synchronized (cache) {
            // A new key is used here because the map keeps it, and a recycled key would later be
            // mutated under it.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    entry == null ? emptyEntry : entry);
        }
    }
}
