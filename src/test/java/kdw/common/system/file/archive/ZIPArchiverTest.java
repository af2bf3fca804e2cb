/*
 * Checks ZIPArchiver packing files and directories into a ZIP with entry paths relative to a base,
 * dropped or absolute, reporting each file to listeners between start and end events, listing and
 * counting entries, and unpacking with directory paths kept or flattened. It also checks that a
 * relative archive with no base, an unknown option and an entry that would land outside the target
 * directory are refused.
 */
package kdw.common.system.file.archive;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZIPArchiverTest {

    @TempDir
    File tmp;

    @Test
    void archivesListsCountsAndUnarchivesWithListeners() throws Exception {
        File base = new File(tmp, "base");
        File dir = new File(base, "dir");
        assertTrue(dir.mkdirs());
        File one = new File(base, "one.txt");
        File two = new File(dir, "two.txt");
        Files.writeString(one.toPath(), "1");
        Files.writeString(two.toPath(), "22");
        // LinkedHashSet keeps one, dir, two in this order, which the expected event sequence
        // depends on.
        Set<File> files = new LinkedHashSet<>(List.of(one, dir, two));

        List<String> events = new ArrayList<>();
        Archiver archiver = new ZIPArchiver();
        archiver.addArchiverListener(new ArchiverListener() {
            public void archiveStart() {
                events.add("start");
            }

            public void archiveEnd() {
                events.add("end");
            }

            public void archiveFileStart(ArchiverEvent e) {
                // The compressed size is -1 when a file starts and not negative when it ends, so
                // it is known only after the entry is written.
                events.add("+" + e.getFile().getName() + e.getSizeCompressed());
            }

            public void archiveFileEnd(ArchiverEvent e) {
                events.add("-" + e.getFile().getName() + (e.getSizeCompressed() >= 0));
            }
        });
        File zip = new File(tmp, "a.zip");
        // With relative dirs, entry names are paths under base, and the directory gets its own
        // entry ending in a slash.
        archiver.archive(zip, files, base, Archiver.ARCHIVE_RELATIVE_DIRS);
        assertEquals(List.of("start", "+one.txt-1", "-one.txttrue", "+dir-1", "-dirtrue", "+two.txt-1",
                "-two.txttrue", "end"), events);

        assertEquals(Set.of(new File("one.txt"), new File("dir/"), new File("dir/two.txt")), archiver.list(zip));
        // Three entries: the two files and the directory.
        assertEquals(3, archiver.count(zip));

        File out = new File(tmp, "out");
        // Only the two files come back from unpacking; the directory entry is not in the returned
        // set.
        Set<File> unpacked = archiver.unarchive(zip, out, Archiver.UNARCHIVE_INCLUDE_DIRS);
        assertEquals(2, unpacked.size());
        assertEquals("22", Files.readString(new File(out, "dir/two.txt").toPath()));

        File flat = new File(tmp, "flat");
        // Ignoring directories puts two.txt directly in the target and makes no dir folder.
        archiver.unarchive(zip, flat, Archiver.UNARCHIVE_IGNORE_DIRS);
        assertEquals("22", Files.readString(new File(flat, "two.txt").toPath()));
        assertFalse(new File(flat, "dir").exists());

        File ignored = new File(tmp, "ignored.zip");
        // Without a base, ignoring directories stores only the file name.
        archiver.archive(ignored, Set.of(two), null, Archiver.ARCHIVE_IGNORE_DIRS);
        assertEquals(Set.of(new File("two.txt")), archiver.list(ignored));
        File absolute = new File(tmp, "absolute.zip");
        archiver.archive(absolute, Set.of(two), null, Archiver.ARCHIVE_ABSOLUTE_DIRS);
        // Absolute mode stores the full path, and unpacking places that path under the target
        // directory instead of at its original place.
        assertEquals(Set.of(two.getAbsoluteFile()), archiver.list(absolute));
        File restored = new File(tmp, "restored");
        assertEquals(Set.of(new File(restored.getAbsolutePath(), two.getAbsolutePath())),
                archiver.unarchive(absolute, restored, Archiver.UNARCHIVE_INCLUDE_DIRS));
    }

    @Test
    void refusesBadOptionsAndEntriesOutsideTheTarget() throws Exception {
        ZIPArchiver archiver = new ZIPArchiver();
        assertThrows(IllegalArgumentException.class,
                () -> archiver.archive(new File(tmp, "x.zip"), Set.of(tmp), null, Archiver.ARCHIVE_RELATIVE_DIRS));

        File evil = new File(tmp, "evil.zip");
        // Builds a ZIP by hand with an entry whose name climbs out of the target through ../.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(evil))) {
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
            zip.write('x');
        }
        File target = new File(tmp, "target");
        // Unpacking stops with an IOException naming the entry, and nothing is written beside the
        // target.
        IOException e = assertThrows(IOException.class,
                () -> archiver.unarchive(evil, target, Archiver.UNARCHIVE_INCLUDE_DIRS));
        assertTrue(e.getMessage().contains("../escaped.txt"));
        assertFalse(new File(tmp, "escaped.txt").exists());
        // An unknown option value is refused.
        assertThrows(IllegalArgumentException.class, () -> archiver.unarchive(evil, target, 99));
    }
}
