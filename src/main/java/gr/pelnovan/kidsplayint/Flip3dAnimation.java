package gr.pelnovan.kidsplayint;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), with perspective, from one
 * angle to another in degrees: half of a card flip.
 */
public class Flip3dAnimation extends Animation
{
    private final float		mFromDegrees;
    private final float		mToDegrees;
    private final float		mCenterX;
    private final float		mCenterY;
    /**
     * Built in initialize, which runs before applyTransformation.
     */
    private Camera			mCamera;

    public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY)
    {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // Worked: from 0 to 90 degrees, interpolatedTime 0.5 gives 45.
        final float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
        final Matrix matrix = t.getMatrix();

        // The camera turns about the view's origin, so the pivot is moved there and back.
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        // restore undoes the rotation, so each frame turns from zero rather than from the last
        // angle.
        mCamera.restore();

        // Order matters: preTranslate applies before the rotation and postTranslate after it, so
        // the turn happens about (centerX, centerY).
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
