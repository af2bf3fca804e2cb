/*
 * Tests PropertiesConfig loaded from a classpath resource, a file, a stream and a map, with
 * ${name} expansion, typed getters and a sorted listing; MapExpand on nested, unknown,
 * custom-pattern and self-referring placeholders; Version parsing and ordering; and
 * ManifestSupport finding a version by Specification-Title.
 */
package kdw.common.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    @TempDir
    Path tmp;

    @Test
    void loadsResourceWithExpansionTypedGettersOverrideAndListing() {
        PropertiesConfig config = new PropertiesConfig("test.properties", ConfigTest.class);
        assertEquals("/opt/app/data", config.getString("dir"));
        assertEquals(42, config.getInteger("count"));
        assertEquals(0.5, config.getDouble("ratio"));
        // ratio is read as both double and float; 0.5 is exact in binary, so plain equality holds
        // for each.
        assertEquals(0.5f, config.getFloat("ratio"));
        assertTrue(config.getBoolean("flag"));
        assertEquals(Arrays.asList("a", "b", "c", "a"), config.getStringList("list", ","));
        // The list keeps order and the repeated a; the set drops the repeat, and copying it to a
        // list shows it keeps first-seen order.
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<>(config.getStringSet("list", ",")));
        assertNull(config.getStringList("nope", ","));
        assertEquals(new Version(1, 6, 11, "beta"), config.getVersion("version"));
        assertEquals(new File("/opt/app/data"), config.getFile("dir"));
        assertNull(config.getFile("nope"));
        // Seven keys: the six read above plus base, which appears in the listing.
        assertEquals(7, config.getSize());

        System.setProperty("count", "7");
        // A system property of the same name is expected to win over the file's 42; it is cleared
        // in finally so it cannot leak into other tests.
        try {
            assertEquals(7, config.getInteger("count"));
        } finally {
            System.clearProperty("count");
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        config.list(new PrintStream(out, true));
        String[] lines = out.toString().split("\\R");
        // The listing is sorted by key and pads each key to the longest one, version: base gets
        // four spaces, version one, before the equals sign.
        assertEquals("base    = /opt/app", lines[0]);
        assertEquals("version = 1.6.11-beta", lines[6]);

        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new PropertiesConfig("/nope.properties", ConfigTest.class));
        assertTrue(e.getMessage().contains("/nope.properties"), e.getMessage());
    }

    @Test
    void loadsFileStreamAndMap() throws Exception {
        File file = tmp.resolve("a.properties").toFile();
        Files.writeString(file.toPath(), "x=1\ny=${x}2\n");
        assertEquals("12", new PropertiesConfig(file).getString("y"));
        // The stream defines y before x, so expansion does not depend on the order of definition.
        assertEquals("12", new PropertiesConfig(new ByteArrayInputStream("y=${x}2\nx=1".getBytes())).getString("y"));

        Map<String, String> map = new HashMap<>();
        map.put("host", "example");
        map.put("url", "http://${host}/${user.home}");
        PropertiesConfig fromMap = new PropertiesConfig(map);
        // system properties take no part in expansion
        assertEquals("http://example/${user.home}", fromMap.getString("url"));
        assertEquals(Collections.unmodifiableSet(map.keySet()), fromMap.keySet());
    }

    @Test
    void mapExpandNestedUnknownAndSelfReferring() {
        Map<String, String> map = new HashMap<>();
        map.put("a", "${b}-${b}");
        map.put("b", "${c}");
        map.put("c", "x");
        map.put("d", "${zzz}${c}");
        new MapExpand().expand(map);
        // a expands in two rounds: ${b}-${b} becomes ${c}-${c}, then x-x.
        assertEquals("x-x", map.get("a"));
        assertEquals("x", map.get("b"));
        assertEquals("${zzz}x", map.get("d"));

        Map<String, String> custom = new HashMap<>();
        custom.put("k", "v");
        custom.put("m", "<k>!");
        // The custom pattern's first group is the key name, so <k>! becomes v!.
        new MapExpand("<(.*?)>").expand(custom);
        assertEquals("v!", custom.get("m"));

        Map<String, String> self = new HashMap<>();
        self.put("apple", "${apple} is a fruit");
        // A value that refers to itself can never resolve, and the expected result is an exception
        // rather than endless expansion.
        assertThrows(IllegalStateException.class, () -> new MapExpand().expand(self));
    }

    @Test
    void versionParsesComparesAndPrints() {
        Version beta = new Version("1.6.11-beta");
        assertEquals(1, beta.getMajorVersion());
        assertEquals(6, beta.getMinorVersion());
        assertEquals(11, beta.getSubMinorVersion());
        assertEquals("beta", beta.getSuffix());
        assertEquals("1.6.11-beta", beta.toString());
        assertEquals(new Version(1, 6, 11), new Version("1_6_11"));

        List<Version> list = new ArrayList<>(Arrays.asList(new Version("2.0"), new Version("1.6.11"),
                new Version("1.7"), beta, new Version("1.6.12"), new Version("1.6.2")));
        Collections.sort(list);
        // Parts compare as numbers, so 1.6.2 sorts before 1.6.11; missing parts print as zero; a
        // suffixed version sorts before the bare one.
        assertEquals("[1.6.2, 1.6.11-beta, 1.6.11, 1.6.12, 1.7.0, 2.0.0]", list.toString());

        assertTrue(new Version("1.6.11").compareTo(beta) > 0);
        assertTrue(beta.compareTo(new Version("1.6.11")) < 0);
        Version rc = new Version("1.6.11-rc");
        assertEquals(0, beta.compareTo(rc));
        // compareTo ignores which suffix is present while equals does not, so a sorted set would
        // keep only one of these two.
        assertNotEquals(beta, rc);
        assertEquals(beta, beta.clone());
        assertThrows(NumberFormatException.class, () -> new Version("1.x"));
    }

    @Test
    void manifestVersionBySpecificationTitle() throws Exception {
        String manifest = "Manifest-Version: 1.0\nSpecification-Title: kdw-demo\nImplementation-Version: 3.2.1\n\n";
        byte[] bytes = manifest.getBytes(StandardCharsets.UTF_8);
        assertEquals("3.2.1", ManifestSupport.getVersion(new ByteArrayInputStream(bytes), "kdw-demo"));
        assertNull(ManifestSupport.getVersion(new ByteArrayInputStream(bytes), "other"));

        Path metaInf = Files.createDirectories(tmp.resolve("META-INF"));
        Files.write(metaInf.resolve("MANIFEST.MF"), bytes);
        // With a null parent the loader looks only in the temp directory, so manifests on the test
        // class path cannot match.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { tmp.toUri().toURL() }, null)) {
            assertEquals("3.2.1", ManifestSupport.getVersion(loader, "kdw-demo"));
            assertNull(ManifestSupport.getVersion(loader, "other"));
        }
    }
}
