/*
 * Turns an incoming Surface into a future holding a SurfaceTransformer built from the stored
 * format, size, crop, rotation and mirror values. It acquires the SurfaceOutput first, attaches an
 * action to the transformer's future, and then stores the transformer on that output.
 */
package app.camera.surface;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import app.camera.ActionRunnable;
import app.concurrent.DirectExecutor;

import i6.d0_2;

import java.util.Objects;

import x.f0_2;

public final class EdgeSurfaceFunction implements a0.a_2 {
	public final SurfaceOutput edge;
	public final int format;
	public final Size size;
	public final Rect crop;
	public final int rotation;
	public final boolean mirror;

	public EdgeSurfaceFunction(final SurfaceOutput edge, final int format, final Size size, final Rect crop,
							   final int rotation, final boolean mirror) {
		this.edge = edge;
		this.format = format;
		this.size = size;
		this.crop = crop;
		this.rotation = rotation;
		this.mirror = mirror;
	}

	@Override
	public final e8.c_2 apply(final Object o) {
		final Surface surface = (Surface) o;
		Objects.requireNonNull(surface);
		try {
			// If acquire fails, the exception comes back wrapped in an a0.i_2.a_2, and no
			// transformer is built or attached to the output.
			this.edge.acquire();
		} catch (final f0_2.a_2 e) {
			return new a0.i_2.a_2<>(e);
		}
		// Inside SurfaceTransformer, the format decides whether the texture matrix and rotation
		// are computed; any other format reports rotation 0.
		final SurfaceTransformer transformer =
				new SurfaceTransformer(this.format, this.size, this.crop, this.rotation, this.mirror);
		final n0.b_2.d transformFuture = transformer.transformFuture;
		final ActionRunnable action = new ActionRunnable(5, this.edge);
		final DirectExecutor executor = d0_2.m();
		transformFuture.j.c(action, executor);
		this.edge.transformer = transformer;
		return a0.f_2.e(transformer);
	}
}
