/*
 * Checks the offsets GridSpacingDecoration gives cells in a three-column grid with 30 px spacing,
 * with and without edge spacing.
 */
package rabbitfoot.hiddengallery.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingDecorationTest {

	/**
	 * The parent reports the position kept in the child's tag, so no adapter or layout is needed.
	 * The state argument is null.
	 */
	static Rect offsets(boolean includeEdge, int position) {
		RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication()) {
			@Override
			public int getChildAdapterPosition(View child) {
				return (Integer) child.getTag();
			}
		};
		View child = new View(parent.getContext());
		child.setTag(position);
		Rect out = new Rect();
		new GridSpacingDecoration(3, 30, includeEdge).getItemOffsets(out, child, parent, null);
		return out;
	}

	@Test
	public void includeEdgeSpacesTheEdgesAndTheTopRow() {
		// Position 0 is column 0 of the top row and gets 30 left, 10 right and 30 on top. Position
		// 4 is column 1 of row two and gets 20 on each side and nothing on top.
		assertEquals(new Rect(30, 30, 10, 30), offsets(true, 0));
		assertEquals(new Rect(20, 0, 20, 30), offsets(true, 4));
	}

	@Test
	public void withoutEdgeOnlyInnerGapsAreSpaced() {
		// Without edges, column 0 gets no left offset. Position 5 is column 2 of row two: 20 left,
		// 0 right and 30 on top.
		assertEquals(new Rect(0, 0, 20, 0), offsets(false, 0));
		assertEquals(new Rect(20, 30, 0, 0), offsets(false, 5));
	}
}
