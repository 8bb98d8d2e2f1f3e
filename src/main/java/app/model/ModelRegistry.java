/*
 * Builds a map from each Binding's type to its ImageWrapper model. Every Binding sets type to
 * StalkerApi.class, so all entries share one key, and the map keeps the model of whichever binding
 * the set yields last.
 */
package app.model;

import java.util.HashMap;
import java.util.Set;

import app.image.ImageWrapper;

public final class ModelRegistry {

    public final HashMap bindings;

    public ModelRegistry(Set<Binding> set) {
        HashMap hashMap = new HashMap();
        this.bindings = hashMap;
        for (Binding binding : set) {
            hashMap.put(binding.type, binding.model);
        }
    }

    public static final class Binding {

        public final ImageWrapper model;
        public final Class type = StalkerApi.class;

        public Binding(ImageWrapper imageWrapper) {
            this.model = imageWrapper;
        }
    }

}
