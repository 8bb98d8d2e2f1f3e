/*
 * Adapts an iterator of Map.Entry objects so that it yields each entry's value. Any other element
 * type fails the cast.
 */
package app.wire;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator extends TransformingIterator {
    public ValueIterator(Iterator iterator) {
        super(iterator, 0);
    }

    @Override
    public final Object transform(Object entry) {
        return ((Map.Entry) entry).getValue();
    }
}
