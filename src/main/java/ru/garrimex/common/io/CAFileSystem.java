/*
 * Wraps a single File held in mFile, with path queries and recursive directory creation and
 * deletion. Static helpers copy a stream to a file, split paths and check free space. The instance
 * methods that test mFile for null return false or null when no path is set. getPath,
 * getAbsolutePath and the instance checkFreeSpace do not test for null, so setPath or setFile must
 * come first.
 */
package ru.garrimex.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class CAFileSystem  {
	protected File mFile;

	public void setPath(String path) {
		mFile = new File(path);
	}
	
	public void setFile(File file) {
		mFile = file;
	}
	
	public String getPath() {
		return mFile.getPath();
	}
	
	public String getAbsolutePath() {
		return getCanonicalPath(mFile);
	}
	
	public boolean exists() {
		return mFile != null && mFile.exists();
	}
	
	/**
	 * Returns a child only when mFile is an existing directory; it does not check that the child
	 * itself exists.
	 */
	public File getFile(String filename) {
		return mFile != null && mFile.exists() && mFile.isDirectory() ? new File(mFile, filename) : null;
	}
	
	/**
	 * mkdirs returns false when the directory already exists, so false does not always mean
	 * failure.
	 */
	public boolean createDirectoryRecursive() {
		return mFile != null && mFile.mkdirs();
	}
	
	/**
	 * Deletes children depth first. Once one child fails, res stays false, the remaining children
	 * are skipped by short-circuit, and the directory itself is kept.
	 */
	private boolean deleteDirectory(File file) {
		boolean result = true;
		boolean res = true;
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				if (res && deleteDirectory(child)) {
					res = true;
				} else {
					res = false;
				}
			}
		}
		return res && file.delete() ? result : false;
	}
    
	public boolean deleteDirectoryWithFilesRecursive() {
		return mFile != null && deleteDirectoryWithFiles(mFile);
	}
	
	/**
	 * Recurses into the children, then hands the emptied directory to deleteDirectory. A path that
	 * is neither a directory nor a file, for example one that does not exist, counts as success.
	 */
	private boolean deleteDirectoryWithFiles(File file) {
		boolean res = true;
		if(file.isDirectory()) {
			for(File child : file.listFiles()) {
				if(res && deleteDirectoryWithFiles(child)) {
					res = true;
				} else {
					res = false;
				}
			}
			if(res && deleteDirectory(file)) {
				res = true;
			} else {
				res = false;
			}
		} else if(file.isFile()) {
			if(res && file.delete()) {
				res = true;
			} else {
				res = false;
			}
		}
	    return res;
	}
	
	public static boolean copyFile(InputStream myInput, File file) throws IOException {
		return copyFile(myInput, getCanonicalPath(file));
	}
	
	/**
	 * Copies in 4 KB chunks. A path ending in lowercase "zip" is written gzip-compressed, and
	 * finish() writes the gzip trailer before flush. Both streams are closed in every case and
	 * close errors are ignored, so the method returns true or throws.
	 */
	public static boolean copyFile(InputStream myInput, String path) throws IOException {
		try {
			OutputStream myOutput = new FileOutputStream(path);
			
			boolean isForZip = "zip".equals(getFileExtension(path));
			if(isForZip) {
				myOutput = new GZIPOutputStream(myOutput);
			}
			
			try {
				byte[] buffer = new byte[4096];
				int length;
		    	while ((length = myInput.read(buffer))>0) {
		    		myOutput.write(buffer, 0, length);
		    	}
		    	if(isForZip) {
		    		((GZIPOutputStream) myOutput).finish();
		    	}
		    	myOutput.flush();
	    	} finally {
	    		try { myOutput.close(); } catch(Exception e1) {}
	    	}
	    } finally {
	    	try { myInput.close(); } catch(Exception e1) {}
	    }
	    return true;			
	}
	
	/**
	 * Takes the text after the last '/'. For example, "a/b.txt" gives "b.txt", while "b.txt" or
	 * null gives "".
	 */
	public static String getFileName(String path) {
		String name;
		if (path == null || path.lastIndexOf("/") == -1) {
			name = "";
 		} else {
 			int index = path.lastIndexOf("/");
 			name = path.substring(index + 1, path.length());
		}
		return name;
	}

	/**
	 * Falls back to the absolute path when canonical resolution throws IOException.
	 */
	public static String getCanonicalPath(File file) {
		String canonicalPath;
		try {
			canonicalPath = file.getCanonicalPath();
		} catch (IOException e) {
			canonicalPath = file.getAbsolutePath();
		}
		return canonicalPath;
	}
	
	/**
	 * The dot is searched for in the whole path, not only the name, so "song.zip" gives "zip" and
	 * a path with no dot gives "".
	 */
	public static String getFileExtension(String path) {
		String ext;
		if (path != null && path.lastIndexOf(".") != -1) {
			int index = path.lastIndexOf(".");
			ext = path.substring(index + 1, path.length());
		} else ext = "";
		return ext;
	}
	
	public boolean checkFreeSpace(long size) {
		return checkFreeSpace(mFile, size);
	}
	
	public static boolean checkFreeSpace(String folder, long size) {
		File file = new File(folder);
		return checkFreeSpace(file, size);
	}
	
	/**
	 * A non-directory is replaced by its parent, so a file that does not exist yet can be checked.
	 * Example: total 64,000,000,000, free 1,000,000,000, size 940,000,000 leaves 60,000,000; times
	 * 1000 gives 60,000,000,000, which is not above the total, so the result is false. A null
	 * parent also gives false.
	 */
	public static boolean checkFreeSpace(File folder, long size) {
		boolean result = false;
		if (!folder.isDirectory()) {
			folder = folder.getParentFile();
		}
		if (folder != null) {
			long totalSpace = folder.getTotalSpace();
			long freeSpace = folder.getFreeSpace() - size;
			// Remaining free space must exceed 1/1000 of the total
			if ((freeSpace * 1000L) > totalSpace) {
				result = true;
			}
		}
		return result;
	}
}
