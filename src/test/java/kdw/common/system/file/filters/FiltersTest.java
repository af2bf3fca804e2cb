/*
 * Exercises every file filter against a small temporary tree: a nested Src/main directory holding
 * the 5-byte Notes.TXT, and a 1-byte app.log at the top. Simple filters are checked by kind, name,
 * extension and negation. The tests then cover AND/OR/XOR composition, matching on runs of path
 * names, regex patterns applied to different parts of the path, and size and age limits. Several
 * filters are mutable, so later asserts depend on setters called earlier in the same test.
 */
package kdw.common.system.file.filters;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FiltersTest {

    @TempDir
    File tmp;

    private File dir;
    private File txt;
    private File log;

    @BeforeEach
    void files() throws Exception {
        // Mixed-case names and different file sizes let the tests tell case-sensitive matching
        // from case-insensitive matching, and a minimum size from a maximum size.
        dir = new File(tmp, "Src/main");
        assertTrue(dir.mkdirs());
        txt = new File(dir, "Notes.TXT");
        log = new File(tmp, "app.log");
        Files.writeString(txt.toPath(), "12345");
        Files.writeString(log.toPath(), "1");
    }

    @Test
    void simpleFiltersByKindNameAndExtension() {
        assertTrue(new AnyFileFilter().accept(dir));
        assertTrue(new DirectoryFileFilter().accept(dir));
        assertFalse(new DirectoryFileFilter().accept(txt));
        // Passing false as the second argument turns off case sensitivity; the one-argument form
        // is case-sensitive, so "MAIN" misses "main".
        assertTrue(new DirectoryFileFilter("MAIN", false).accept(dir));
        assertFalse(new DirectoryFileFilter("MAIN").accept(dir));
        assertTrue(new NotDirectoryFileFilter().accept(txt));
        assertFalse(new NotDirectoryFileFilter().accept(dir));
        assertTrue(new NotDirectoryFileFilter("app.LOG", false).accept(log));
        assertFalse(new NotDirectoryFileFilter("app.LOG").accept(log));

        // Extension matching is case-sensitive by default and rejects directories until
        // setAcceptDirectories(true); "atxt" shows that a name merely ending in the letters does
        // not match.
        ExtensionFileFilter extension = new ExtensionFileFilter("txt");
        assertFalse(extension.accept(txt));
        extension.setCaseSensitive(false);
        assertTrue(extension.accept(txt));
        assertFalse(extension.accept(new File(tmp, "atxt")));
        assertFalse(extension.accept(dir));
        extension.setAcceptDirectories(true);
        assertTrue(extension.accept(dir));
        extension.setExtensions(Set.of("log"));
        assertTrue(extension.accept(log));

        assertFalse(new NegativeFileFilter(new AnyFileFilter()).accept(txt));
        assertTrue(new NegativeFileFilter(new DirectoryFileFilter()).accept(txt));
        // The inverting filter rejects a null delegate when it is constructed rather than when
        // accept is called.
        assertThrows(NullPointerException.class, () -> new NegativeFileFilter(null));
    }

    @Test
    void compositeCombinesWithAndOrXor() {
        FileFilter isDir = new DirectoryFileFilter();
        FileFilter isLog = new ExtensionFileFilter("log");
        FileFilter any = new AnyFileFilter();
        // The two-filter constructor combines with AND: log passes both filters, but txt fails the
        // extension filter.
        CompositeFileFilter and = new CompositeFileFilter(isLog, any);
        assertTrue(and.accept(log));
        assertFalse(and.accept(txt));

        // An OR with no delegates accepts everything until setAcceptOnEmptyDelegateList(false);
        // after that it accepts only what at least one added filter accepts.
        CompositeFileFilter or = new CompositeFileFilter(CompositeFileFilter.LOGIC_OR);
        assertTrue(or.accept(txt));
        or.setAcceptOnEmptyDelegateList(false);
        assertFalse(or.accept(txt));
        or.addFilter(isDir);
        or.addFilter(isLog);
        assertTrue(or.accept(dir));
        assertTrue(or.accept(log));
        assertFalse(or.accept(txt));

        // XOR accepts when exactly one delegate matches: txt matches only the catch-all filter and
        // passes, while log matches both and fails.
        CompositeFileFilter xor = new CompositeFileFilter(CompositeFileFilter.LOGIC_XOR);
        xor.addFilters(Set.of(isLog, any));
        assertTrue(xor.accept(txt));
        assertFalse(xor.accept(log));
        CompositeFileFilter dirXorLog = new CompositeFileFilter(isDir, isLog);
        dirXorLog.setLogicOperation(CompositeFileFilter.LOGIC_XOR);
        assertTrue(dirXorLog.accept(dir));
        assertFalse(dirXorLog.accept(txt));
        // An unknown operation code makes accept return false.
        xor.setLogicOperation(99);
        assertFalse(xor.accept(txt));
    }

    @Test
    void pathAndParentPathMatchContiguousNames() {
        // The names must appear as a contiguous run in the full path, file name included, and
        // surrounding slashes are ignored; Src/Notes.TXT skips main, so it fails.
        assertTrue(new PathFileFilter("Src/main").accept(txt));
        assertTrue(new PathFileFilter("/main/Notes.TXT/").accept(txt));
        assertFalse(new PathFileFilter("Src/Notes.TXT").accept(txt));
        PathFileFilter lower = new PathFileFilter(List.of("src", "MAIN"));
        assertFalse(lower.accept(txt));
        lower.setCaseSensitive(false);
        assertTrue(lower.accept(txt));
        assertTrue(new PathFileFilter("Src/main").toString().endsWith("parentPath = Src/main"));
        // Both an empty string and an empty list are rejected in the constructor.
        assertThrows(IllegalArgumentException.class, () -> new PathFileFilter(""));
        assertThrows(IllegalArgumentException.class, () -> new PathFileFilter(List.of()));

        // Only the parent directories count, and the run must end at the immediate parent: "main"
        // matches, "Src" does not, and a run that includes the file name does not.
        assertTrue(new ParentPathFileFilter("Src/main").accept(txt));
        assertTrue(new ParentPathFileFilter("main").accept(txt));
        assertFalse(new ParentPathFileFilter("Src").accept(txt));
        assertFalse(new ParentPathFileFilter("main/Notes.TXT").accept(txt));
        // The file y/z/f has fewer parent names than the three asked for, so it is rejected.
        assertFalse(new ParentPathFileFilter(List.of("x", "y", "z")).accept(new File("y/z/f")));
    }

    @Test
    void patternSizeAndTimeFilters() {
        // By default the pattern is found in the file name only, case-sensitively, and directories
        // are rejected.
        PatternFileFilter pattern = new PatternFileFilter("^notes\\.");
        assertFalse(pattern.accept(txt));
        pattern.setCaseSensitive(false);
        assertTrue(pattern.accept(txt));
        assertFalse(pattern.accept(dir));
        // In path-only mode, "Src/main$" accepts both the file inside Src/main and the directory
        // itself. In path-and-file mode (code 3), the full path ends in Notes.TXT, so the pattern
        // no longer matches.
        pattern.setPatterns(Set.of("Src/main$"));
        pattern.setMatchPart(PatternFileFilter.MATCH_PATH_ONLY);
        assertTrue(pattern.accept(txt));
        assertTrue(pattern.accept(dir));
        assertFalse(pattern.accept(log));
        pattern.setMatchPart(PatternFileFilter.MATCH_PATH_AND_FILE);
        assertFalse(pattern.accept(txt));
        assertTrue(pattern.toString().contains("matchPart = 3"));
        assertThrows(IllegalArgumentException.class, () -> pattern.setMatchPart(0));
        // A filter with no patterns accepts nothing.
        assertFalse(new PatternFileFilter().accept(txt));

        // With no limits, any file passes but a directory does not. A minimum of 2 rejects the
        // 1-byte log, a maximum of 4 rejects the 5-byte txt, and after the maximum is set to -1 an
        // exact size of 5 accepts txt.
        SizeFileFilter size = new SizeFileFilter();
        assertTrue(size.accept(txt));
        assertFalse(size.accept(dir));
        size.setMinSize(2);
        assertTrue(size.accept(txt));
        assertFalse(size.accept(log));
        size.setMaxSize(4);
        assertFalse(size.accept(txt));
        size.setMaxSize(-1);
        size.setExactSize(5);
        assertTrue(size.accept(txt));

        // log is backdated one hour. A minimum age of 60 seconds accepts it and rejects the fresh
        // txt, and a maximum age of 600 seconds then rejects its 3600-second age.
        TimeFileFilter time = new TimeFileFilter();
        assertTrue(time.accept(txt));
        assertTrue(log.setLastModified(System.currentTimeMillis() - 3_600_000));
        time.setMinimumAgeSecs(60);
        assertTrue(time.accept(log));
        assertFalse(time.accept(txt));
        time.setMaximumAgeSecs(600);
        assertFalse(time.accept(log));
    }
}
