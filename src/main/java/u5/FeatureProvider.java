/*
 * Contract for anything that can report the Feature values it offers.
 */
package u5;

import com.google.android.gms.common.Feature;

public interface FeatureProvider {
    Feature[] getFeatures();
}
