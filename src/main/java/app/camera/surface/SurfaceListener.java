/*
 * Extends z0_2 with one no-argument onReady method.
 */
package app.camera.surface;

import v.z0_2;

public interface SurfaceListener extends z0_2 {
    void onReady();
}
