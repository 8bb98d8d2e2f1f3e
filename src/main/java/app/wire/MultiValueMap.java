/*
 * Base for maps that keep several Long values per key in ArrayList buckets, with size counting
 * values rather than keys.
 */
package app.wire;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public abstract class MultiValueMap extends EntryMapBase implements Serializable {
  /**
   * Total number of values across all keys: put(a,1), put(a,2), put(b,3) leave size 3 with two
   * keys.
   */
  public transient             int        size;
  public transient       final Map  map;

  @Override public final boolean put(Object key, Long value) {
    Collection<Long> collection = (Collection) map.get(key);
    if (collection == null) {
      collection = new ArrayList<>(3);
      if (!collection.add(value)) throw new AssertionError("New Collection violated the Collection spec");
      size++;
      map.put(key, collection);
      return true;
    } else if (collection.add(value)) {
      size++;
      return true;
    } else {
      return false;
    }
  }

  public MultiValueMap(BackingMap map) {
    // The map must start empty so that size, which starts at 0, matches the values actually
    // stored.
    if (!map .isEmpty())
      throw new     IllegalArgumentException();
    this.map = map;
  }

  public final void clearAll() {
    for (Collection  eachCollection : (Iterable<Collection>) map.values())
      eachCollection.clear();
    map.clear();
    size = 0;
  }
}
