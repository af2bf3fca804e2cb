package kdw.common.system.file;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import kdw.common.string.StringTools;
import kdw.common.system.Conditions;

/**
 * static file name methods
 *
 *
 */
public class FileNames {
	private static final Logger LOG = Logger.getLogger( FileNames.class.getName() );

	/**
	 * return filename extension, or null if unable to.
	 * 
	 * @param file
	 * @return
	 */
	public static  String getExtension( File file ) {
		String extension = null;
		String name = file.getName();
		int dotIndex = name.lastIndexOf( '.' );
		// dotIndex is always less than name.length(), so a name ending in a dot gives "" and a
		// name with no dot gives null.
		if ((dotIndex >= 0) && (dotIndex < name.length())) {
			extension = name.substring( dotIndex + 1 );
		}
		return extension;
	}

	/**
	 * return filename without extension. If no extension,
	 * then return full filename; if the name starts with the dot, return an empty string.
	 * 
	 * @param file
	 * @return
	 */
	public static String getBaseName( File file ) {
		String name = file.getName();
		int dotIndex = name.lastIndexOf( "." );
		// A leading dot, as in ".profile", is treated as an extension and not cut here; the next
		// check handles it.
		if (dotIndex > 0)
			name = name.substring( 0, dotIndex );
		if (dotIndex == 0)
			return "";
		return name;
	}
	
	public static String getAbsolutePathForwardSlash( File file ) {
		String absPath = file.getAbsolutePath();
		// Replaces literal backslashes with forward slashes, which only changes Windows-style
		// paths.
		return StringTools.replaceAll( absPath, "\\", "/" );
	}
	
	/**
	 * returns directory in full path, using canonical representation
	 * 
	 * @param filePathAndName
	 * @return
	 */
	public static String getDirFromFullPath( String filePathAndName ) {
		File file = new File( filePathAndName );
		try {
			// If canonicalizing fails, the path is used as given, so a relative path may give a
			// null parent.
			file = file.getCanonicalFile();
		} catch (IOException ex) {
			LOG.warning( "cannot determine canonical file for " + filePathAndName );
		}
		return file.getParent();
	}

	/**
	 * returns filename from full path, using canonical representation.
	 * 
	 * @param filePathAndName
	 * @return
	 */
	public static String getNameFromFullPath( String filePathAndName ) {
		File file = new File( filePathAndName );
		try {
			file = file.getCanonicalFile();
		} catch (IOException ex) {
			LOG.warning( "cannot determine canonical file for " + filePathAndName );
		}
		return file.getName();
	}

	/**
	 * return the copy of input descendant that contains a path relative to
	 * ancestor. <br>
	 * For example:<br>
	 * * ancestor = /a/b/c/d descendant = /a/b/c/d/e/f/g.ext returns
	 * e/f/g.ext <br>
	 * * ancestor = /a/b/c/d/e/ descendant = /a/b/c/d/e/f/g.ext returns f/g.ext <br>
	 * * ancestor = /a/b/cd/ descendant = /a/b/cd/e/f/g.ext returns e/f/g.ext <br>
	 * 
	 * @param ancestor
	 * @param descendant
	 * @return copy of descendant with full ancestor removed
	 * @throws IOException 
	 */
	public static File resolveRelative( File ancestor, File descendant ) throws IOException {
		// The message text reverses the roles of the two arguments.
		Conditions.checkArgument( isDescendant( ancestor, descendant ), 
				"ancestor (%s) does not start with descendant (%s) ", ancestor, descendant  );
		
		String descendantPath = descendant.getCanonicalFile().getAbsolutePath();
		String ancestorPath = ancestor.getCanonicalFile().getAbsolutePath();
		
		// The +1 removes the separator after the ancestor; isDescendant has already proven that
		// character is a separator. A root ancestor ends with its separator already.
		String newPath = descendantPath.substring( ancestorPath.length() + (ancestorPath.endsWith( File.separator ) ? 0 : 1) );
		return new File(newPath);
	}
	
	public static boolean isDescendant( File ancestor, File descendant ) throws IOException {
		String descendantPath = descendant.getCanonicalFile().getAbsolutePath();
		String ancestorPath = ancestor.getCanonicalFile().getAbsolutePath();
		
		// An equal-length path is never a descendant, so a path is not its own descendant.
		if( ancestorPath.length() >= descendantPath.length() )
			return false;
		// The separator check keeps /a/bc from counting as under /a/b.
		return ((ancestorPath.endsWith(File.separator) || descendantPath.charAt(ancestorPath.length()) == File.separatorChar) && descendantPath.startsWith(ancestorPath));
	}

}
