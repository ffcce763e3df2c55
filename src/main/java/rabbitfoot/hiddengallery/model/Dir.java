/*
 * Holds one folder's display name, absolute path and the files collected for it. MediaScanner
 * creates it with the name, sets the path, then appends matching files in listing order.
 */
package rabbitfoot.hiddengallery.model;

import java.io.File;
import java.util.ArrayList;

public class Dir {
	String name;
	ArrayList<File> files;
	String path;

	public Dir(String name) {
		this.name = name;
		files = new ArrayList<File>();
	}

	/**
	 * Throws IndexOutOfBoundsException when the index is outside the list, including on an empty
	 * Dir.
	 */
	public File getFile(int i) {
		return files.get(i);
	}

	public String getName() {
		return name;
	}

	public void addFile(File file) {
		files.add(file);
	}

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the live list, so removals made through it, as deleteFiles does, change this Dir.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

	public int getFileCount() {
		return files.size();
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		return "Dir{" +
				"name='" + name + '\'' +
				", files=" + files +
				", path='" + path + '\'' +
				'}';
	}
}
