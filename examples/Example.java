/*
 * Makes one call each to version comparison, MD5 hashing, SI number formatting, XML escaping and
 * time-range building, and prints every result to standard output with a label.
 */
import java.util.concurrent.TimeUnit;

import kdw.common.config.Version;
import kdw.common.net.html.XMLEscape;
import kdw.common.secure.digest.Hash;
import kdw.common.string.MetricFormat;
import kdw.common.time.TimeRange;

/** Calls a few of the library's classes and prints what they return. */
public class Example {
    public static void main(String[] args) {
        Version beta = new Version("1.6.11-beta");
        // Prints whether the suffixed version sorts before the plain one.
        System.out.println(beta + " < 1.6.11: " + (beta.compareTo(new Version("1.6.11")) < 0));
        System.out.println("MD5 of 'abc': " + Hash.md5Hex("abc".getBytes()));
        System.out.println("1234567 in SI: " + MetricFormat.format(1234567, 2));
        System.out.println("escaped: " + XMLEscape.escape("<a & b>"));
        System.out.println("90061 s: " + TimeRange.build(TimeUnit.SECONDS, 90061));
    }
}
