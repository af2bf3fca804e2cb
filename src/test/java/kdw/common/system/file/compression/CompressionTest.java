/*
 * Checks that the GZIP and ZIP compressions picked by extension round-trip a 1000-character text
 * file, and that the factory maps the compressed name back to the same compression instance. It
 * then checks that a failed uncompress leaves the input bytes as they were, and that extension
 * lookups reject unknown extensions, names without an extension, and null.
 */
package kdw.common.system.file.compression;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompressionTest {

    @Test
    void compressesAndUncompressesByExtension(@TempDir File tmp) throws Exception {
        // "ZIP" is upper case to show that lookup ignores case, while the expected output suffix
        // is always lower case.
        for (String extension : new String[] { "gz", "ZIP" }) {
            File file = new File(tmp, "data.txt");
            // The text repeats 100 times, so good compression has to bring the file well under its
            // 1000 bytes.
            Files.writeString(file.toPath(), "some text ".repeat(100));
            FileCompression compression = FileCompressionFactory.getInstanceFromExtension(extension);
            File compressed = compression.compress(file);
            assertEquals("data.txt." + extension.toLowerCase(), compressed.getName());
            assertTrue(compressed.length() < 1000);
            // The original is deleted so that the file later read back can only have come from
            // uncompress.
            assertTrue(file.delete());

            // assertSame expects the factory to hand out one shared instance per compression type,
            // not a new object for each lookup.
            assertSame(compression, FileCompressionFactory.getInstanceFromFilename(compressed));
            File restored = FileCompressionFactory.getInstanceFromFilename(compressed).uncompress(compressed);
            // uncompress is expected to recreate the original path by dropping the compression
            // suffix.
            assertEquals(file, restored);
            assertEquals("some text ".repeat(100), Files.readString(restored.toPath()));
        }
        File packed = new File(tmp, "packed");
        Files.writeString(packed.toPath(), "kept");
        // The gzip output is renamed to a name with no .gz suffix, and the test expects uncompress
        // to throw IOException without touching the file.
        assertTrue(new GZIPFileCompression().compress(packed).renameTo(packed));
        byte[] before = Files.readAllBytes(packed.toPath());
        assertThrows(IOException.class, () -> new GZIPFileCompression().uncompress(packed));
        assertArrayEquals(before, Files.readAllBytes(packed.toPath()));

        assertTrue(FileCompressionFactory.isFileCompressionAvailable(new File("a.GZ")));
        assertFalse(FileCompressionFactory.isFileCompressionAvailable(new File("a.rar")));
        assertFalse(FileCompressionFactory.isFileCompressionAvailable(new File("noextension")));
        assertThrows(IllegalArgumentException.class, () -> FileCompressionFactory.getInstanceFromFilename(new File("a.rar")));
        assertThrows(IllegalArgumentException.class, () -> FileCompressionFactory.getInstanceFromFilename(null));
    }
}
