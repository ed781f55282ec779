/*
 * A command-line entry point that reads a search string, a replacement string and options. It
 * passes them to procdir with a begin directory, then prints procdir's five level counters.
 */
package com.velvedex.centralconfig.ui;

import java.io.IOException;

public class ReplaceInFile
{
    public static void usage()
    {
		System.out.println(
				"Usage: java ReplaceInFile <search string> <replacement string> <-e extension> <-d> <-bd beginningdirectory>");
		System.exit(0);
    }

    public static void main( String[] args )
        throws IOException
    {
        String beginDir = null;
        String extension = null;
        boolean recurse = false;

        // At least three arguments are required, otherwise usage is printed and the JVM exits with
        // status 0.
        if (args.length <= 2)
            usage();

        // All arguments, including the two leading strings, are scanned for options. A trailing -e
        // prints usage, and a trailing -bd is ignored.
        for (int n = 0; n < args.length; n++)
        {
            if (args[n].equals("-e"))
            {
                if( ++n >= args.length )
                    usage();
                extension = args[n];
            }
            if (args[n].equals("-bd"))
            {
                if( n+1 < args.length )
                    n++;
                else continue;

                beginDir = args[n];
            }
            if (args[n].equals("-d"))
            {
                recurse = true;
            }
        }

        // Without -bd the search starts in the current working directory.
        if (beginDir == null)
            beginDir = System.getProperty( "user.dir" );

        // args[0] is the search string and args[1] the replacement.
        procdir pd = new procdir(beginDir, extension, args[0], args[1], recurse);

        System.out.println("DEBUG " + pd.m_DEBUG);
        System.out.println("INFO " + pd.m_INFO);
        System.out.println("WARN " + pd.m_WARN);
        System.out.println("ERROR " + pd.m_ERROR);
        System.out.println("FATAL " + pd.m_FATAL);
    }

}
