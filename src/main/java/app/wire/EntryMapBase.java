/*
 * Supplies shared Multimap behavior. The key-set and map views are created on first request and
 * cached in transient fields, while equals, hashCode and toString all go through asMap. Both view
 * factories cast this to MultiValueMap and pass its map field, so subclasses must be
 * MultiValueMaps.
 */
package app.wire;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class EntryMapBase implements Multimap {
    @CheckForNull
    public transient ChannelEpgLoader keySetView;
    @CheckForNull
    public transient ValuesView valuesView;

    // Lazily creates the key set view.
    @Override
    public final Set keySet() {
        ChannelEpgLoader current = this.keySetView;
        // Later calls return the cached view. Because the field is transient, it starts null after
        // deserialization and the view is rebuilt on the next call.
        if (current != null) {
            return current;
        }
        MultiValueMap multiValueMap = (MultiValueMap) this;
        ChannelEpgLoader created = new ChannelEpgLoader(multiValueMap, multiValueMap.map);
        this.keySetView = created;
        return created;
    }

    // Lazily creates the map view.
    @Override
    public final Map asMap() {
        ValuesView current = this.valuesView;
        if (current != null) {
            return current;
        }
        MultiValueMap multiValueMap = (MultiValueMap) this;
        ValuesView created = new ValuesView(multiValueMap, multiValueMap.map);
        this.valuesView = created;
        return created;
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Multimap)) {
            return false;
        }
        // Any Multimap whose asMap view is equal counts as equal, whatever its concrete class.
        // hashCode uses the same view, so equal objects hash alike.
        return asMap().equals(((Multimap) obj).asMap());
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public final String toString() {
        return asMap().toString();
    }
}
