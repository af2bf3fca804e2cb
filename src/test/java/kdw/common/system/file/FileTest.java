/*
 * Checks the file helpers on a small tree rebuilt before each test: FileFind searching with a
 * filter and a depth limit, FileIO reading, writing, hashing, splitting, counting, replacing and
 * deleting, FileMovement copying and moving, FileNames splitting names and paths, and
 * FileValidation reporting each failed check as an IOException. Each test gets its own temporary
 * directory, so a test can delete or move parts of the tree without affecting the others.
 */
package kdw.common.system.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kdw.common.secure.digest.Hash;
import kdw.common.system.file.filters.AnyFileFilter;
import kdw.common.system.file.filters.ExtensionFileFilter;

class FileTest {

    /**
     * JUnit injects a new temporary directory for each test and removes it afterwards.
     */
    @TempDir
    File tmp;

    private File a;
    private File sub;

    @BeforeEach
    void tree() throws IOException {
        // tmp/a.txt, tmp/sub/b.txt, tmp/sub/deep/c.txt, tmp/sub/d.log
        a = new File(tmp, "a.txt");
        sub = new File(tmp, "sub");
        // Creating sub/deep also creates sub, which the later writes into sub rely on.
        FileIO.createDirectory(new File(sub, "deep"));
        FileIO.writeBytes(a, "alpha".getBytes());
        FileIO.writeBytes(new File(sub, "b.txt"), "beta".getBytes());
        FileIO.writeBytes(new File(sub, "deep/c.txt"), "gamma".getBytes());
        FileIO.writeBytes(new File(sub, "d.log"), "log".getBytes());
    }

    /**
     * Sorts the names so comparisons don't depend on the order in which the search returns files.
     */
    private static List<String> names(List<File> files) {
        return files.stream().map(File::getName).sorted().collect(Collectors.toList());
    }

    @Test
    void findsFilesInTreeAllOrFirst() {
        ExtensionFileFilter txt = new ExtensionFileFilter("txt");
        // A depth of -1 searches the whole tree, 0 keeps only files directly in tmp and 1 adds
        // those one level down, so c.txt in sub/deep appears only without a limit.
        assertEquals(List.of("a.txt", "b.txt", "c.txt"), names(FileFind.find(tmp, txt, -1)));
        assertEquals(List.of("a.txt"), names(FileFind.find(tmp, txt, 0)));
        assertEquals(List.of("a.txt", "b.txt"), names(FileFind.find(tmp, txt, 1)));
        // AnyFileFilter also matches directories, so sub and deep are listed with the files.
        assertEquals(List.of("a.txt", "b.txt", "c.txt", "d.log", "deep", "sub"),
                names(FileFind.find(tmp, new AnyFileFilter(), -1)));
        assertEquals(a, FileFind.findFirst(tmp, txt, -1));
        // With false, "LOG" still matches d.log, so case is not compared.
        assertEquals("d.log", FileFind.findFirst(tmp, new ExtensionFileFilter("LOG", false), -1).getName());
        assertNull(FileFind.findFirst(tmp, new ExtensionFileFilter("png"), -1));
        // Here the txt filter decides which entries are returned, giving the same result as the
        // single-filter search.
        assertEquals(List.of("a.txt", "b.txt", "c.txt"), names(FileFind.find(tmp, new AnyFileFilter(), txt, -1)));
        // A missing start directory, a start that is a file and a null filter are all rejected.
        assertThrows(IllegalArgumentException.class, () -> FileFind.find(new File(tmp, "nope"), txt, -1));
        assertThrows(IllegalArgumentException.class, () -> FileFind.find(a, txt, -1));
        assertThrows(IllegalArgumentException.class, () -> FileFind.find(tmp, null, -1));
    }

    @Test
    void readsWritesDigestsReplacesCountsAndDeletes() throws Exception {
        assertTrue(FileIO.doesExist(a.getPath()));
        assertEquals("alpha", FileIO.getContent(a, "UTF-8"));
        // The limit caps how much is read: 3 characters give "alp" and 2 bytes give "al".
        assertEquals("alp", FileIO.getContent(a, "UTF-8", 3));
        assertArrayEquals("al".getBytes(), FileIO.getBytes(a, 2));
        assertEquals(Hash.md5Hex("alpha".getBytes()), FileIO.digestMD5(a));

        File text = new File(tmp, "text.txt");
        FileIO.writeBytes(text, new ByteArrayInputStream("a.b,a.b,axb,".getBytes()));
        // Splitting on a comma keeps the empty text after the trailing comma as the last part.
        assertEquals(Arrays.asList("a.b", "a.b", "axb", ""), FileIO.getParts(text, ",", "UTF-8"));
        // a.b is matched literally, so the dot doesn't match the x in axb and only two occurrences
        // count.
        assertEquals(2, FileIO.countOccurs(text, "UTF-8", "a.b"));
        Map<String, String> replace = new LinkedHashMap<>();
        // Keys and values are taken literally, so "a.b" skips "axb" and "$1" is inserted as is,
        // not read as a group reference.
        replace.put("a.b", "[$1]");
        replace.put("x", "y");
        FileIO.findAndReplace(text, "UTF-8", replace);
        assertEquals("[$1],[$1],ayb,", FileIO.getContent(text, "UTF-8"));
        // An empty search string is refused.
        assertThrows(IllegalArgumentException.class, () -> FileIO.countOccurs(text, "UTF-8", ""));

        // a match that spans the 4096-char read chunks is still counted
        File big = new File(tmp, "big.txt");
        // 4095 filler chars put the first needle across the 4096-char boundary: its n is the last
        // char of the first chunk and "eedle" starts the next.
        char[] filler = new char[4095];
        Arrays.fill(filler, '-');
        FileIO.writeBytes(big, (new String(filler) + "needle--needle").getBytes());
        assertEquals(2, FileIO.countOccurs(big, "UTF-8", "needle"));

        // Deleting with a filter removes only the matching d.log and leaves b.txt.
        assertTrue(FileIO.deleteRecursive(tmp, new ExtensionFileFilter("log"), -1));
        assertFalse(new File(sub, "d.log").exists());
        assertTrue(new File(sub, "b.txt").exists());
        // deleteDirectory removes sub together with everything in it.
        assertTrue(FileIO.deleteDirectory(sub));
        assertFalse(sub.exists());

        // Creating a directory where a file already exists fails, as does reading a missing file.
        assertThrows(IOException.class, () -> FileIO.createDirectory(a));
        assertThrows(IOException.class, () -> FileIO.getBytes(new File(tmp, "missing")));
    }

    @Test
    void copiesAndMovesFilesAndDirectories() throws Exception {
        File copy = new File(tmp, "copy");
        // Copying a directory copies its whole tree, down to deep/c.txt.
        FileMovement.copy(sub, copy);
        assertEquals("gamma", FileIO.getContent(new File(copy, "deep/c.txt"), "UTF-8"));
        assertEquals("beta", FileIO.getContent(new File(copy, "b.txt"), "UTF-8"));

        // Copying a file onto an existing directory puts it inside under its own name.
        FileMovement.copy(a, copy);
        assertEquals("alpha", FileIO.getContent(new File(copy, "a.txt"), "UTF-8"));

        File moved = new File(copy, "deep/moved.txt");
        // Moving to a full target path renames the file and removes the source.
        FileMovement.move(a, moved);
        assertFalse(a.exists());
        assertEquals("alpha", FileIO.getContent(moved, "UTF-8"));

        File copyMoved = new File(tmp, "cm.txt");
        // copyMove ends like a move, with the source gone and the target present.
        FileMovement.copyMove(moved, copyMoved);
        assertFalse(moved.exists());
        assertTrue(copyMoved.exists());

        assertThrows(IOException.class, () -> FileMovement.copy(new File(tmp, "missing"), copy));
        // Copying a directory onto an existing file is refused with IllegalArgumentException,
        // while copyMove of a directory fails with IOException.
        assertThrows(IllegalArgumentException.class, () -> FileMovement.copy(sub, copyMoved));
        assertThrows(IOException.class, () -> FileMovement.copyMove(sub, new File(tmp, "x")));
    }

    @Test
    void namesExtensionsAndRelativePaths() throws Exception {
        // The extension is the text after the last dot: empty when the name ends in a dot, null
        // when it has none.
        assertEquals("gz", FileNames.getExtension(new File("a.tar.gz")));
        assertEquals("", FileNames.getExtension(new File("a.")));
        assertNull(FileNames.getExtension(new File("README")));
        assertEquals("a.tar", FileNames.getBaseName(new File("/x/a.tar.gz")));
        assertEquals("README", FileNames.getBaseName(new File("README")));
        // A name whose only dot is its first character has an empty base name.
        assertEquals("", FileNames.getBaseName(new File(".profile")));
        // The directory part is resolved canonically, so sub/.. drops out.
        assertEquals(tmp.getCanonicalPath(), FileNames.getDirFromFullPath(tmp + "/sub/../a.txt"));
        assertEquals("a.txt", FileNames.getNameFromFullPath(tmp + "/sub/../a.txt"));
        assertEquals(new File(tmp, "x").getAbsolutePath(), FileNames.getAbsolutePathForwardSlash(new File(tmp, "x")));

        File c = new File(sub, "deep/c.txt");
        // resolveRelative gives c's path relative to sub, and refuses when the second file is not
        // under the first.
        assertEquals(new File("deep/c.txt"), FileNames.resolveRelative(sub, c));
        assertTrue(FileNames.isDescendant(tmp, c));
        // A directory is not its own descendant, and path segments are compared, so "su" is not a
        // parent of "sub".
        assertFalse(FileNames.isDescendant(sub, sub));
        assertFalse(FileNames.isDescendant(new File(tmp, "su"), c));
        assertThrows(IllegalArgumentException.class, () -> FileNames.resolveRelative(c, sub));
    }

    @Test
    void validationThrowsIOException() throws Exception {
        File missing = new File(tmp, "missing");
        FileValidation.canRead(a);
        FileValidation.canReadAndWrite(a);
        // canWrite accepts a missing file in an existing directory, but fails below a missing
        // directory.
        FileValidation.canWrite(missing);
        FileValidation.isDirectory(tmp);
        FileValidation.isNotDirectory(a);
        FileValidation.exists(a);
        // The failure message ends with the file's absolute path.
        assertTrue(assertThrows(IOException.class, () -> FileValidation.canRead(missing)).getMessage()
                .endsWith(missing.getAbsolutePath()));
        assertThrows(IOException.class, () -> FileValidation.exists(missing));
        assertThrows(IOException.class, () -> FileValidation.isDirectory(a));
        assertThrows(IOException.class, () -> FileValidation.isNotDirectory(tmp));
        assertThrows(IOException.class, () -> FileValidation.canWrite(new File(missing, "x")));
        assertEquals("file argument cannot be null",
                assertThrows(IOException.class, () -> FileValidation.notNull(null)).getMessage());
        assertTrue(a.setReadOnly());
        if (!a.canWrite()) { // root may write any file
            assertThrows(IOException.class, () -> FileValidation.canWrite(a, "read only: "));
        }
    }
}
