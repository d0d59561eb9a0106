package com.zenvivik.ylb.module.fmlicai;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D 动画效果参考代码
 */
public class Rotate3dAnimation extends Animation {
	/**
	 * Animation that rotates its view by a 3D camera about a centre point while moving it along Z.
	 */
	private final float mFromDegrees;
	private final float mToDegrees;
	private float mCenterX;
	private float mCenterY;
	private final float mCenterXValue;
	private final float mCenterYValue;
	private final float mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;
	/**
	 * ABSOLUTE unless the second constructor gives a type; the centre is resolved against the view
	 * or parent size in initialize.
	 */
	private int mCenterXType = ABSOLUTE;
	private int mCenterYType = ABSOLUTE;
	/**
	 * The X flag makes the camera turn about its Y axis and the Y flag about its X axis; rotateXY
	 * applies both with the same angle.
	 */
	private boolean mBRotateX = true;
	private boolean mBRotateY = false;

	/**
	 * Creates a new 3D rotation on the Y axis. The rotation is defined by its
	 * start angle and its end angle. Both angles are in degrees. The rotation
	 * is performed around a center point on the 2D space, definied by a pair of
	 * X and Y coordinates, called centerX and centerY. When the animation
	 * starts, a translation on the Z axis (depth) is performed. The length of
	 * the translation can be specified, as well as whether the translation
	 * should be reversed in time.
	 * 
	 * @param fromDegrees
	 *            the start angle of the 3D rotation
	 * @param toDegrees
	 *            the end angle of the 3D rotation
	 * @param centerX
	 *            the X center of the 3D rotation
	 * @param centerY
	 *            the Y center of the 3D rotation
	 * @param reverse
	 *            true if the translation should be reversed, false otherwise
	 */
	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
			boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mCenterXValue = centerX;
		mCenterYValue = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	public Rotate3dAnimation(float fromDegrees, float toDegrees, int centerXType, float centerX, int centerYType,
			float centerY, float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterXType = centerXType;
		mCenterX = centerX;
		mCenterYType = centerYType;
		mCenterY = centerY;
		mCenterXValue = centerX;
		mCenterYValue = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	public void rotateX() {
		mBRotateX = true;
		mBRotateY = false;
	}

	public void rotateY() {
		mBRotateX = false;
		mBRotateY = true;
	}

	public void rotateXY() {
		mBRotateX = true;
		mBRotateY = true;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
		// Resolves the centre from the constructor values into pixels on every initialize call.
		mCenterX = resolveSize(mCenterXType, mCenterXValue, width, parentWidth);
		mCenterY = resolveSize(mCenterYType, mCenterYValue, height, parentHeight);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = mFromDegrees;
		// Linear interpolation of the angle: from 0 to 90 at time 0.5 gives 45 degrees.
		float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);
		final float centerX = mCenterX;
		final float centerY = mCenterY;
		final Camera camera = mCamera;

		final Matrix matrix = t.getMatrix();

		camera.save();
		// Reverse moves depth from 0 out to mDepthZ over the run; otherwise it starts at mDepthZ
		// and returns to 0.
		if (mReverse) {
			camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, mDepthZ * (1 - interpolatedTime));
		}
		if (mBRotateX) {
			camera.rotateY(degrees);
		}
		if (mBRotateY) {
			camera.rotateX(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();

		// Shifts the pivot to the origin before the camera matrix and back afterwards, so rotation
		// happens about the centre instead of the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
