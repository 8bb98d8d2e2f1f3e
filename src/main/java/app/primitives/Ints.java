/*
 * Int helpers for copying a numeric collection into an int array, for narrowing a long to an int
 * either strictly or by clamping, and for a fixed-size List<Integer> view over the slice [start,
 * end) of an int array. toIntArray recognizes that view and copies its slice directly instead of
 * unboxing each element. The view writes through to the array it wraps, and its sublists share
 * that same array.
 */
package app.primitives;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

/** Static utility methods pertaining to {@code int} primitives. */
public final class Ints {

    public static int[] toIntArray(Collection<? extends Number> collection) {
        if (collection instanceof IntArrayAsList) {
            IntArrayAsList list = (IntArrayAsList) collection;
            // Fast path: copies only the viewed slice, so the result does not share storage with
            // the backing array.
            return Arrays.copyOfRange(list.array, list.start, list.end);
        }

        // Taking a toArray snapshot first fixes the length. Each element is then truncated by
        // intValue, so 3.9 becomes 3, and a null element throws NullPointerException.
        Object[] boxedArray = collection.toArray();
        int len = boxedArray.length;
        int[] array = new int[len];
        for (int i = 0; i < len; i++) {
            array[i] = ((Number) boxedArray[i]).intValue();
        }
        return array;
    }

    public static int checkedCast(long value) {
        // Casting and comparing back detects overflow: 3_000_000_000L casts to -1294967296, which
        // differs from the input, so the method throws.
        int result = (int) value;
        if (result != value) {
            throw new IllegalArgumentException(Strings.lenientFormat("Out of range: %s", value));
        }
        return result;
    }

    public static int saturatedCast(long value) {
        // Clamps instead of failing: 3_000_000_000L gives Integer.MAX_VALUE, and values already
        // inside the int range pass through unchanged.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    /**
     * The constructor stores the given array rather than copying it, so writes made through set
     * are visible to every view over the same array.
     */
    public static final class IntArrayAsList extends AbstractList<Integer>
            implements RandomAccess, Serializable {
        public final int[] array;
        public final int start;
        public final int end;

        @Override
        public boolean equals(@CheckForNull Object object) {
            if (object == this) {
                return true;
            }
            // Compares two views element by element over their slices, avoiding boxing. Any other
            // kind of List falls back to AbstractList's element-wise comparison.
            if (object instanceof IntArrayAsList) {
                IntArrayAsList that = (IntArrayAsList) object;
                int size = size();
                if (that.size() != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    if (array[start + i] != that.array[that.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(object);
        }

        @Override public Integer get(int index) {
            // The index is relative to the slice: checkElementIndex requires 0 <= index < size
            // before the start offset is added.
            Preconditions.checkElementIndex(index, size());
            return array[start + index];
        }

        @Override public int indexOf(@CheckForNull Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (array[i] == value) {
                        // Converts the absolute array position back to a slice-relative index.
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override public int lastIndexOf(@CheckForNull Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                // Scans backwards from end - 1, so the first match found is the last occurrence.
                for (int i = end - 1; i >= start; i--) {
                    if (array[i] == value) {
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public Integer set(int index, Integer element) {
            Preconditions.checkElementIndex(index, size());
            int oldValue = array[start + index];
            // Unboxes element, so a null element throws NullPointerException; the write lands in
            // the shared array.
            array[start + index] = element;
            return oldValue;
        }

        @Override
        public List<Integer> subList(int fromIndex, int toIndex) {
            int size = size();
            Preconditions.checkPositionIndexes(fromIndex, toIndex, size);
            // An empty range returns an empty list instead of a view. Otherwise the new view
            // reuses the array with offsets shifted by start; for example, with start 2,
            // subList(1, 3) covers array positions 3 and 4.
            if (fromIndex == toIndex) {
                return Collections.emptyList();
            }
            return new IntArrayAsList(array, start + fromIndex, start + toIndex);
        }

        @Override public boolean contains(@CheckForNull Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (array[i] == value) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override public int hashCode() {
            int result = 1;
            for (int i = start; i < end; i++) {
                // Same 31-based fold as List.hashCode. Integer.hashCode is the int value itself,
                // so hashes agree with equal lists of other kinds.
                result = 31 * result + array[i];
            }
            return result;
        }

        @Override public boolean isEmpty() {
            return false;
        }

        @Override public int size() {
            return end - start;
        }

        public IntArrayAsList(int[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override public String toString() {
            // Pre-sizes the builder at about five characters per element.
            StringBuilder builder = new StringBuilder(size() * 5);
            builder.append('[').append(array[start]);
            for (int i = start + 1; i < end; i++) {
                builder.append(", ").append(array[i]);
            }
            builder.append(']');
            return builder.toString();
        }
    }
}
