/*
 * Holds the v_2 surface factory and a mutable SurfaceEdge slot that stays null until assigned.
 */
package app.camera.surface;

import x.v_2;

public final class EdgeProvider {

	public final v_2 surfaceFactory;

	public SurfaceEdge edge;

	public EdgeProvider(final v_2 surfaceFactory, final SurfaceListener surfaceReadyCallback) {
		this.surfaceFactory = surfaceFactory;
	}
}
