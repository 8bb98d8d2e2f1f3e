/*
 * Implements the a0.c_2 pair of handlers: a casts its result to y0_2 and requires it non-null
 * before throwing, while b answers any Throwable by handing a new f0_2.b_2 to requestOwner.f.
 */
package app.camera.surface;

import androidx.camera.core.q_2;

import java.util.Objects;

import v.y0_2;

import x.f0_2;

public final class EdgeCallback implements a0.c_2 {
	public final EdgeProvider provider;
	public final q_2 requestOwner;
	public final SurfaceOutput successCallback;
	public final SurfaceOutput failureCallback;

	public EdgeCallback(final EdgeProvider provider, final q_2 requestOwner,
						final SurfaceOutput successCallback, final SurfaceOutput failureCallback) {
		this.provider = provider;
		this.requestOwner = requestOwner;
		this.successCallback = successCallback;
		this.failureCallback = failureCallback;
	}

	@Override
	public final void a(final Object o) {
		final y0_2 imageProxy = (y0_2) o;
		Objects.requireNonNull(imageProxy);
		// Always fails with a NullPointerException.
		throw null;
	}

	@Override
	public final void b(final Throwable t) {
		// The same f0_2.b_2 report is sent whatever Throwable arrives.
		this.requestOwner.f.b(new f0_2.b_2());
	}
}
