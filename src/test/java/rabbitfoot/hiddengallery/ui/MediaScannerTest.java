/*
 * Writes files under Robolectric's external storage and runs MediaScanner over them. It checks
 * which files count as hidden media, and how deleteFiles and exportFiles report success and
 * failure. write is shared with the activity tests. Results come from the static
 * MediaScanner.getDirs, so each test scans before acting.
 */
package rabbitfoot.hiddengallery.ui;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import rabbitfoot.hiddengallery.model.Dir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaScannerTest {

	/**
	 * Creates any missing parent folders first and returns the file, so callers can keep it for
	 * later checks.
	 */
	public static File write(File f, String content) throws IOException {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(content.getBytes());
		}
		return f;
	}

	/**
	 * Only jpg and png are accepted here, which is why .notes.txt is left out below.
	 */
	static ArrayList<Dir> scan(File root) {
		MediaScanner scanner = new MediaScanner(root);
		scanner.setExtensions(new ArrayList<String>(Arrays.asList("jpg", "png")));
		scanner.setRecursive(true);
		scanner.scan();
		return MediaScanner.getDirs();
	}

	@Test
	public void scanKeepsOnlyHiddenMediaOfTheGivenExtensions() throws IOException {
		File root = Environment.getExternalStorageDirectory();
		// A file counts when its own name or its folder's name starts with a dot. Upper.JPG is
		// kept, so the extension match ignores case. visible/plain.jpg and open/plain.png are
		// hidden by neither.
		File ownName = write(new File(root, "visible/.own.png"), "a");
		write(new File(root, "visible/plain.jpg"), "b");
		write(new File(root, "visible/.notes.txt"), "c");
		File inDotFolder = write(new File(root, ".secret/Upper.JPG"), "d");
		write(new File(root, "open/plain.png"), "e");

		ArrayList<Dir> dirs = scan(root);
		// Sorted by name because the scan order is not part of what is checked.
		dirs.sort((x, y) -> x.getName().compareTo(y.getName()));

		assertEquals(2, dirs.size());
		assertEquals(".secret", dirs.get(0).getName());
		assertEquals(Arrays.asList(inDotFolder), dirs.get(0).getFiles());
		assertEquals("visible", dirs.get(1).getName());
		assertEquals(Arrays.asList(ownName), dirs.get(1).getFiles());
	}

	@Test
	public void scanOfAFolderThatCannotBeListedFindsNothing() {
		// A folder that does not exist gives an empty list rather than an error.
		assertTrue(scan(new File(Environment.getExternalStorageDirectory(), "missing")).isEmpty());
	}

	@Test
	public void deleteKeepsAndNamesTheFileThatCannotBeDeleted() throws IOException {
		File root = Environment.getExternalStorageDirectory();
		File a = write(new File(root, ".d/a.jpg"), "a");
		File gone = write(new File(root, ".d/b.jpg"), "b");
		File c = write(new File(root, ".d/c.jpg"), "c");
		scan(root);
		ArrayList<File> files = MediaScanner.getDirs().get(0).getFiles();
		// Sorting maps positions 0, 1 and 2 to a, b and c.
		files.sort(null);
		// Removing b beforehand makes its delete fail.
		gone.delete();

		String message = MediaScanner.deleteFiles(0, new Integer[] {2, 1, 0});

		// Each failed name is followed by a comma after the header line.
		assertEquals("Failed below files\nb.jpg,", message);
		// The failed file stays in the folder's list, and the deleted ones are removed from it.
		assertEquals(Arrays.asList(gone), files);
		assertFalse(a.exists());
		assertFalse(c.exists());
	}

	@Test
	public void exportCopiesTheFilesIntoTheSaveFolder() throws IOException {
		File root = Environment.getExternalStorageDirectory();
		write(new File(root, ".d/.pic.png"), "picture bytes");
		scan(root);

		String message = MediaScanner.exportFiles(0, new Integer[] {0});

		File saved = new File(root, "HiddenGallerySaved");
		assertEquals("Success. File(s) saved in " + saved.getPath(), message);
		File[] copies = saved.listFiles();
		assertEquals(1, copies.length);
		// Only the end of the copy's name is checked, so any prefix is allowed. The bytes must
		// match exactly.
		assertTrue(copies[0].getName().endsWith(".pic.png"));
		assertArrayEquals("picture bytes".getBytes(), Files.readAllBytes(copies[0].toPath()));
	}

	@Test
	public void exportFailsWhenTheSaveFolderCannotBeMade() throws IOException {
		File root = Environment.getExternalStorageDirectory();
		write(new File(root, ".d/.pic.png"), "picture bytes");
		scan(root);
		// The save path now lies under a regular file, so the save folder cannot be created.
		MediaScanner.rootPath = new File(write(new File(root, "plain"), "a file"), "saved").getPath();

		assertEquals("failed below files \n", MediaScanner.exportFiles(0, new Integer[] {0}));
	}
}
