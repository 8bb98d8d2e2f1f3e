package u5;

public interface FeatureProvider {
    /**
     * Any implementation may return an empty array.
     */
    t5.c_2[] getFeatures();
}
