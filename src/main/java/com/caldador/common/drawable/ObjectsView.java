/*
 * Keeps an ordered list of drawable objects and draws them in list order. A touch-down picks the
 * topmost object under the finger, moves the selected flag to it and reports the index to the
 * SelectedListener. Later one-finger moves drag that object, and two-finger moves scale and rotate
 * it. Touch mode, last point, finger spacing and last finger positions carry over between events.
 */
package com.caldador.common.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldador.common.point.PointUtils;
import com.caldador.common.point.TouchMode;

import java.util.ArrayList;
import java.util.List;

public class ObjectsView extends View {
	/**
	 * Only setSize assigns these, and onMeasure reports them, so the view measures zero by zero
	 * until setSize is called.
	 */
	int width, height;
	private List<IDrawableObject> objects;
	int selectedObjectIdx = -1;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing at the previous zoom step; each move divides the new spacing by it to get an
	 * incremental scale factor.
	 */
	float oldDist = 1f;
	/**
	 * Both fingers' previous positions, stored as x0, x1, y0, y1; null means no angle baseline, so
	 * the next two-finger move only records them.
	 */
	private float[] lastPost;
	private TouchMode operateMode = TouchMode.NONE;
	private SelectedListener onObjectSelected = null;
	
	public ObjectsView(Context context) {
		super(context);
		init();
	}

	public ObjectsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ObjectsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		objects = new ArrayList<IDrawableObject>();
		this.setOnTouchListener(onTouchListener);
	}

	public void setSize(int w, int h) {
		this.width = w;
		this.height = h;
		this.layout(0, 0, w, h);
	}

	public void addObject(IDrawableObject obj) {
		objects.add(obj);
		invalidate();
	}

	public List<IDrawableObject> getObjects() {
		return objects;
	}

	public int getSelectedObjectIdx() {
		return selectedObjectIdx;
	}

	/**
	 * Clears the flag of whichever object is currently selected, removes the object at idx and
	 * leaves nothing selected; a negative idx is ignored and no listener is told.
	 */
	public void removeObject(int idx) {
		if (idx >= 0) {
			if (selectedObjectIdx >= 0) {
				objects.get(selectedObjectIdx).setSelected(false);
			}
			objects.remove(idx);
			selectedObjectIdx = -1;
			invalidate();
		}
	}

	/**
	 * Unlike clearSelected(), this takes the index from the caller, can skip the redraw and never
	 * notifies the listener.
	 */
	public void clearSelected(int idx, boolean invokeInvalidate) {
		if (idx >= 0) {
			IDrawableObject obj = objects.get(idx);
			obj.setSelected(false);
			selectedObjectIdx = -1;
			if (invokeInvalidate) {
				invalidate();
			}
		}
	}

	public void clearSelected() {
		if (selectedObjectIdx >= 0) {
			IDrawableObject obj = objects.get(selectedObjectIdx);
			obj.setSelected(false);
			selectedObjectIdx = -1;
			invalidate();

			if (onObjectSelected != null) {
				onObjectSelected.onSelected(-1);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < objects.size(); i++) {
			IDrawableObject obj = objects.get(i);
			obj.render(canvas);
		}
	}

	/**
	 * Scans from the end, since later objects are drawn on top, and returns the first whose
	 * contains() accepts the point, or -1.
	 */
	private int getSelectedObject(float x, float y) {
		for (int i = objects.size() - 1; i >= 0; i--) {
			IDrawableObject obj = objects.get(i);
			if (obj.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	public void rotate(int idx, float degree) {
		if (idx >= 0) {
			IDrawableObject obj = objects.get(idx);
			obj.rotate(degree);
			invalidate();
		}

	}

	private OnTouchListener onTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			boolean ret = false;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				startPoint.set(event.getX(), event.getY());
				operateMode = TouchMode.DRAG;
				int idx = getSelectedObject(event.getX(), event.getY());
				// Touching the selected object again, or empty space with nothing selected,
				// changes nothing; returning false for empty space means this view gets no further
				// events of that gesture.
				if (idx == selectedObjectIdx) {
					return idx != -1;
				}
				if (selectedObjectIdx >= 0) {
					IDrawableObject lastObj = objects.get(selectedObjectIdx);
					lastObj.setSelected(false);

					selectedObjectIdx = -1;
					invalidate();
				}
				// The listener also hears -1 when the touch misses every object.
				selectedObjectIdx = idx;
				if (ObjectsView.this.onObjectSelected != null) {
					onObjectSelected.onSelected(selectedObjectIdx);
				}
				if (selectedObjectIdx >= 0) {
					IDrawableObject selectedObj = objects.get(selectedObjectIdx);
					selectedObj.setSelected(true);
					invalidate();
					return true;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = PointUtils.spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				// Fingers closer than 10 pixels leave the mode at DRAG.
				if (oldDist > 10) {
					PointUtils.midPoint(midPoint, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					operateMode = TouchMode.ZOOM;
				}
				lastPost = null;
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				operateMode = TouchMode.NONE;
				lastPost = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (selectedObjectIdx >= 0) {
					if (operateMode == TouchMode.DRAG) {
						IDrawableObject obj = objects.get(selectedObjectIdx);
						// Moves by the offset since the previous event, then makes this point the
						// reference, so each event applies only its own step.
						obj.translate(event.getX() - startPoint.x, event.getY() - startPoint.y);
						invalidate();
						startPoint.set(event.getX(), event.getY());
						lastPost = null;
					} else if (operateMode == TouchMode.ZOOM) {
						float newDist = PointUtils.spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
						if (newDist > 10f) {
							// Example: spacing growing from 100 to 120 scales by 1.2, and 120 is
							// saved so the next move scales relative to it.
							float tmpScale = newDist / oldDist;
							IDrawableObject obj = objects.get(selectedObjectIdx);
							obj.scale(tmpScale);
							invalidate();
							oldDist = PointUtils.spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
						}

						if (lastPost != null) {
							// Rotates by the change in angle of the line between the two fingers
							// since the previous move.
							float lastDegree = PointUtils.getAngle(lastPost[0], lastPost[2], lastPost[1], lastPost[3]);
							float tmpDegree = PointUtils.getAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
							IDrawableObject obj = objects.get(selectedObjectIdx);
							obj.rotate(tmpDegree - lastDegree);
						}
						lastPost = new float[4];
						lastPost[0] = event.getX(0);
						lastPost[1] = event.getX(1);
						lastPost[2] = event.getY(0);
						lastPost[3] = event.getY(1);

					}// end if
				}
				break;
			default:
				break;
			}
			return ret;
		}// end onTouch

	};

	public void setOnObjectSelected(SelectedListener onObjectSelected) {
		this.onObjectSelected = onObjectSelected;
	}

}
