/*
 * Before each test, writes three media files into a dot-named folder, opens it from the main
 * screen, and starts Show with the intent the tap produced. The tests then drive taps, long
 * presses and dialog choices in Show. files is the scanner's own list for that folder, so indexOf
 * gives the current grid positions even after deletions.
 */
package rabbitfoot.hiddengallery.View;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import rabbitfoot.hiddengallery.MainActivity;
import rabbitfoot.hiddengallery.R;
import rabbitfoot.hiddengallery.ui.MediaScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rabbitfoot.hiddengallery.MainActivityTest.gridOf;
import static rabbitfoot.hiddengallery.MainActivityTest.touch;
import static rabbitfoot.hiddengallery.ui.MediaScannerTest.write;

@RunWith(RobolectricTestRunner.class)
public class ShowTest {
	/**
	 * The controller is kept so the delete test can bring the main screen back and make it rescan.
	 */
	ActivityController<MainActivity> main;
	Show show;
	List<File> files;
	File image, video;

	/**
	 * Advancing the looper clock by a second lets delayed callbacks run, such as the long-press
	 * timeout.
	 */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Before
	public void openTheFolder() throws IOException {
		// The folder name starts with a dot, so all three files count as hidden whatever their
		// names.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/.album");
		image = write(new File(dir, "a.jpg"), "image bytes");
		write(new File(dir, "b.png"), "png");
		video = write(new File(dir, "clip.mp4"), "video");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		touch(gridOf(main.get()), 0, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		// Pausing and stopping the main screen means a later resume runs onResume, and so a new
		// scan.
		main.pause().stop();
		show = Robolectric.buildActivity(Show.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		settle();
		files = MediaScanner.getDirs().get(0).getFiles();
	}

	View cell(File file) {
		return show.grid.findViewHolderForAdapterPosition(files.indexOf(file)).itemView;
	}

	/**
	 * Sending DOWN, then waiting a second before UP, lets the long press fire. The dialog's option
	 * view is then found by its tag, which is the option text.
	 */
	void pressAndChoose(File file, String option) {
		touch(show.grid, files.indexOf(file), MotionEvent.ACTION_DOWN);
		settle();
		touch(show.grid, files.indexOf(file), MotionEvent.ACTION_UP);
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(option).performClick();
		settle();
	}

	@Test
	public void showsTheFolderWithAVideoMarkOnlyOnVideos() {
		assertEquals(".album", show.getTitle().toString());
		assertEquals(3, show.grid.getChildCount());
		assertEquals(View.VISIBLE, cell(video).findViewById(R.id.ic_vid).getVisibility());
		assertEquals(View.INVISIBLE, cell(image).findViewById(R.id.ic_vid).getVisibility());
	}

	@Test
	public void aTapSelectsAFileAndASecondTapClearsIt() {
		// Selected cells are drawn with this colour. The second tap must bring back a different
		// one.
		int dark = show.getResources().getColor(R.color.cardview_dark_background);
		int position = files.indexOf(image);
		touch(show.grid, position, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		settle();
		assertTrue(Show.t.contains(position));
		assertEquals(dark, ((ColorDrawable) cell(image).findViewById(R.id.child_card).getBackground()).getColor());

		touch(show.grid, position, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		settle();
		assertTrue(Show.t.isEmpty());
		assertFalse(dark == ((ColorDrawable) cell(image).findViewById(R.id.child_card).getBackground()).getColor());
	}

	@Test
	public void infoShowsTheNameAndSize() {
		pressAndChoose(image, "Info");
		Dialog info = ShadowDialog.getLatestDialog();
		String text = ((TextView) info.findViewById(android.R.id.message)).getText().toString();
		assertTrue(text.contains("Name : a.jpg"));
		// The 11-byte file is expected to show as 0 kB.
		assertTrue(text.contains("Size : 0 kB"));
	}

	@Test
	public void exportCopiesTheSelectedFiles() {
		// Both taps add to the selection, so Export acts on image and video, and two copies are
		// expected.
		touch(show.grid, files.indexOf(image), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		touch(show.grid, files.indexOf(video), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		pressAndChoose(video, "Export");
		File saved = new File(Environment.getExternalStorageDirectory(), "HiddenGallerySaved");
		assertEquals("Success. File(s) saved in " + saved.getPath(), ShadowToast.getTextOfLatestToast());
		assertEquals(2, saved.listFiles().length);
	}

	@Test
	public void deleteRemovesFilesAndAnEmptiedFolderLeavesTheMainScreen() {
		// Nothing is selected, so Delete acts on the pressed image alone, leaving two files.
		pressAndChoose(image, "Delete");
		assertFalse(image.exists());
		assertEquals(2, show.grid.getChildCount());
		assertEquals("Success. File(s) Deleted", ShadowToast.getTextOfLatestToast());

		// After the first delete, the two remaining files sit at positions 0 and 1. Selecting both
		// and deleting empties the folder.
		touch(show.grid, 0, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		touch(show.grid, 1, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		pressAndChoose(video, "Delete");
		assertEquals(0, show.grid.getChildCount());
		assertTrue(Show.t.isEmpty());

		// Resuming rescans storage. The emptied folder no longer qualifies, so the main grid has
		// no items.
		main.restart().resume();
		settle();
		assertEquals(0, gridOf(main.get()).getAdapter().getItemCount());
	}
}
