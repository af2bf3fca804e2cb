package kdw.common.system.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import kdw.common.io.IOTools;

/**
 * uses stream approach to move/copy files. Nothing fancy or clever here,
 * just stream based.
 *
 */
public final class FileMovement {

	private FileMovement() {
	}

	/**
	 * copies sourceFile to destFile in same order as specified
	 * 
	 * @param sourceFile
	 * @param destFile
	 * @throws IOException
	 */
	public static void copy(File sourceFile, File destFile) throws IOException {
		// validate arguments
		FileValidation.exists( sourceFile, "no such source file: " );
		FileValidation.canRead( sourceFile, "cannot read source file: " );
		
		// if source file is a directory and dest is a file... don't know how, error out
		if( sourceFile.isDirectory() && destFile.isFile())
			throw new IllegalArgumentException("can not copy directory into file");
		
		// if copying directory to directory just recurse w/file pairs
		if( sourceFile.isDirectory()) {
			FileIO.createDirectory( destFile );
			// listFiles returns null when the directory cannot be listed, which makes this loop
			// throw NullPointerException.
			for( File file : sourceFile.listFiles() ) {
				File dest = new File( destFile, file.getName() );
				copy( file, dest );
			}
		}
		// else if destination is directory, build paths, then copy
		else if( destFile.isDirectory() ) {
			// Copying into an existing directory keeps the source's own name, as "cp file dir/"
			// does.
			File realDestination = new File( destFile, sourceFile.getName() );
			copy( sourceFile, realDestination );
		}
		// both are files, just pipe copy content
		else {
			// The two true flags are passed to IOTools.pipe as given.
			try (FileInputStream inStream = new FileInputStream( sourceFile )) {
				IOTools.pipe( inStream, new FileOutputStream( destFile ), true, true);
			}
		}
	}

	/**
	 * moves source file to destination specified by destFile.
	 * If this fails a copy/delete approach will be used. 
	 * 
	 * @param sourceFile
	 * @param destFile
	 * @throws IOException
	 */
	public static void move(File sourceFile, File destFile) throws IOException  {
		// renameTo returns false rather than throwing, and it commonly fails across file systems.
		boolean result = sourceFile.renameTo( destFile );
		if( ! result ) {
			// rename can fail, e.g. across disks or file systems
			copyMove(sourceFile, destFile);
		}
	}
	
	/**
	 * Simple move source file to destination specified by destFile.
	 * Uses copy/delete approach. 
	 * 
	 * @param sourceFile
	 * @param destFile
	 * @throws IOException
	 */
	public static void copyMove( File sourceFile, File destFile) throws IOException  {
		FileValidation.isNotDirectory( sourceFile, "Source file cannot be a directory " );
		FileValidation.exists( sourceFile, "Source file does not exist " );
		
		// just copy/write destFile, then delete source file
		FileMovement.copy( sourceFile, destFile );
		// Checks only that the destination exists, not that it is complete.
		if (destFile.exists()) {
			if (!sourceFile.delete( ))
				throw new IOException("unable to delete source file " + sourceFile);
		} else {
			// if destFile was not found or copy failed
			throw new IOException("unable to create destination file " + destFile);
		}
	}

}
