package app.camera.surface;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.Matrix;
import android.util.Size;

import app.camera.control.DispatchingCallback;

import v.y0_2;

import camera.l_2;

public final class SurfaceTransformer implements y0_2 {

	public n0.b_2.a_2<Void> completer;
	public final n0.b_2.d transformFuture;
	public final Object lock = new Object();

	public final int rotationDegrees;
	public final float[] textureMatrix = new float[16];

	public SurfaceTransformer(final int format, final Size size, final Rect crop, final int rotation,
							  final boolean mirror) {
		final Rect cropRect = new Rect(crop);
		if (format == '\u0002') {
			rotationDegrees = rotation;
			// OpenGL origin (bottom, left) matches sensor coordinates, which also means (0,
			// 0)
			// is at the bottom-left of the sensor. Surface (UI) coordinates starts at
			// top-left, so
			// a y-flip is needed to transform between the two.
			Matrix.setIdentityM(textureMatrix, 0);
			Matrix.translateM(textureMatrix, 0, 0.0f, 1.0f, 0.0f);
			Matrix.scaleM(textureMatrix, 0, 1.0f, -1.0f, 1.0f);

			// Rotate around the center of the texture.
			Matrix.translateM(textureMatrix, 0, 0.5f, 0.5f, 0.0f);
			Matrix.rotateM(textureMatrix, 0, rotation, 0.0f, 0.0f, 1.0f);
			Matrix.translateM(textureMatrix, 0, -0.5f, -0.5f, 0.0f);

			// Apply mirroring.
			if (mirror) {
				Matrix.translateM(textureMatrix, 0, 1f, 0.0f, 0.0f);
				Matrix.scaleM(textureMatrix, 0, -1f, 1.0f, 1.0f);
			}

			final boolean validRotation = rotation % 90 == 0;
			v7.d.e("Invalid rotation degrees: " + rotation, validRotation);
			// Size of the frame after the rotation is applied.
			final Size sensorSize;
			if (l_2.b((rotation % 360 + 360) % 360)) {
				sensorSize = new Size(size.getHeight(), size.getWidth());
			} else {
				sensorSize = size;
			}
			// Map the crop rect from the original size to the rotated size.
			final android.graphics.Matrix sensorToViewportTransform =
					l_2.a(rotation, new RectF(0, 0, size.getWidth(), size.getHeight()),
							new RectF(0, 0, sensorSize.getWidth(), sensorSize.getHeight()), mirror);
			final RectF sensorCropRectF = new RectF(cropRect);
			sensorToViewportTransform.mapRect(sensorCropRectF);
			final float translateX = sensorCropRectF.left / sensorSize.getWidth();
			final float translateY = (sensorSize.getHeight() - sensorCropRectF.height() - sensorCropRectF.top)
					/ sensorSize.getHeight();
			final float scaleX = sensorCropRectF.width() / sensorSize.getWidth();
			final float scaleY = sensorCropRectF.height() / sensorSize.getHeight();

			Matrix.translateM(textureMatrix, 0, translateX, translateY, 0.0f);
			Matrix.scaleM(textureMatrix, 0, scaleX, scaleY, 1.0f);
		} else {
			rotationDegrees = 0;
		}

		transformFuture = n0.b_2.a(new DispatchingCallback(4, this));
	}

	@Override
	public final int c() {
		return rotationDegrees;
	}
}
