/*
 * Finds hidden media files under a root folder and groups them by folder into the static dirs
 * list. It then copies or deletes chosen files, addressed by folder and file index into that list.
 * scan builds an uppercase extension regex and, only if recursive was set to true, walks the tree.
 * It keeps files whose name starts with a dot or whose folder path contains "/.", provided the
 * extension matches. The constructor resets the static dirs list and save path, so the static
 * export, delete and getDirs methods act on the last constructed scanner. Call setExtensions and
 * setRecursive before scan.
 */
package rabbitfoot.hiddengallery.ui;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import rabbitfoot.hiddengallery.model.Dir;

public class MediaScanner {
	File rootDir;
	/**
	 * Shared by all instances and the static methods. Callers index into it with dirIndex, and
	 * each new scanner replaces it.
	 */
	public static ArrayList<Dir> dirs;
	ArrayList<String> extensions;
	ArrayList<String> extraExts;
	boolean recursive;
	String extRegex;
	static String rootPath;

	public MediaScanner(File rootDir) {
		dirs = new ArrayList<Dir>();
		extensions = new ArrayList<String>();
		extraExts = new ArrayList<String>();
		this.rootDir = rootDir;
		this.recursive = false;
		// rootPath is static but only assigned here, so exportFiles and createSaveDir rely on a
		// scanner having been constructed first.
		rootPath = Environment.getExternalStorageDirectory() + File.separator + "HiddenGallerySaved";
	}

	/**
	 * Copies the selected files of a directory into {@link #rootPath}.
     */
	public static String exportFiles(int dirIndex, Integer[] fileIndexes){
		StringBuffer sb = new StringBuffer();
		sb.append("failed below files \n");
		boolean errFlag = false;
		if(createSaveDir()){
			String newFileName;
			for(int i=0;i<fileIndexes.length;i++){
				// The current millisecond count is put in front of the original name, e.g. a.jpg
				// becomes that number followed by a.jpg. This keeps repeated exports of one file
				// from overwriting each other.
				newFileName = System.currentTimeMillis()+MediaScanner.getFileName(dirs.get(dirIndex).getFile(fileIndexes[i]));
				File newFile = new File(rootPath+File.separator+newFileName);
				try {
					// A failing copy is noted in the message, and the loop goes on with the
					// remaining files.
					copyFile(dirs.get(dirIndex).getFile(fileIndexes[i]), newFile);
				} catch (IOException e) {
					sb.append(MediaScanner.getFileName(dirs.get(dirIndex).getFile(fileIndexes[i]))+",");
					e.printStackTrace();
					errFlag = true;
				}
			}
		} else {
			errFlag = true;
		}
		// On failure, the message lists each failed name followed by a comma; none when the save
		// folder can't be made.
		return (errFlag)?sb.toString():"Success. File(s) saved in "+rootPath;
	}

	public static String getFileName(File f){
		// Takes the text after the last separator, e.g. "/sdcard/.pics/a.jpg" gives "a.jpg". A
		// path ending in a separator gives an empty string.
		return f.getAbsolutePath().substring(f.getAbsolutePath().lastIndexOf(File.separator)+1);
	}

	public static ArrayList<Dir> getDirs(){
		return dirs;
	}

	/**
	 * The nested try-with-resources closes both streams even when a read or write throws, the
	 * output before the input. The destination is created or truncated on open.
	 */
	public static void copyFile(File src, File dst) throws IOException {
	    try (InputStream in = new FileInputStream(src)) {
	        try (OutputStream out = new FileOutputStream(dst)) {
	            // Transfer bytes from in to out
	            byte[] buf = new byte[1024];
	            int len;
	            // read returns -1 at end of stream. With a non-empty buffer it never returns 0, so
	            // the loop ends only at the end of the file.
	            while ((len = in.read(buf)) > 0) {
	                out.write(buf, 0, len);
	            }
	        }
	    }
	}

	private boolean matchesExtension(String filename) {
		// Only the text after the last dot is tested, e.g. "a.tar.gz" tests "GZ", and a name with
		// no dot is rejected. matches needs the whole extension to match. With an empty extRegex,
		// only an empty extension matches, i.e. a name ending in a dot.
		int dotpos = filename.lastIndexOf(".");
		boolean res = false;
		if (dotpos != -1) {
			String ext = filename.substring(dotpos + 1);
			res = ext.toUpperCase().matches(extRegex);
		}
		return res;
	}

	/**
	 * Deletes the selected files of one Dir and drops them from its list. For indexes [4,1,7]
	 * where 7 fails, the array becomes [4,1,-1], sorts to [-1,1,4], and entries 4 then 1 are
	 * removed. The caller's array is changed in place.
	 */
	public static String deleteFiles(int dirIndex, Integer[] fileIndexes){
		StringBuffer sb = new StringBuffer();
		sb.append("Failed below files\n");
		boolean delErr = false;
		for(int i=0;i<fileIndexes.length;i++){
			if(!dirs.get(dirIndex).getFile(fileIndexes[i]).delete()){
				delErr = true;
				sb.append(MediaScanner.getFileName(dirs.get(dirIndex).getFile(fileIndexes[i]))+",");
				fileIndexes[i] = -1;
			}

		}
		// failed entries sort to the front, so removal from the end stops at them
		Arrays.sort(fileIndexes);
		// Removing from the highest index down keeps earlier removals from shifting indexes still
		// to be removed. intValue() picks remove(int) rather than remove(Object).
		for(int i = fileIndexes.length-1; i>=0 && fileIndexes[i] != -1; i--){
			dirs.get(dirIndex).getFiles().remove(fileIndexes[i].intValue());
		}

		return (delErr)?sb.toString():"Success. File(s) Deleted";
	}

	private void scanDirectory(File directory) {
		// The Dir takes its name from the last path component.
		Dir d = new Dir(getFileName(directory));
		d.setPath(directory.getAbsolutePath());
		// listFiles gives null for a folder that can't be read, which is then skipped.
		File[] files = directory.listFiles();
		for (final File file : (files == null) ? new File[0] : files) {
			// Each subfolder gets its own Dir. It is added to dirs before its parent, because the
			// recursion finishes before the parent is added.
			if (file.isDirectory())
				scanDirectory(file);
			else {
				String fileName = getFileName(file);
				// The "/." test is on the full absolute path, so every folder anywhere under a
				// dot-folder counts as hidden and all its matching files are kept.
				if (fileName.startsWith(".") || d.getPath().contains("/.")) {
					if (matchesExtension(fileName))
						d.addFile(file);
				}
			}
		}
		// Folders with no matching files are left out. DirAdapter's getFile(0) depends on this.
		if (d.getFileCount() > 0)
			dirs.add(d);
	}

	public static boolean createSaveDir(){

		boolean success = true;
		File dir = new File(rootPath);
		if (!dir.exists()) {
			// A failed mkdirs makes exportFiles report failure without trying any copy.
			success = dir.mkdirs();
		}

		return success;
	}

	/**
	 * Extensions ["jpg","mp4"] give "(JPG|MP4)". An empty list gives "".
	 */
	private void buildExtRegex() {
		StringBuffer regex = new StringBuffer();
		regex.append("(");
		if (extensions.size() == 0) {
			extRegex = "";
		} else {
			for (int i = 0; i < extensions.size(); i++) {
				regex.append(extensions.get(i).toUpperCase() + "|");
			}
			// Drops the "|" left after the last extension.
			regex.deleteCharAt(regex.length() - 1);
			extRegex = regex.append(")").toString();
		}
	}

	public void setExtensions(ArrayList<String> allowedExts) {
		// The list is stored as given and only read when scan builds the regex, so changes made
		// before scan still take effect.
		this.extensions = allowedExts;
	}

	public void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}

	public void scan() {
		// scan appends to dirs without clearing it, so scanning twice on one instance lists
		// folders twice. Only the constructor resets the list.
		buildExtRegex();
		if (recursive)
			scanDirectory(rootDir);
	}

	@Override
	public String toString() {
		return "MediaScanner{" +
				", extRegex='" + extRegex + '\'' +
				"dirs=" + dirs.toString() +
				'}';
	}

	public static int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Converts using the display density and rounds, e.g. 8 dp at density 2.0 gives 16 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
	}

}
