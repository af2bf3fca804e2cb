package kdw.common.system.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import kdw.common.io.IOTools;
import kdw.common.secure.digest.Hexadecimal;
import kdw.common.string.StringTools;
import kdw.common.system.Conditions;
import kdw.common.system.file.filters.AnyFileFilter;

public class FileIO {
	private static final Logger LOG = Logger.getLogger(FileIO.class.getName());
	
	public final static String ENCODING_UTF8 = "UTF-8";
		/**
	 * does file or directory exist?
	 * @param fileName  name of file
	 * @return true if exists
	 */
	public static boolean doesExist( String fileName ) {
		File f = new File( fileName );
		return f.exists();
	}
	
	/**
	 * Reads the whole file's contents and returns those contents as a String.
	 * 
	 * @param charSetName
	 *            - must be compatible with Charset. Examples include UTF-8,
	 *            US-ASCII, UTF-16
	 * @return
	 * @throws IOException
	 */
	public static String getContent(File file, String charSetName) throws IOException {
		// The whole file is decoded at once, so it is bounded by the Integer.MAX_VALUE check in
		// getBytes.
		return new String(FileIO.getBytes(file), charSetName);
	}

	/**
	 * simple file reader method, for simple files. Use with caution,
	 * does not handle binary, large or unparseable files.... 
	 * 
	 * @param regexp
	 *            - regular expression used by String.split
	 * @param charSetName
	 * 
	 * @return
	 * @throws IOException
	 */
	public static List<String> getParts(File file, String regexp, String charSetName) throws IOException {
		String content = getContent( file, charSetName );
		// A limit of -1 keeps trailing empty strings, so "a,b," split on "," gives three parts: a,
		// b and an empty string.
		return Arrays.asList(content.split(regexp, -1));
	}

	/**
	 * This method uses java.io.InputStreamReader to open and read the file's
	 * contents, and returns those contents as a String, up to maxCharCount characters.
	 * 
	 * @param charSetName
	 *            - must be compatible with Charset. Examples include UTF-8,
	 *            US-ASCII, UTF-16
	 * @return
	 * @throws IOException
	 */
	public static String getContent(File file, String charSetName, long maxCharCount) throws IOException {
		FileValidation.canRead(file);

		StringBuilder buffer = new StringBuilder();
		BufferedReader bReader = null;
		try {
			InputStreamReader iStreamReader = new InputStreamReader(new FileInputStream(file), charSetName);
			bReader = new BufferedReader(iStreamReader);
			long count = 0;
			int c = 0;
			// count is compared with != rather than <, so a maxCharCount of 0 or less never
			// matches and the whole file is read.
			while (((c = bReader.read()) >= 0) && (count != maxCharCount)) {
				// Characters outside the BMP arrive as two surrogate chars and each one counts
				// toward maxCharCount.
				buffer.append((char) c);
				count++;
			}

		} finally {
			IOTools.closeNullSafe(bReader);
		}
		return buffer.toString();
	}

	/**
	 * Returns the contents of the file 'file' in a byte array. Note: this method handles any
	 * file size, up to the max array size.
	 * 
	 * @param file
	 *            the file to open for reading
	 * @return a byte array containing the contents of the file
	 * @throws IOException
	 *             thrown if the file cannot be read
	 */
	public static byte[] getBytes( File file ) throws IOException {
		FileValidation.canRead(file);

		long fileLength = file.length();
		// A Java array holds at most Integer.MAX_VALUE elements, so larger files cannot be read
		// into one array.
		if( fileLength > Integer.MAX_VALUE )
			throw new IOException( "file is too large for single read " + fileLength );
		byte[] bytes = new byte[(int) fileLength];

		FileInputStream stream = null;
		try {
			stream = new FileInputStream( file );
			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked, so the loop keeps going until the array is
			// full or end of stream is reached.
			while (bytes.length - offset > 0 && numRead != -1) {
				numRead = stream.read( bytes, offset, bytes.length - offset );
				// On end of stream numRead is -1, which lowers offset, but the loop ends at that
				// point so the array is still returned.
				offset += numRead;
			}
		}finally {
			IOTools.closeNullSafe( stream );
		}
		return bytes;
	}

	/**
	 * read bytes from file (as much as is possible), up to the number of bytes specified by size. 
	 * Returned byte array might be smaller than size.
	 * 
	 * @param file
	 *            : file to open
	 * @param maxByteCount
	 *            : size to read, if file is smaller less will be returned
	 * @return array of bytes read from the file
	 * @throws IOException
	 *             : if file cannot be read
	 */
	public static byte[] getBytes( File file, int maxByteCount ) throws IOException {
		byte[] results = null;

		FileValidation.canRead(file);
		
		// A negative maxByteCount makes this allocation throw NegativeArraySizeException.
		byte[] buffer = new byte[maxByteCount];
		FileInputStream stream = null;
		try {
			stream = new FileInputStream( file );
			// A single read may fill less than the buffer even before end of file, so the result
			// may be shorter than both the file and maxByteCount.
			int read = stream.read( buffer );
			// end of stream right away (empty file) yields no bytes
			if (read < 0)
				read = 0;
			results = new byte[read];
			System.arraycopy( buffer, 0, results, 0, read );
		} finally {
			IOTools.closeNullSafe( stream );
		}
		return results;
	}

	/**
	 * write entire byte array to specified file.
	 * 
	 * @param file
	 *            : where to write byte
	 * @param bytes
	 *            : data to write
	 * @throws IOException
	 *             : if cannot write to file
	 */
	public static void writeBytes( File file, byte[] bytes ) throws IOException {
		FileValidation.canWrite(file);
		
		BufferedOutputStream bufferedOutStream = null;
		try {
			FileOutputStream fStream = new FileOutputStream( file );
			bufferedOutStream = new BufferedOutputStream( fStream );
			bufferedOutStream.write( bytes );
		} finally {
			IOTools.closeNullSafe( bufferedOutStream );
		}
	}

	/**
	 * write all bytes until EOS encountered and write output to specified file.
	 * 
	 * @param file
	 *            : where to write byte
	 * @param inStream
	 *            : stream providing bytes to write to file
	 * @throws IOException
	 *             : if cannot write to file
	 */
	public static void writeBytes( File file, InputStream inStream  ) throws IOException {
		FileValidation.canWrite(file);

		BufferedOutputStream bufferedOutStream = null;
		try {
			FileOutputStream fStream = new FileOutputStream( file );
			bufferedOutStream = new BufferedOutputStream( fStream );
			int b;
			while ((b = inStream.read()) != -1) {
				bufferedOutStream.write( b );
			}
		} finally {
			// The caller's input stream is closed here too, so it must not be used after this
			// call.
			IOTools.closeNullSafe( bufferedOutStream, inStream );
		}
	}

		
	/**
	 * compute/find file's digest-sum using supplied algorithm/provider (algorithms
	 * include MD5, MD2, SHA-1, SHA-256, ...)
	 * 
	 * @param file
	 * @param algorithmName -- MD5, MD2, SHA-1, SHA-256, ...
	 * @return hex string of digest
	 */
	public static String digest( File file, String algorithmName ) throws IOException, NoSuchAlgorithmException {
		FileValidation.canRead( file );
		BufferedInputStream bStream = null;
		String results = null;
		try {
			bStream = new BufferedInputStream( new FileInputStream( file ) );
			MessageDigest digest = MessageDigest.getInstance( algorithmName );
			byte[] bytes = new byte[4096];
			int read;
			// Stops when read returns 0 or less; with a non-empty buffer a blocking stream returns
			// 0 only at end of stream, signalled as -1.
			while ((read = bStream.read( bytes )) > 0) {
				digest.update( bytes, 0, read );
			}
			byte[] hash = digest.digest();
			results = Hexadecimal.toHex( hash );
		} finally {
			IOTools.closeNullSafe( bStream );
		}
		return results;
	}

	/**
	 * compute/find file's MD5 digest-sum
	 * 
	 * @param f
	 * @return hex string of digest using algorithm/provider MD5
	 */
	public static String digestMD5( File f ) throws IOException {
		String results = null;
		try {
			// Every Java platform must provide MD5, so the catch below is not expected to run.
			results = digest( f, "MD5" );
		} catch (NoSuchAlgorithmException e) {
			LOG.log( Level.SEVERE, "algorithm should always be available", e );
			throw new IOException( e );
		}
		return results;
	}


	/**
	 * replace one or more literal strings in file.
	 * 
	 * @param file
	 * @param charSetName
	 *            -- must be compatible with Charset. Examples include UTF-8,
	 *            US-ASCII, UTF-16
	 * @param replaceMap - map of one or more find/replace strings
	 */
	public static void findAndReplace( File file, String charSetName, Map<String, String> replaceMap ) throws IOException {
		String content = FileIO.getContent( file, charSetName );
		String copy = content;
		// Replacements run one after another on the text so far, so a later key can match text
		// produced by an earlier value. The map's iteration order decides the result.
		for (String find : replaceMap.keySet()) {
			String replace = replaceMap.get( find );
			content = StringTools.replaceAll( content, find, replace );
		}
		// Nothing is written if the result is empty or unchanged; this leaves the file untouched
		// when no key matched.
		if (StringTools.isNotEmpty( content ) && (!copy.equals( content ))) {
			FileIO.writeBytes( file, content.getBytes( charSetName ) );
		}
	}
	
	/**
	 * counts number of occurrences of some string in a file.
	 * 
	 * @param file
	 * @param encoding
	 * @param searchText
	 *            - literal string (not regex) to match/search for
	 * @return
	 * @throws IOException
	 */
	public static long countOccurs( File file, String encoding, String searchText )
			throws IOException {
		FileValidation.canRead(file);
		Conditions.checkArgument( StringTools.isNotEmpty(searchText), "search string cannot be empty" );
		
		long resultCount = 0;
		InputStreamReader reader = null;
		try {
			int searchTextLen = searchText.length();
			final int BUFFER_SIZE = 4096;
			
			// Space for the last searchTextLen-1 chars of the previous chunk sits in front of each
			// new chunk, so a match that spans two chunks is still found. Example: with a 3-char
			// search text, 2 chars are carried over.
			int bufferSize = BUFFER_SIZE + (searchTextLen - 1);
			char[] readBuffer = new char[bufferSize];
			reader = new InputStreamReader( new BufferedInputStream( new FileInputStream( file ) ), encoding );
			// carried chars at the head of the buffer that a counted match already used
			int skip = 0;
			while (true) {
				// A reader may return fewer than BUFFER_SIZE chars before end of stream, so only end of
				// stream ends the loop.
				int read = reader.read( readBuffer, searchTextLen - 1, BUFFER_SIZE );
				// end of stream: nothing new was read
				if (read < 0)
					read = 0;
				String searchString = new String( readBuffer, 0, read + (searchTextLen - 1) );
				int index = skip;
				int matchEnd = 0;
				// Moving past the whole match counts non-overlapping matches only: "aa" appears
				// once in "aaa".
				while ((index = searchString.indexOf( searchText, index )) > -1) {
					resultCount++;
					index += searchTextLen;
					matchEnd = index;
				}
				if (read == 0)
					return resultCount;
				// shift last searchTextLen-1 chars to head of buffer(copy within)
				int srcPos = read;
				// A match that ended inside the carried tail has used those chars already.
				skip = Math.max( 0, matchEnd - srcPos );
				System.arraycopy( readBuffer, srcPos, readBuffer, 0, searchTextLen - 1 );
			}

		} finally {
			IOTools.closeNullSafe( reader );
		}
	}


	/**
	 * Delete files in directory tree (subtree only), contained in the specified
	 * directory and meeting filter criteria.
	 * 
	 * @param directory - directory to clear/delete content from
	 * @param filter    - only delete files that are accepted by filter
	 * @param maxDepth  - maximum depth to recurse into sub-tree(s). Value 0 means
	 *                  only search in current directory, 1 means examine files in
	 *                  current directory plus one level deeper in sub-directory(s).
	 *                  -1 means recursive to any depth
	 * @return - true if successful
	 */
	public static boolean deleteRecursive(File directory, FileFilter filter, int maxDepth) {
		boolean result = true;
		
		// The list puts a directory before its contents, so reversing it deletes files and
		// subdirectories before their parents.
		List<File> files = FileFind.find( directory, filter, maxDepth );
				
		// reverse order, so files are deleted before
		// directories, then directories deleted in reverse order
		Collections.reverse( files );

		for (File file : files) {
			// Entries already removed with a directory deleted earlier in the loop are skipped.
			if (!file.exists())
				continue;
			// delete file, or clear directory
			if (file.isFile())
				result = result && file.delete();
			else
				result = result && deleteDirectory( file );
		}

		return result;
	}

	/**
	 * Deletes all files and subdirectories under the directory, then the
	 * directory itself.
	 * 
	 * @param directory to work on
	 * 
	 * @return boolean value indicating success
	 */
	public static boolean deleteDirectory(File directory) {
		// Integer.MAX_VALUE works as an unbounded depth; the contents are removed first because
		// File.delete fails on a non-empty directory.
		boolean result = deleteRecursive( directory, new AnyFileFilter(), Integer.MAX_VALUE );
		result = result && directory.delete();
		return result;
	}
	
	
	/**
	 * Create a directory, creating any needed parent directories. 
	 * @param directory
	 * @throws IOException thrown if unable to create directory
	 */
	public static void createDirectory( File directory ) throws IOException  {
		// Succeeds with no change when the directory already exists. Fails when the path exists as
		// a file.
		if (!directory.isDirectory() && !directory.mkdirs())
			throw new IOException( "Unable to create directory: " + directory.getAbsolutePath() );
	}

	public static Charset getDefaultCharset() {
		// Reads the property as it was set at startup; Charset.forName throws if the name is
		// unknown.
		String defaultEncodingName = System.getProperty( "file.encoding" );
		return Charset.forName( defaultEncodingName );
	}
}
