package utils;

import java.io.File;

/** Accepts the files whose name ends with a given extension, e.g. ".jamDB". */
public class FileFilter implements java.io.FileFilter {

	private String extension;

	public FileFilter(String extension) {
		this.extension = extension;
	}

	@Override
	public boolean accept(File f) {
		return f.isFile() && f.getName().endsWith(extension);
	}
}
