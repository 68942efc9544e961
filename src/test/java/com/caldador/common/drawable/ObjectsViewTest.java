/*
 * Drives ObjectsView with built MotionEvents to check hit testing, selection, one-finger drag,
 * two-finger scale and rotation, and deselection. Square is a minimal IDrawableObject whose fields
 * record each translate, rotate, scale and setSelected call the view makes. touch builds events
 * whose pointers get ids 0 to n-1. The single test runs one gesture sequence in order, so each
 * assertion depends on where the steps before it left the square.
 */
package com.caldador.common.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectsViewTest {

	/** A square the caller hands in, as an app would hand in its stamps or texts. */
	static class Square implements IDrawableObject {
		/**
		 * The fields are package-visible so the test can read directly what the view did to the
		 * object.
		 */
		float x, y, size, angle = 0;
		boolean selected;

		Square(float x, float y, float size) {
			this.x = x;
			this.y = y;
			this.size = size;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public float getRotate() {
			return angle;
		}

		public void translate(float dx, float dy) {
			x += dx;
			y += dy;
		}

		public void rotate(float deg) {
			angle += deg;
		}

		public void scale(float scale) {
			size *= scale;
		}

		public IObjType getType() {
			return IObjType.Stamp;
		}

		/**
		 * Axis-aligned hit test on the unrotated square, with the edges counted as inside.
		 */
		public boolean contains(float px, float py) {
			return px >= x && px <= x + size && py >= y && py <= y + size;
		}

		public void render(Canvas canvas) {
		}

		public void setSelected(boolean isSelected) {
			selected = isSelected;
		}
	}

	/**
	 * xy holds one x,y pair per pointer, so 4 values make 2 pointers; an odd trailing value is
	 * dropped by the integer division.
	 */
	static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time equals event time; pressure and size are 1, and meta state, buttons,
		// precision, device, edge flags, source and flags are all 0.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesSelectDragZoomAndRotateTheTopmostObject() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ObjectsView view = new ObjectsView(activity);
		view.setSize(400, 400);
		Square bottom = new Square(0, 0, 100);
		Square top = new Square(50, 50, 100);
		view.addObject(bottom);
		view.addObject(top);
		final List<Integer> selections = new ArrayList<Integer>();
		view.setOnObjectSelected(new SelectedListener() {
			public void onSelected(int idx) {
				selections.add(idx);
			}
		});

		// the overlap belongs to the object drawn last
		assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 75, 75)));
		// The point (75,75) lies in both squares, and the index reported is the position in
		// addObject order, so 1 means top.
		assertEquals(1, view.getSelectedObjectIdx());
		assertTrue(top.selected);
		// Dragging applies the delta between consecutive points, starting from the down point.
		// Going from 75,75 to 85,70 adds +10,-5, and going to 95,70 adds +10,0, so top goes from
		// 50,50 to 70,45.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 85, 70));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 95, 70));
		assertEquals(70, top.x, 0.01f);
		assertEquals(45, top.y, 0.01f);
		// Only the selected object moves; the other square keeps its position.
		assertEquals(0, bottom.x, 0.01f);

		// two fingers 100 apart, spread to 200, then turned a quarter
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		// The finger spacing grows from 100 (x 100 to 200) to 200 (x 50 to 250), a factor of 2, so
		// size goes from 100 to 200.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		assertEquals(200, top.size, 0.01f);
		// The line between the fingers turns from horizontal to vertical, which is 90 degrees. The
		// midpoint stays at 150,100, so the square's position does not change.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 0, 150, 200));
		assertEquals(90, top.angle, 0.01f);
		assertEquals(70, top.x, 0.01f);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 0, 150, 200));
		// A one-finger move after the second pointer lifts leaves the square at x 70.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10));
		assertEquals(70, top.x, 0.01f);

		// a touch on empty space clears the selection
		assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 390, 390)));
		// dispatchTouchEvent returned false because nothing was hit, and the previously selected
		// object has been told it is no longer selected.
		assertFalse(top.selected);
		// The listener fired only twice: with 1 on the first down and with -1 on the empty touch.
		// The moves in between triggered no calls.
		assertEquals("[1, -1]", selections.toString());
	}
}
