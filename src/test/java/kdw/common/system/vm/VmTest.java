/*
 * Checks that ClassPath splits, validates and logs the class-path string, and that
 * JarDirectoryLauncher runs a main class from the jars in a directory. For the launcher test, a
 * class is compiled at run time and packed with a resource into a jar; it records what it sees in
 * a system property. The test also covers the launcher's errors for a missing class, too few
 * arguments and a missing directory.
 */
package kdw.common.system.vm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kdw.common.logging.ISOLogFormatter;
import kdw.common.logging.MemoryHandler;

class VmTest {

    @TempDir
    Path tmp;

    @Test
    void listsAndLogsTheClassPath() {
        // setClassPath changes state shared with every other caller, so the original value is
        // saved here and restored in finally.
        String saved = ClassPath.getClassPath();
        String sep = ClassPath.getClassPathSeparator();
        String missing = tmp.resolve("missing.jar").toString();
        // An in-memory handler on ClassPath's logger captures what log(Level) writes, so its text
        // can be checked.
        MemoryHandler handler = new MemoryHandler(new ISOLogFormatter());
        Logger log = Logger.getLogger(ClassPath.class.getName());
        log.addHandler(handler);
        try {
            // Empty entries from the doubled and trailing separators are expected to be dropped.
            // The missing jar stays in the list and is the only entry reported as unreadable.
            ClassPath.setClassPath(tmp + sep + sep + missing + sep);
            assertEquals(List.of(tmp.toFile(), new File(missing)), ClassPath.getFiles());
            assertEquals(List.of(new File(missing)), ClassPath.getNonReadableFiles());
            ClassPath.log(Level.INFO);
            String logged = handler.getLatestLogEntries();
            assertTrue(logged.contains("VALID CLASSPATH component: " + tmp));
            assertTrue(logged.contains("INVALID CLASSPATH component: " + missing));
        } finally {
            log.removeHandler(handler);
            ClassPath.setClassPath(saved);
        }
    }

    @Test
    void launchesMainClassFromJarDirectory() throws Throwable {
        Path src = Files.createDirectories(tmp.resolve("src/demo"));
        // main reads greeting.txt from its own class path and stores it together with the
        // comma-joined arguments, so the property proves both the jar's resources and the
        // arguments reached it.
        Files.writeString(src.resolve("Hello.java"), "package demo; public class Hello {"
                + " public static void main(String[] a) throws Exception {"
                + " String text = new String(Hello.class.getResourceAsStream(\"/greeting.txt\").readAllBytes());"
                + " System.setProperty(\"kdw.launched\", text + String.join(\",\", a)); } }");
        Path classes = Files.createDirectories(tmp.resolve("classes"));
        // The system compiler returns 0 on success; getSystemJavaCompiler needs a JDK to be
        // present.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(),
                src.resolve("Hello.java").toString()));
        Path jars = Files.createDirectories(tmp.resolve("jars"));
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(jars.resolve("demo.jar").toFile()))) {
            jar.putNextEntry(new JarEntry("demo/"));
            jar.putNextEntry(new JarEntry("demo/Hello.class"));
            jar.write(Files.readAllBytes(classes.resolve("demo/Hello.class")));
            jar.putNextEntry(new JarEntry("greeting.txt"));
            jar.write("hi:".getBytes());
        }
        // A file that is not a jar sits in the directory to check that the launcher does not fail
        // on it.
        Files.writeString(jars.resolve("notes.txt"), "not a jar");

        try {
            // Arguments after the directory and class name go to main unchanged, so "a" and "b c"
            // yield "hi:a,b c".
            JarDirectoryLauncher.main(new String[] { jars.toString(), "demo.Hello", "a", "b c" });
            assertEquals("hi:a,b c", System.getProperty("kdw.launched"));
        } finally {
            System.clearProperty("kdw.launched");
        }
        // The launched class is not visible through the test's own class loader, which shows it
        // was loaded separately.
        assertThrows(ClassNotFoundException.class, () -> Class.forName("demo.Hello"));
        assertThrows(ClassNotFoundException.class,
                () -> JarDirectoryLauncher.main(new String[] { jars.toString(), "demo.Missing" }));
        // With fewer than two arguments, the launcher throws IllegalArgumentException with a usage
        // message.
        IllegalArgumentException usage = assertThrows(IllegalArgumentException.class,
                () -> JarDirectoryLauncher.main(new String[] { jars.toString() }));
        assertTrue(usage.getMessage().contains("usage"));
        assertThrows(IllegalArgumentException.class,
                () -> JarDirectoryLauncher.main(new String[] { tmp.resolve("nope").toString(), "demo.Hello" }));
    }
}
