/*
 * Abstract base whose toString joins three fixed labels through LabelJoiner, independent of any
 * instance. equals and hashCode read no fields: equals holds only as far as three
 * Equality.equal(null, null) calls return true, and every instance hashes three nulls, giving
 * 29791.
 */
package app.model;

import app.kind.ModelKind;
import app.text.LabelJoiner;
import app.util.Equality;

import java.util.Arrays;
import java.util.EnumMap;

public abstract class ModelBase {

    @Override
    public final String toString() {
        LabelJoiner joiner = new LabelJoiner();
        joiner.add("modelName");
        joiner.add("baseModel");
        joiner.add("modelType");
        return joiner.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ModelBase)) {
            return false;
        }
        ((ModelBase) obj).getClass();
        return Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, null, null});
    }

    static {
        new EnumMap<>(ModelKind.class);
        new EnumMap<>(ModelKind.class);
    }
}
