/*
 * Implements set operations over a multimap's entries. clear, isEmpty and size delegate to the
 * multimap field, reached by casting this to MapEntries. removeAll and retainAll first try the
 * generic path. If that throws UnsupportedOperationException, removeAll falls back to removing
 * entries one at a time and retainAll falls back to retaining matching keys.
 */
package app.wire;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public abstract class EntrySetBase extends AbstractSetView {
    @Override
    public final void clear() {
        ((MapEntries) this).multimap.clear();
    }

    @Override
    public abstract boolean contains(@CheckForNull Object obj);

    @Override
    public final boolean isEmpty() {
        return ((MapEntries) this).multimap.isEmpty();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // getClass() throws NullPointerException for a null collection before any work starts.
        collection.getClass();
        try {
            return EpisodeListAdapter.removeAllImpl(this, collection);
        } catch (UnsupportedOperationException e) {
            Iterator it = collection.iterator();
            boolean changed = false;
            while (it.hasNext()) {
                // Results are OR-ed together, so the method returns true if at least one entry was
                // removed.
                changed |= ((MapEntries) this).remove(it.next());
            }
            return changed;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        try {
            return super.retainAll(collection);
        } catch (UnsupportedOperationException e) {
            // Capacity for a set expected to hold one key per element.
            int size = collection.size();
            // For example, 2 becomes 3 and 12 becomes ceil(12 / 0.75) = 16. Sizes of 2^30 and
            // above are capped at Integer.MAX_VALUE.
            if (size < 3) {
                MovieCategoryAdapter.checkNonNegative(size, "expectedSize");
                size++;
            } else if (size < 1073741824) {
                size = (int) Math.ceil(size / 0.75);
            } else {
                size = Integer.MAX_VALUE;
            }
            HashSet hashSet = new HashSet(size);
            for (Object obj : collection) {
                // Only elements that this set contains, and that are Map.Entry objects, contribute
                // their key. Other elements are ignored.
                if (contains(obj) && obj instanceof Map.Entry) {
                    hashSet.add(((Map.Entry) obj).getKey());
                }
            }
            // Retention happens by key, so every key with no matched entry is removed from the key
            // set reached through multimap.size.
            return ((AbstractSetView) ((MapEntries) this).multimap.size.keySet()).retainAll(hashSet);
        }
    }

    @Override
    public final int size() {
        return ((MapEntries) this).multimap.size();
    }
}
