package com.velvedex.common.repository.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** This class looks up the value of an environment variable. On Windows
 * and Unix-like systems it is read from the process environment; on Mac a
 * placeholder command is run and its output is read.
 * <p>This is called via the static getVariable() method.
 * <p>On Windows an empty string is returned if the variable isn't found.
 * <p>There is no lookup for Mac OS; the output of a placeholder command is returned.
 */
public class GetEnvVar {
    /**
     * Single shared instance, needed because execute is an instance method and the constructor is
     * private.
     */
    static GetEnvVar gev = new GetEnvVar();

    static final int OUTPUT_BUFFER_SIZE = 1024;
    static final int BUFFER_SIZE = 1024;
    /**
     * Shared by all calls: execute overwrites this with each command's output before returning it.
     */
    static String retString = "";

    private GetEnvVar() {
    }

    public static String getVariable(final String name) {
        //Get the os name
        final String os = System.getProperty("os.name");
        // Case-insensitive prefix match, so any os.name starting with "wind" uses the process
        // environment.
        if (os.toLowerCase().startsWith("wind")) {
            final String value = System.getenv(name);
            // On Windows a missing variable falls through to the empty-string return below.
            if (value != null)
                return value.trim();
        } else if (os.toLowerCase().startsWith("mac"))
            return gev.execute("dont have the MAC equivalent of cmd " + name);
        else {
            final String value = System.getenv(name);
            return value == null ? "" : value.trim();
        }
        return "";
    }

    protected String execute(final String cmd) {
        Process proc = null;

        final int exitErrorValue = -1;
        final ByteArrayOutputStream bosOut = new ByteArrayOutputStream(OUTPUT_BUFFER_SIZE);
        try {
            proc = Runtime.getRuntime().exec(cmd);
            final BufferedInputStream osIn = new BufferedInputStream(proc.getInputStream());

            // Start thread to extract the standard output stream
            final IOStreamPumper soutPump = new IOStreamPumper(osIn, bosOut);
            // Output is drained on its own thread while this one waits, so a full pipe buffer
            // cannot stall the process.
            soutPump.start();
            // Wait for the command to finish
            int exitCode;
            // join comes after waitFor because the process can exit before all of its output has
            // been read; the result is taken only after join.
            proc.waitFor();
            // Wait for the pumper to finish and collect the contents
            soutPump.join();
            retString = soutPump.getResult();
            exitCode = proc.exitValue();

            osIn.close();
            bosOut.close();
            proc.destroy();
            if (exitCode != 0)
                exitCode = exitErrorValue;
        } catch (final IOException exc) {
            // Failures are reported as the returned string rather than thrown.
            exc.printStackTrace();
            return exc.getMessage();
        } catch (final InterruptedException exc) {
            exc.printStackTrace();
            return exc.getMessage();
        }
        if (bosOut.size() > 0) {
            final int length = 0;
        }

        return retString;
    }

    /** Pump out the input stream into the output stream */

    class IOStreamPumper
            extends Thread {
        private BufferedInputStream stream;
        private boolean endOfStream = false;
        private int SLEEP_TIME = 1;
        private OutputStream out;
        String result = "";

        public String getResult() {
            return result;
        }

        public IOStreamPumper(final BufferedInputStream stream, final OutputStream out) {
            this.stream = stream;
            this.out = out;
        }

        public void pumpStream() throws IOException {
            final byte[] buf = new byte[BUFFER_SIZE];
            // Reads at most one buffer per call; run keeps calling until read returns -1.
            if (!endOfStream) {
                final int count = stream.read(buf, 0, BUFFER_SIZE);
                // A zero-byte read writes nothing and leaves endOfStream false, so the loop tries
                // again.
                if (count > 0) {
                    out.write(buf, 0, count);
                    // Each chunk is decoded on its own using the platform default charset.
                    result += new String(buf, 0, count);
                } else if (count == -1)
                    endOfStream = true;
            }
        }

        public void run() {
            try {
                while (!endOfStream) {
                    pumpStream();
                    yield();
                }
            } catch (final IOException exc) {
                exc.printStackTrace();
            }
        }
    }
}
