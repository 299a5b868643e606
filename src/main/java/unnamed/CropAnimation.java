/*
 * Animates a crop screen over 300 ms on an accelerate-decelerate curve. Each frame moves the crop
 * window rectangle, eight bound-point floats and nine image-matrix values linearly from the start
 * to the end fields, then pushes them to the overlay and the image view. The caller must fill the
 * start and end fields before starting, since unset entries stay zero. Fill-after keeps the last
 * frame, and on end the animation is cleared from the image view.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.zensazo.android.common.imagecrop.CropOverlayView;

public final class CropAnimation extends Animation implements Animation.AnimationListener {
	public final float[] startPoints = new float[8];
	public final float[] endPoints = new float[8];
	public final RectF startRect = new RectF();
	public final RectF endRect = new RectF();
	public final float[] startMatrix = new float[9];
	public final float[] endMatrix = new float[9];
	public final RectF currentRect = new RectF();
	public final float[] currentPoints = new float[8];
	public final float[] currentMatrix = new float[9];
	public final ImageView imageView;
	public final CropOverlayView cropOverlayView;

	public CropAnimation(ImageView imageView, CropOverlayView cropOverlayView) {
		this.imageView = imageView;
		this.cropOverlayView = cropOverlayView;
		this.setDuration(300);
		this.setFillAfter(true);
		this.setInterpolator(new AccelerateDecelerateInterpolator());
		this.setAnimationListener(this);
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear blend per edge: with start left 0, end left 100 and interpolatedTime 0.5, the
		// left edge is 50. interpolatedTime already carries the curve, so no easing is added here.
		this.currentRect.left = this.startRect.left + (this.endRect.left - this.startRect.left) * interpolatedTime;
		this.currentRect.top = this.startRect.top + (this.endRect.top - this.startRect.top) * interpolatedTime;
		this.currentRect.right = this.startRect.right + (this.endRect.right - this.startRect.right) * interpolatedTime;
		this.currentRect.bottom = this.startRect.bottom + (this.endRect.bottom - this.startRect.bottom) * interpolatedTime;
		this.cropOverlayView.setCropWindowRect(this.currentRect);

		int i;
		for (i = 0; i < this.currentPoints.length; ++i) {
			this.currentPoints[i] = this.startPoints[i] + (this.endPoints[i] - this.startPoints[i]) * interpolatedTime;
		}

		this.cropOverlayView.setBoundsPoints(this.currentPoints, this.imageView.getWidth(), this.imageView.getHeight());

		for (i = 0; i < this.currentMatrix.length; ++i) {
			this.currentMatrix[i] = this.startMatrix[i] + (this.endMatrix[i] - this.startMatrix[i]) * interpolatedTime;
		}

		// The nine values go into the view's own matrix in the order Matrix.setValues expects and
		// are set back. Both views are then invalidated so they redraw with this frame's state.
		Matrix imageViewMatrix = this.imageView.getImageMatrix();
		imageViewMatrix.setValues(this.currentMatrix);
		this.imageView.setImageMatrix(imageViewMatrix);
		this.imageView.invalidate();
		this.cropOverlayView.invalidate();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.imageView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
