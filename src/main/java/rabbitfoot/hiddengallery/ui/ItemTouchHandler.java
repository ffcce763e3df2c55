/*
 * Turns raw RecyclerView touches into item click and long-click callbacks. Every intercepted event
 * is fed to a GestureDetector, and a completed single tap sends onItemClick for the child under
 * the finger. Long presses are reported from the detector's own callback. onInterceptTouchEvent
 * always returns false, so the RecyclerView still gets every event and scrolling keeps working.
 */
package rabbitfoot.hiddengallery.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHandler implements RecyclerView.OnItemTouchListener {

	private ItemListener listener;
	private GestureDetector gestureDetector;

	public ItemTouchHandler(Context context, final RecyclerView recyclerView, final ItemListener listener) {
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true makes the detector's onTouchEvent report true for the tap-up
				// event, which is the signal used to fire onItemClick.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// The child is looked up from the press coordinates, because the detector gives
				// only the event.
				View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (child != null && listener != null) {
					listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
			// getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child that is
			// no longer bound, and that value is passed on unchanged.
			listener.onItemClick(child, rv.getChildAdapterPosition(child));
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {

	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

}
