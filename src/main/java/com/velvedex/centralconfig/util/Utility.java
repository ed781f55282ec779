/*
 * Static helpers for startup and configuration: read a text file, push entries into the JVM-wide
 * system properties, split and sort strings, resolve configured paths against a home directory,
 * turn command-line switches into properties and check names against a character set. expandPath
 * and expandOtherPath share one cached home in homeval, which is set by whichever of them first
 * expands a leading %%.
 */
package com.velvedex.centralconfig.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class Utility
{
    public Utility()
    {
    }

    static final String _VALID_NAME_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_.";
    static String homeval;

    /**
     * Each line, the last one included, is followed by exactly one \n, so \r\n endings become \n
     * and an empty file gives an empty string.
     */
    public static String readFile(String str)
        throws FileNotFoundException, IOException
    {
        BufferedReader bufferedreader = new BufferedReader(new FileReader(str));
        StringBuffer stringbuffer = new StringBuffer();
        String s;
        for(s = bufferedreader.readLine(); s != null; s = bufferedreader.readLine())
        {
            stringbuffer.append(s);
            stringbuffer.append("\n");
        }

        bufferedreader.close();
        return stringbuffer.toString();
    }

    public static void loadSystemProperties(String str)
        throws FileNotFoundException, IOException
    {
        Properties ps = System.getProperties();
        ps.load(new FileInputStream(str));
        System.setProperties(ps);
    }

    public static void mergeWithSystemProperties(Properties properties)
    {
        Properties systemProperties = System.getProperties();
        String s;
        // Keys from the argument's defaults are included, and each copied value overwrites any
        // existing system property of the same name.
        for(Enumeration enumeration = properties.propertyNames(); enumeration.hasMoreElements(); systemProperties.put(s, properties.getProperty(s)))
            s = (String)enumeration.nextElement();

        System.setProperties(systemProperties);
    }

    /**
     * Empty tokens are dropped: "a,,b" with delimiter "," gives {"a","b"}.
     */
    public static String[] listToStrings(String str, String delimiters)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(str, delimiters);
        int i = stringtokenizer.countTokens();
        String tokens[] = new String[i];
        for(int j = 0; j < i; j++)
            tokens[j] = stringtokenizer.nextToken();

        return tokens;
    }

    /**
     * Returns a new array in String.compareTo order and leaves the input as it was; elements must
     * be non-null.
     */
    public static String[] sortStringArray(String strings[])
    {
        int i = strings.length;
        Vector vector = new Vector();
        String sorted[] = new String[i];
        for(int j = 0; j < i; j++)
            vector.addElement(strings[j]);

        Vector sortedVector = stringQuickSort(vector, 0, i - 1);
        for(int j = 0; j < i; j++)
            sorted[j] = (String)sortedVector.elementAt(j);

        return sorted;
    }

    /**
     * Sorts positions i to j in place with element i as pivot: each later, smaller element is
     * inserted at the pivot's slot k and its shifted old copy at l+1 is removed. Example c,a,d,b:
     * a moves ahead (a,c,d,b, k=1), then b (a,b,c,d, k=2), then both sides recurse.
     */
    public static Vector stringQuickSort(Vector vector, int i, int j)
    {
        if(i < j)
        {
            String s = (String)vector.elementAt(i);
            int k = i;
            for(int l = i + 1; l <= j; l++)
            {
                String s1 = (String)vector.elementAt(l);
                if(s.compareTo(s1) > 0)
                {
                    vector.insertElementAt(s1, k);
                    vector.removeElementAt(l + 1);
                    k++;
                }
            }

            stringQuickSort(vector, i, k - 1);
            stringQuickSort(vector, k + 1, j);
        }
        return vector;
    }

    /**
     * A leading %% is replaced by the home from ccserv.home, default ".": with home /opt/cc,
     * "%%/conf" becomes /opt/cc/conf before it is made canonical. defaultValue must be non-null
     * when key is unset.
     */
    public static String expandPath(String key, String defaultValue)
        throws IOException
    {
        String path = System.getProperty(key, defaultValue);
        if(path.startsWith("%%"))
        {
            if(homeval == null)
                homeval = System.getProperty("ccserv.home", ".");
            path = homeval + path.substring(2);
        }
        return (new File(path)).getCanonicalPath();
    }

    public static String expandOtherPath(String homeKey, String key, String defaultValue)
        throws IOException
    {
        String path = System.getProperty(key, defaultValue);
        if(path.startsWith("%%"))
        {
            if(homeval == null)
                homeval = System.getProperty(homeKey, ".");
            path = homeval + path.substring(2);
        }
        return (new File(path)).getCanonicalPath();
    }

    /**
     * Rows are {name, type, property key}. "-name" matches case-insensitively; type s or i stores
     * the next argument, and f stores "true". Non-switch and unknown arguments are returned in
     * order: rows {port,i,cc.port},{v,f,cc.verbose} with -PORT 80 -v x -q set both keys and return
     * {x,-q}.
     */
    public static String[] processArgs(String options[][], Properties properties, String args[])
        throws Exception
    {
        Vector vector = new Vector();
        for(int i = 0; i < args.length; i++)
        {
            String s = args[i];
            if(s.length() <= 0 || s.charAt(0) != '-')
            {
                vector.addElement(s);
                continue;
            }
            String option = s.substring(1);
            boolean flag = false;
            for(int j = 0; j < options.length; j++)
            {
                if(!option.equalsIgnoreCase(options[j][0]))
                    continue;
                flag = true;
                if(options[j][1].equals("s") || options[j][1].equals("i"))
                {
                    if(i + 1 >= args.length)
                        throw new Exception("Expected argument after -" + option);
                    i++;
                    properties.put(options[j][2], args[i]);
                } else
                if(options[j][1].equals("f"))
                    properties.put(options[j][2], "true");
                j = options.length;
            }

            if(!flag)
                vector.addElement(s);
        }

        String remaining[] = new String[vector.size()];
        vector.copyInto(remaining);
        return remaining;
    }

    public static boolean validateNameString(String s)
    {
        return validateString(s, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_.");
    }

    /**
     * Null in either argument gives false and an empty s gives true; otherwise every character
     * must occur in validChars, so "a-b" fails the name set.
     */
    public static boolean validateString(String s, String validChars)
    {
        if(s == null || validChars == null)
            return false;
        for(int i = 0; i < s.length(); i++)
            if(validChars.indexOf(s.charAt(i)) == -1)
                return false;

        return true;
    }
}
