package kdw.common.system;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Bring up the default browser at a specified URL.
 */
public class BrowserControl {

    private static final Logger LOG = Logger.getLogger(BrowserControl.class.getName());

    /** A browser command still running after this long has brought the browser up. */
    private static final long BROWSER_WAIT_SECONDS = 2;

    /**
     * Launch a browser at a URL. Specify config details.
     * Will swallow any top-level exception.
     *
     * @param config to use.
     * @param url to use.
     */
    public static void displayURL( BrowserControlConfig config, String url ) {

        boolean windows = isWindowsPlatform();
        String cmd = null;
        int exitCode = 0;

        try {
            if (windows) {
                cmd = config.getWindowsBrowserCmd(url);

                Process p = Runtime.getRuntime().exec(cmd); // spawn and return
                try {
                    exitCode = p.waitFor();
                }
                catch( Throwable t ) {
                    LOG.log(Level.SEVERE, "", t);
                }

                if (exitCode != 0) {
                    LOG.warning("Non zero exit code: " + exitCode);
                }
            }
            else {
                cmd = config.getNonWindowsBrowserCmd(url);

                Process p = Runtime.getRuntime().exec(cmd); // spawn and return
                try {
                    exitCode = p.waitFor(BROWSER_WAIT_SECONDS, TimeUnit.SECONDS) ? p.exitValue() : 0;
                    if (exitCode != 0) {
                        // Non zero response -> fall back to the start command
                        cmd = config.getNonWindowsStartCmd(url);
                        Runtime.getRuntime().exec(cmd);
                    }
                }
                catch( InterruptedException intE ) {
                    LOG.log(Level.SEVERE, "Error bringing up browser, cmd='" + cmd + "'", intE);
                }
            }
        }
        catch( IOException ioe ) {
            LOG.log(Level.SEVERE, "Could not invoke browser command=" + cmd, ioe);
        }
    }

    /**
     * Is this running on Windows?
     *
     * @return true for windows (on Windows)
     */
    public static boolean isWindowsPlatform() {
        final String WIN_ID = "windows";
        final String os = System.getProperty("os.name");
        return (os != null) && os.toLowerCase().startsWith(WIN_ID);
    }
}
