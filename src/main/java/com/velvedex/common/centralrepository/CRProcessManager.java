package com.velvedex.common.centralrepository;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * CRProcessManager spawns the process passed in constructor. Process Manager
 * also implements methods to get Standard Out and Standard Error from the
 * spawned process.
 */
public class CRProcessManager
{
    private String[] cmdArray = null;
    private Process currentProcess = null;
    private int processExitVal = -1;
    private StringBuffer stdoutBuf = null;
    private StringBuffer stdinputBuf = null;
    private StringBuffer stderrorBuf = null;

    private ConfigResourceBundle rsrc = null;

    /**
     * Constructor of class CRProcessManager
     *
     * @param cmdArray an array of strings with the first element being the path
     *                 to the process (e.g. a shell script) and remaining
     *                 elements being arguments for the process
     * @exception CRException  thrown if the arguments are null or the
     *      process path is not a file
     */
    public CRProcessManager(String[] cmdArray)
        throws CRException
    {
        rsrc = ConfigResourceBundle.getInstance();
        // Only a null array is rejected here. An empty array fails on cmdArray[0] with
        // ArrayIndexOutOfBoundsException, not CRException.
        if (cmdArray == null)
        {
            throw new CRException(ConfigResourceBundle.getErrorString("1.23", "Arguments cannot be null."));
        }
        else
        {
            this.cmdArray = cmdArray;
            File f = new File(this.cmdArray[0]);
            // isFile is true only for an existing regular file, so a directory is rejected as
            // well. Execute permission is not checked.
            if ( !f.isFile())
            {
                throw new CRException(ConfigResourceBundle.getErrorString("1.25", "Cannot execute process. The following path does not exist") + " " + this.cmdArray[0]);
            }
        }
    }

    /**
     * Method execute execute the command.
     *
     * @return The integer as the exit value of the system level process.
     *
     * @exception CRException
     *      throw if there is problem spawning the process.
     */
    public int execute()
        throws CRException
    {
        InputStream stdoutin = null;
        BufferedInputStream stdoutstream = null;
        BufferedInputStream stderrorstream = null;
        InputStream stderrin = null;
        try
        {
            int outval = 0;
            currentProcess = Runtime.getRuntime().exec(cmdArray);
            stdoutin = currentProcess.getInputStream();
            stdoutstream = new BufferedInputStream(stdoutin);
            stderrin = currentProcess.getErrorStream();
            stderrorstream = new BufferedInputStream(stderrin);
            stdoutBuf = new StringBuffer();
            stderrorBuf = new StringBuffer();
            // stderr is read on a thread of its own while stdout is read here, so neither pipe
            // fills up and blocks the process. Bytes are cast to char one at a time, so
            // multi-byte characters come out as separate chars.
            final BufferedInputStream errstream = stderrorstream;
            Thread errReader = new Thread()
            {
                public void run()
                {
                    try
                    {
                        int errval;
                        while ((errval = errstream.read()) != -1)
                        {
                            stderrorBuf.append((char) errval);
                        }
                    }
                    catch (IOException e)
                    {
                    }
                }
            };
            errReader.start();
            while ((outval = stdoutstream.read()) != -1)
            {
                stdoutBuf.append((char) outval);
            }
            errReader.join();
            // The exit value is taken only after both streams have reached end of file.
            processExitVal = currentProcess.waitFor();
            stdoutstream.close();
            stdoutin.close();
            stderrorstream.close();
            stderrin.close();
        }
        catch (IOException e)
        {
            throw new CRException(cmdArray[0] + ": " + ConfigResourceBundle.getErrorString("1.36", "Error reading output from spawned process. ") + " " + e.getMessage());
        }
        catch (InterruptedException e)
        {
            throw new CRException(cmdArray[0] + ": " + ConfigResourceBundle.getErrorString("1.37", "The spawned process was interrupted. ") + " " + e.getMessage());
        }
        return processExitVal;
    }

    /**
     * Gets the stdOut attribute of the CRProcessManager object
     *
     * @return The stdOut value
     */
    public String getStdOut()
    {
        // stdoutBuf is null until execute has run, so calling this earlier throws
        // NullPointerException. The same holds for getStdErr.
        return stdoutBuf.toString();
    }

    /**
     * Gets the stdErr attribute of the CRProcessManager object
     *
     * @return The stdErr value
     */
    public String getStdErr()
    {
        return stderrorBuf.toString();
    }

    /**
     * Gets the exitVal attribute of the CRProcessManager object
     *
     * @return The exitVal value
     */
    public int getExitVal()
    {
        // Returns -1 until execute has completed.
        return processExitVal;
    }
}
