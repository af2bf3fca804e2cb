/*
 * Runs a shell command on a daemon worker thread and waits up to a set number of milliseconds,
 * checking every 25 ms, then interrupts the worker if it is still alive. The worker starts the
 * process plus two reader threads that copy its error and output streams, decoded as UTF-8, into
 * shared buffers, then waits for the exit code and joins both readers. The output getters work
 * only after execute has returned, and the returned code stays Integer.MIN_VALUE when no exit code
 * was received.
 */
package kdw.common.system;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import kdw.common.string.StringTools;

/**
 * Execute a system command for a limited period of time. This signature of this
 * class is similar to that of {@link Runtime#exec(String)} except with a
 * length of execution time.
 * <p>
 * Retrieve STD_OUT and STD_ERR after the command execution completes.
 */
public class TimedCommandExecutor {

    private static final Logger LOG = Logger.getLogger(TimedCommandExecutor.class.getName());

    /**
     * Set only at the end of execute; it guards both output getters.
     */
    private boolean executed = false;

    private final String command;

    private File workingDir;

    private String[] environment;

    private final long maxWaitMS;

    /**
     * Filled by a reader thread and read later by the caller's thread.
     */
    private final StringBuffer standardOut = new StringBuffer();

    private final StringBuffer standardError = new StringBuffer();

    public TimedCommandExecutor( String commandIn, long maxWaitTimeMS ) {
        Conditions.checkArgument(maxWaitTimeMS >= 0, "wait time must be >= 0");
        this.command = commandIn;
        this.maxWaitMS = maxWaitTimeMS;
    }

    public TimedCommandExecutor(String commandIn, long maxWaitTimeMS, Map<String, String> environmentVariables,
            File workingDir) {
        this(commandIn, maxWaitTimeMS);
        this.workingDir = workingDir;
        // A null or empty map leaves environment null, so Runtime.exec gives the child this
        // process's environment.
        if (environmentVariables != null && environmentVariables.size() > 0) {
            environment = new String[environmentVariables.size()];
            int i = 0;
            for (String key : environmentVariables.keySet()) {
                // Each entry becomes a NAME=value string, e.g. key PATH with value /bin gives
                // "PATH=/bin".
                environment[i++] = key + "=" + environmentVariables.get(key);
            }
        }
    }

    /**
     * Execute the command.
     *
     * @return the return value from the executed command.
     */
    public int execute() {
        ExecutableThread threadEx = new ExecutableThread();
        // A worker still blocked on a hung command does not keep the JVM from exiting.
        threadEx.setDaemon(true);
        threadEx.start();

        long startTime = System.currentTimeMillis();
        long elapsedTime = 0;

        // With maxWaitMS of 0 the loop never runs, and a worker still alive is interrupted at
        // once.
        while ((elapsedTime < maxWaitMS) && (threadEx.isAlive())) {
            try {
                Thread.sleep(25);
            }
            catch( InterruptedException e ) {
                // Restores the interrupt flag for the caller and stops waiting early.
                Thread.currentThread().interrupt();
                break;
            }
            elapsedTime = System.currentTimeMillis() - startTime;
        }
        // a command still running is ended
        if (threadEx.isAlive()) {
            // The interrupt makes process.waitFor throw in the worker, which then destroys the
            // process.
            threadEx.interrupt();
        }
        executed = true;
        // Read without joining the worker, so after a timeout this is still Integer.MIN_VALUE.
        return threadEx.getReturnValue();
    }

    /**
     * Retrieve the STDOUT from an executed command.
     *
     * @return the STDOUT
     */
    public String getStandardOut() {
        if (!executed) {
            throw new IllegalStateException("can not get STDOUT before execute completes.");
        }
        return standardOut.toString();
    }

    /**
     * Retrieve the STDERR from an executed command.
     *
     * @return the STDERR
     */
    public String getStandardError() {
        if (!executed) {
            throw new IllegalStateException("can not get STDERR before execute completes.");
        }
        return standardError.toString();
    }

    private String getOSCommand() {
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            // On Windows the command is passed through cmd.exe /C so the shell interprets it.
            return "cmd.exe /C \"" + this.command + "\"";
        }
        else {
            return this.command;
        }
    }

    private class ExecutableThread extends Thread {

        /**
         * Stays at this value unless waitFor returns a real exit code.
         */
        private int returnVal = Integer.MIN_VALUE;

        @SuppressWarnings("resource")
        public void run() {
            Process process = null;
            try {
                final Runtime runtime = Runtime.getRuntime();

                process = runtime.exec(getOSCommand(), environment, workingDir);

                final Thread errorReader = new IOReaderThread(process.getErrorStream(), standardError);
                final Thread outputReader = new IOReaderThread(process.getInputStream(), standardOut);

                // Readers start before waitFor so the child's output keeps draining and its pipes
                // do not fill up.
                errorReader.start();
                outputReader.start();

                returnVal = process.waitFor();

                // Joining ensures both buffers hold the full output before the worker ends.
                errorReader.join();
                outputReader.join();

            }
            catch( InterruptedException e ) {
                process.destroy();
            }
            catch( Exception e ) {
                LOG.log(Level.SEVERE, "error while executing '" + command + "'", e);
            }
        }

        public int getReturnValue() {
            return this.returnVal;
        }
    }

    private static class IOReaderThread extends Thread {

        final InputStream stream;
        final StringBuffer buffer;

        public IOReaderThread( InputStream streamIn, StringBuffer bufferIn ) {
            this.stream = streamIn;
            this.buffer = bufferIn;
        }

        public void run() {
            try {
                // Reads the stream to its end, then appends the text to the buffer in one step.
                this.buffer.append(StringTools.toString(this.stream, "UTF-8"));
            }
            catch( IOException e ) {
                LOG.log(Level.SEVERE, "unable to read stream", e);
            }
        }
    }
}
