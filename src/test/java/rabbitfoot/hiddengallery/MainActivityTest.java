/*
 * Builds a fake storage tree and starts MainActivity under Robolectric. It checks that only
 * folders holding hidden media are listed and that a tap starts Show with that cell's position.
 * The static helpers touch and gridOf are shared with ShowTest.
 */
package rabbitfoot.hiddengallery;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import rabbitfoot.hiddengallery.View.Show;
import rabbitfoot.hiddengallery.ui.MediaScanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static rabbitfoot.hiddengallery.ui.MediaScannerTest.write;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
	 * callers must let layout finish first.
	 */
	static String name(RecyclerView grid, int position) {
		View cell = grid.findViewHolderForAdapterPosition(position).itemView;
		return ((TextView) cell.findViewById(R.id.dir_name)).getText().toString();
	}

	/**
	 * Lets tests in other packages reach the package-private grid field.
	 */
	public static RecyclerView gridOf(MainActivity activity) {
		return activity.grid;
	}

	/**
	 * Sends the given touch actions, as one gesture, to the middle of the cell at position.
	 */
	public static void touch(RecyclerView grid, int position, int... actions) {
		View cell = grid.findViewHolderForAdapterPosition(position).itemView;
		// getX and getY are relative to the grid, which is also the frame dispatchTouchEvent
		// expects.
		float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
		// Every event shares this down time, so the grid sees them as one gesture and not as
		// separate touches.
		long down = SystemClock.uptimeMillis();
		for (int action : actions) {
			grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
		}
	}

	@Test
	public void listsTheHiddenFoldersAndATapOpensOne() throws IOException {
		File root = Environment.getExternalStorageDirectory();
		// Two folders qualify: .private, whose name starts with a dot, and Camera, which holds
		// .hidden.png. Camera's shown.jpg is not hidden, and .notes.txt has no listed extension.
		write(new File(root, "Pictures/.private/one.jpg"), "1");
		write(new File(root, "Pictures/.private/two.jpg"), "2");
		write(new File(root, "Camera/.hidden.png"), "3");
		write(new File(root, "Camera/shown.jpg"), "4");
		write(new File(root, "Docs/.notes.txt"), "5");

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the posted work on the main looper so the grid has laid out its cells before they
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView grid = activity.grid;

		assertEquals(2, grid.getChildCount());
		// A set is compared because the test does not fix the scan order.
		assertEquals(new HashSet<String>(Arrays.asList(".private", "Camera")),
				new HashSet<String>(Arrays.asList(name(grid, 0), name(grid, 1))));

		touch(grid, 1, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Show.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra(Show.DIR_INDEX, -1));
		// The cell at the tapped position shows the folder at the same index of the scan list, and
		// Show relies on that match.
		assertEquals(name(grid, 1), MediaScanner.getDirs().get(1).getName());
	}
}
