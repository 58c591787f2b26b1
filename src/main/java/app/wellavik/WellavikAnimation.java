package app.wellavik;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Animation whose frame transform comes from the public fields below instead of from elapsed time.
 * Each view gets one instance through forView, and setters repaint only the area affected.
 */
public final class WellavikAnimation extends Animation {

	/**
	 * Build.VERSION.SDK is a string, so it is parsed before comparing against API level 11.
	 */
	public static final boolean isPreHoneycomb = (Integer
			.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB);

	/**
	 * Weak keys, so a view that is otherwise unreachable drops out of this map.
	 */
	public static final WeakHashMap<View, WellavikAnimation> animations = new WeakHashMap<View, WellavikAnimation>();

	/**
	 * Returns the animation attached to the given view, creating and attaching
	 * a new one if the view has none.
	 * 
	 * @param view
	 *            the view to animate
	 */
	public static WellavikAnimation forView(final View view) {

		WellavikAnimation anim = animations.get(view);

		if (anim != null) {

			// A cached instance is reused only while it is still the view's current animation. If
			// another animation replaced it, a fresh one is attached.
			if (anim == view.getAnimation()) {

				return anim;
			}
		}

		anim = new WellavikAnimation(view);

		animations.put(view, anim);

		return anim;
	}

	public final Camera camera = new Camera();
	public final WeakReference<View> viewRef;

	public float alpha = 1.0f;

	// current rotation angle
	public float rotationX;
	public float rotationY;
	public float rotationZ;

	// current scaling factor
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;

	// current translate coordinates
	public float translationX;
	public float translationY;

	// the bounds of the view before a change; they are invalidated together
	// with the new bounds.
	public final RectF bounds = new RectF();

	// temporary rectangle to hold the bounds of the view after a change.
	public final RectF dirtyBounds = new RectF();

	// and this temporary matrix is for the matrix operations.
	public final Matrix matrix = new Matrix();

	/**
	 * Set the view to animate in the constructor
	 */
	public WellavikAnimation(final View view) {

		// Zero duration plus fill-after keeps the last transformation applied, so the field values
		// stay in effect until changed.
		setDuration(0);
		setFillAfter(true);

		view.setAnimation(this);

		// Held weakly so the animation does not keep the view alive; every use checks for null.
		viewRef = new WeakReference<View>(view);
	}

	/**
	 * compute the bounds of the view if the current transformation was
	 * applied to it. This is so that we can invalidate the right part of the
	 * screen.
	 * 
	 * @param rect
	 *            The out-value for the bounds.
	 * @param view
	 *            The view for which we are calculating the bounds.
	 */
	public final void computeBounds(final RectF rect, final View view) {

		rect.set(0, 0, view.getWidth(), view.getHeight());

		final Matrix m = matrix;

		m.reset();
		applyTransform(m, view);
		m.mapRect(rect);

		// The matrix maps view-local coordinates; offsetting by left/top gives parent coordinates,
		// which the parent's invalidate expects.
		rect.offset(view.getLeft(), view.getTop());

		// Rotations or negative scales can mirror the rectangle, so swap edges to keep left <=
		// right and top <= bottom.
		if (rect.right < rect.left) {

			final float f = rect.left;

			rect.left = rect.right;
			rect.right = f;
		}

		if (rect.bottom < rect.top) {

			final float f = rect.top;

			rect.top = rect.bottom;
			rect.bottom = f;
		}
	}

	@Override
	public void applyTransformation(final float interpolatedTime,
			final Transformation transformation) {

		final View view = viewRef.get();

		if (view != null) {

			transformation.setAlpha(alpha);

			applyTransform(transformation.getMatrix(), view);
		}
	}

	public final void applyTransform(final Matrix m, final View view) {

		final float w = view.getWidth();
		final float h = view.getHeight();
		final float cX = w / 2f;
		final float cY = h / 2f;
		final float rX = rotationX;
		final float rY = rotationY;
		final float rZ = rotationZ;

		// rotate around the center of the view, directly into the output
		// matrix:
		//
		// Translate the center of the view to the origin
		// Rotate the object
		// Translate it back so that the center stays in place
		//
		// This is translation - rotation - translation.
		if (rX != 0.0f || rY != 0.0f || rZ != 0.0f) {

			final Camera c = camera;

			c.save();

			c.rotateX(rX);
			c.rotateY(rY);
			c.rotateZ(-rZ);
			c.getMatrix(m);
			c.restore();

			// Pivot on the center. For a 200x100 view, shift by (-100,-50), rotate, then shift
			// back by (100,50).
			m.preTranslate(-cX, -cY);
			m.postTranslate(cX, cY);
		}

		// scale, then translate so that the scaling happens around the
		// center of the view.
		final float sX = scaleX;
		final float sY = scaleY;

		if (sX != 1.0f || sY != 1.0f) {

			m.postScale(sX, sY);

			// postScale scales about the origin and moves the center. Example: w=200, sX=1.5 gives
			// offX=100 and px=-0.5, so the shift is -50, returning the center from 150 to 100.
			final float offX = sX * w - w;
			final float offY = sY * h - h;
			final float px = -(cX / w);
			final float py = -(cY / h);

			m.postTranslate(offX * px, offY * py);
		}

		// finally apply the translation.
		m.postTranslate(translationX, translationY);
	}

	// properly invalidate the union of the dirty bounds and the current bounds.
	public final void invalidateDirty() {

		final View view = viewRef.get();

		if (view != null) {

			if (view.getParent() != null) {

				final View parent = (View) view.getParent();

				final RectF dirty = dirtyBounds;
				
				computeBounds(dirty, view);
				dirty.union(bounds);
				
				// Round outward so partly covered pixels are repainted too.
				final int l = (int) Math.floor(dirty.left);
				final int t = (int) Math.floor(dirty.top);
				final int r = (int) Math.ceil(dirty.right);
				final int b = (int) Math.ceil(dirty.bottom);
				
				parent.invalidate(l, t, r, b);
			}
		}
	}

	public final void updateBounds() {

		final View view = viewRef.get();

		if (view != null) {

			computeBounds(bounds, view);
		}
	}

	
	/**
	 * Set the alpha transparency value. Like {@link View#setAlpha(float)}, the
	 * valid range is from 0.0 to 1.0, and the default value is 1.0.
	 */
	public void setAlpha(final float alpha) {

		// Unchanged values skip the repaint.
		if (this.alpha != alpha) {

			this.alpha = alpha;

			final View view = viewRef.get();

			if (view != null)
				view.invalidate();
		}
	}

	/**
	 * Set the horizontal translation.
	 */
	public void setTranslationX(final float tX) {

		if (translationX != tX) {

			// Old bounds must be captured before the field changes, so the invalidated union
			// covers both the old and the new position.
			updateBounds();
			this.translationX = tX;
			invalidateDirty();
		}
	}

}
