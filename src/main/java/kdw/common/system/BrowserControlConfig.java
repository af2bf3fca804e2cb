package kdw.common.system;

import java.io.Serializable;

/**
 * Parameters to control the {@link BrowserControl} used to fire up a
 * default web browser.
 */
public class BrowserControlConfig implements Serializable {

    protected String windowsBrowserTemplate = "rundll32 url.dll,FileProtocolHandler %URL%";

    protected String nonWindowsStartTemplate = "firefox %URL%";

    protected String nonWindowsBrowserTemplate = "firefox %URL%";

    /** Used when replacing with the URL. */
    protected static final String URL_TOKEN = "%URL%";

    /** The default windows template to use. */
    public static final String DEFAULT_WIN_TEMPLATE = "rundll32 url.dll,FileProtocolHandler %URL%";

    /** The default non windows start template to use. */
    public static final String DEFAULT_NONWIN_START_TEMPLATE = "firefox %URL%";

    /** The default non windows cmd template to use. */
    public static final String DEFAULT_NONWIN_CMD_TEMPLATE = "firefox %URL%";

    /**
     * The command and arguments to execute to display a page on a non-windows
     * platform.
     *
     * @return the launch command and arguments on a non-windows platform.
     */
    public String getNonWindowsStartTemplate() {
        return nonWindowsStartTemplate;
    }

    /**
     * The command and arguments to execute to display a page on a non-windows
     * platform.
     *
     * @return the launch command and arguments on a non-windows platform.
     */
    public String getNonWindowsBrowserTemplate() {
        return nonWindowsBrowserTemplate;
    }

    /**
     * The command template and arguments to display a page on a windows
     * platform.
     *
     * @return the command and arguments on a windows platform.
     */
    public String getWindowsBrowserTemplate() {
        return windowsBrowserTemplate;
    }

    /**
     * The command and arguments to execute to display a page on a non-windows
     * platform.
     *
     * @param nonWindowsStartCmd to use.
     */
    public void setNonWindowsStartTemplate( String nonWindowsStartCmd ) {
        nonWindowsStartTemplate = nonWindowsStartCmd;
    }

    /**
     * The command and arguments to execute to display a page on a non-windows
     * platform.
     *
     * @param nonWindowsBrowserTemplate to use.
     */
    public void setNonWindowsBrowserTemplate( String nonWindowsBrowserTemplate ) {
        this.nonWindowsBrowserTemplate = nonWindowsBrowserTemplate;
    }

    /**
     * The command and arguments to display a page on a windows
     * platform.
     *
     * @param windowsBrowserTemplate to use.
     */
    public void setWindowsBrowserTemplate( String windowsBrowserTemplate ) {
        this.windowsBrowserTemplate = windowsBrowserTemplate;
    }

    /**
     * Generate a command line used to focus the user's browser on a windows
     * platform.
     *
     * @param url to use.
     * @return the command line used to focus the user's browser on a windows
     * platform to the URL specified.
     */
    public String getWindowsBrowserCmd( String url ) {
        return getWindowsBrowserTemplate().replace(URL_TOKEN, url);
    }

    /**
     * Generate a command line used to focus the user's browser on a non-windows
     * platform.
     *
     * @param url to use.
     * @return the command line used to focus the user's browser on a non-windows
     * platform to the URL specified.
     */
    public String getNonWindowsBrowserCmd( String url ) {
        return getNonWindowsBrowserTemplate().replace(URL_TOKEN, url);
    }

    /**
     * Generate a command line used to fire up the default web browser on a
     * non-windows platform.
     *
     * @param url to use.
     * @return the command line used to focus the user's browser on a non-windows
     * platform to the URL specified.
     */
    public String getNonWindowsStartCmd( String url ) {
        return getNonWindowsStartTemplate().replace(URL_TOKEN, url);
    }
}
