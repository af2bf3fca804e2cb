/*
 * Checks BrowserControl opening a URL through configurable command templates, with %URL% replaced
 * by the address and the start command used when the browser command fails, and
 * TimedCommandExecutor running a command with optional environment and working directory,
 * capturing both output streams and returning Integer.MIN_VALUE when its time limit expires. The
 * tests expect a non-Windows system with touch, false, sleep and sh.
 */
package kdw.common.system;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SystemTest {

    @TempDir
    Path tmp;

    @Test
    void opensUrlThroughConfiguredCommandsWithFallback() throws Exception {
        BrowserControlConfig config = new BrowserControlConfig();
        // The template creates a file named after the URL, so the file's existence shows the
        // command ran with %URL% replaced.
        config.setNonWindowsBrowserTemplate("touch " + tmp + "/%URL%");
        BrowserControl.displayURL(config, "first");
        assertTrue(new File(tmp.toFile(), "first").exists());

        // a failing browser command falls back to the start command, which is not waited for
        config.setNonWindowsBrowserTemplate("false %URL%");
        config.setNonWindowsStartTemplate("touch " + tmp + "/%URL%");
        BrowserControl.displayURL(config, "second");
        File second = new File(tmp.toFile(), "second");
        // Polls up to 100 times at 50 ms, because the start command is not waited for.
        for (int i = 0; i < 100 && !second.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(second.exists());

        // a browser that stays open is not waited for
        config.setNonWindowsBrowserTemplate("sleep %URL%");
        // sleep 9 would take nine seconds, so returning within six shows displayURL does not wait
        // for the browser.
        assertTimeoutPreemptively(Duration.ofSeconds(6), () -> BrowserControl.displayURL(config, "9"));
        assertEquals("rundll32 url.dll,FileProtocolHandler x", config.getWindowsBrowserCmd("x"));
        assertFalse(BrowserControl.isWindowsPlatform());
    }

    @Test
    void runsCommandsWithinTimeLimit() throws Exception {
        TimedCommandExecutor echo = new TimedCommandExecutor("echo hello", 10000);
        // Output can't be read before execute has run.
        assertThrows(IllegalStateException.class, echo::getStandardOut);
        assertEquals(0, echo.execute());
        assertEquals("hello\n", echo.getStandardOut());
        assertEquals("", echo.getStandardError());

        // The script pwd;printenv;nope has no spaces, so it reaches sh -c whole; the unknown
        // command nope makes the shell exit with 127.
        TimedCommandExecutor env = new TimedCommandExecutor("sh -c pwd;printenv;nope", 10000,
                Map.of("GREETING", "hi"), tmp.toFile());
        assertEquals(127, env.execute());
        assertTrue(env.getStandardOut().contains(tmp.toString()));
        assertTrue(env.getStandardOut().contains("GREETING=hi"));
        assertTrue(env.getStandardError().contains("nope"));

        long start = System.currentTimeMillis();
        // A 200 ms limit on a ten-second sleep returns Integer.MIN_VALUE long before the sleep
        // would end.
        assertEquals(Integer.MIN_VALUE, new TimedCommandExecutor("sleep 10", 200).execute());
        assertTrue(System.currentTimeMillis() - start < 2500);
        // Each leftover sleep 10 child must exit within two seconds, or get throws, which shows
        // the timed-out process was ended.
        for (ProcessHandle child : ProcessHandle.current().children().toList()) {
            if (child.info().commandLine().orElse("").endsWith("sleep 10")) {
                child.onExit().get(2, TimeUnit.SECONDS);
            }
        }
        assertThrows(IllegalArgumentException.class, () -> new TimedCommandExecutor("true", -1));
    }
}
