/*
 * Compresses a single file to GZIP and back by copying through a fixed-size buffer between file
 * streams, with the GZIP streams doing the compression.
 */
package kdw.common.system.file.compression;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kdw.common.io.IOTools;

public class GZIPFileCompression extends AbstractFileCompression implements FileCompression {
	public static final String DEFAULT_EXTENSION = "gz";

	public GZIPFileCompression() {
	}

	@Override
	public void compress(File srcFile, File dstFile) throws IOException {
		BufferedInputStream bInStream = null;
		GZIPOutputStream gOutStream = null;
		try {
			bInStream = new BufferedInputStream(new FileInputStream(srcFile));
			gOutStream = new GZIPOutputStream(new FileOutputStream(dstFile));
			byte[] buffer = new byte[BUFFER_SIZE];
			// read returns -1 only at end of input, and each pass writes readBytes rather than the
			// buffer length, so a final partial chunk is written exactly.
			for (int readBytes; (readBytes = bInStream.read(buffer)) > -1;) {
				gOutStream.write(buffer, 0, readBytes);
			}
		} finally {
			// Closing the GZIPOutputStream finishes the deflate data and writes the GZIP trailer;
			// the output is incomplete until this runs.
			IOTools.closeNullSafe(bInStream, gOutStream);
		}
	}

	@Override
	public void uncompress(File srcFile, File dstFile) throws IOException {
		// The canonical comparison catches the same file reached through different paths. Without
		// it, opening dstFile would truncate the source before it is read, as happens when
		// removeExtension leaves the name unchanged.
		if (srcFile.getCanonicalFile().equals(dstFile.getCanonicalFile())) {
			throw new IOException("cannot uncompress a file onto itself: " + srcFile);
		}
		BufferedOutputStream bOutStream = null;
		FileInputStream inStream = null;
		GZIPInputStream gInStream = null;
		try {
			bOutStream = new BufferedOutputStream(new FileOutputStream(dstFile));
			inStream = new FileInputStream(srcFile);
			gInStream = new GZIPInputStream(inStream);
			byte[] buffer = new byte[BUFFER_SIZE];
			for (int readBytes; (readBytes = gInStream.read(buffer)) > -1;) {
				bOutStream.write(buffer, 0, readBytes);
			}
		} finally {
			// inStream is listed separately because GZIPInputStream reads the header in its
			// constructor. If that throws, gInStream stays null and only this reference closes the
			// file. Closing bOutStream flushes its buffered bytes.
			IOTools.closeNullSafe(bOutStream, gInStream, inStream);
		}
	}

	@Override
	public String getDefaultExtension() {
		return DEFAULT_EXTENSION;
	}
}
