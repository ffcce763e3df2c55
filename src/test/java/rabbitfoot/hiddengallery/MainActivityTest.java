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

	static String name(RecyclerView grid, int child) {
		return ((TextView) grid.getChildAt(child).findViewById(R.id.dir_name)).getText().toString();
	}

	static void tap(View view, int action, long downTime, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void listsTheHiddenFoldersAndATapOpensOne() throws IOException {
		File root = Environment.getExternalStorageDirectory();
		write(new File(root, "Pictures/.private/one.jpg"), "1");
		write(new File(root, "Pictures/.private/two.jpg"), "2");
		write(new File(root, "Camera/.hidden.png"), "3");
		write(new File(root, "Camera/shown.jpg"), "4");
		write(new File(root, "Docs/.notes.txt"), "5");

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView grid = activity.grid;

		assertEquals(2, grid.getChildCount());
		assertEquals(new HashSet<String>(Arrays.asList(".private", "Camera")),
				new HashSet<String>(Arrays.asList(name(grid, 0), name(grid, 1))));

		View cell = grid.getChildAt(1);
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		tap(grid, MotionEvent.ACTION_DOWN, down, x, y);
		tap(grid, MotionEvent.ACTION_UP, down, x, y);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Show.class.getName(), started.getComponent().getClassName());
		int index = started.getIntExtra(Show.DIR_INDEX, -1);
		assertEquals(name(grid, 1), MediaScanner.getDirs().get(index).getName());
	}
}
