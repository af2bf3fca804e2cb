package kdw.common.string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kdw.common.system.Conditions;
import kdw.common.system.file.FileIO;

/**
 * This class simplifies retrieving and interpreting resources packaged with
 * an application.
 */
public class ResourceTools {

	/**
	 * Get a file resource as a String.
	 * Encoding must be specified.
	 * See: {@link Charset#defaultCharset()} {@link Charset#forName(String)}
	 *
	 * @param resourceName to use.
	 * @param charSetName to use.
	 * @return the resource contents as a string in the encoding specified.
	 * @throws IOException
	 */
	public static String getAsString( String resourceName, String charSetName ) throws IOException {
		return getAsString(resourceName, charSetName, ResourceTools.class);
	}

	/**
	 * Get a file resource as a String.
	 * Encoding must be specified.
	 * See: {@link Charset#defaultCharset()} {@link Charset#forName(String)}
	 *
	 * @param resourceName to use.
	 * @param charSetName to use.
	 * @param relativeTo - class used to locate resource
	 * @return the resource contents as a string in the encoding specified.
	 * @throws IOException
	 */
	public static String getAsString( String resourceName, String charSetName, Class<?> relativeTo ) throws IOException {
		final byte[] bytes = getBytes(resourceName, relativeTo);
		return new String(bytes, charSetName);
	}

	/**
	 * Retrieve a String resource using the default character set.
	 *
	 * @param resourceName to use.
	 * @return the file string value (using the default character set/encoding)
	 * @throws IOException
	 */
	public static String getAsString( String resourceName ) throws IOException {
		return ResourceTools.getAsString(resourceName, FileIO.getDefaultCharset().name(), ResourceTools.class);
	}

	/**
	 * Retrieve a String resource using the default character set.
	 *
	 * @param resourceName to use.
	 * @param relativeTo - class used to locate resource
	 * @return the file string value (using the default character set/encoding)
	 * @throws IOException
	 */
	public static String getAsString( String resourceName, Class<?> relativeTo ) throws IOException {
		return ResourceTools.getAsString(resourceName, FileIO.getDefaultCharset().name(), relativeTo);
	}

	/**
	 * Retrieve the bytes from a resource.
	 *
	 * @param resourceName to use.
	 * @return bytes.
	 * @throws IOException
	 */
	public static byte[] getBytes( String resourceName ) throws IOException {
		return getBytes(resourceName, ResourceTools.class);
	}

	/**
	 * Retrieve the bytes from a resource.
	 *
	 * @param resourceName to use.
	 * @param relativeTo - class used to locate resource
	 * @return bytes.
	 * @throws IOException
	 */
	public static byte[] getBytes( String resourceName, Class<?> relativeTo ) throws IOException {
		final InputStream inStream = ResourceTools.getInputStream(resourceName, relativeTo);

		final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try (BufferedInputStream bStream = new BufferedInputStream( inStream )) {
			int b = bStream.read();
			while (b != -1) {
				outStream.write(b);
				b = bStream.read();
			}
		}
		return outStream.toByteArray();
	}

	/**
	 * Retrieve an input stream for a resource.
	 *
	 * @param resourceName
	 * @param relativeTo - class used to locate resource
	 * @return the input stream.
	 */
	public static InputStream getInputStream( String resourceName, Class<?> relativeTo ) {
		InputStream inStream = relativeTo.getResourceAsStream(resourceName);
		Conditions.checkNotNull(inStream, "resource not found %s", resourceName);
		return inStream;
	}

	/**
	 * Retrieve an input stream for a resource.
	 *
	 * @param resourceName
	 * @return the input stream.
	 */
	public static InputStream getInputStream(String resourceName) {
		return ResourceTools.getInputStream(resourceName, ResourceTools.class);
	}
}
