/*
 * Modes for a file picker: one file, several files, a directory, or a directory and file.
 */
package unnamed;

public enum PickMode {
	PickFile,
	PickMultipleFiles,
	PickDirectory,
	PickDirectoryAndFile;
}
