/*
 * Splits a command-line array into options, each starting with a dash, and the plain arguments
 * that follow each one up to the next option. The constructor does all the parsing once. The query
 * methods then only read the resulting map.
 */
package com.velvedex.common.jms;

import java.util.HashMap;
import java.util.Vector;

public class ArgParser
{
    /**
     * Maps each option string, dash included, to a Vector of its arguments. A repeated option
     * keeps only its last occurrence.
     */
    HashMap argMap = new HashMap();

    public ArgParser(String[] args)
    {

        for (int i = 0; i < args.length; i++)
        {
            String arg = args[i];

            if (arg.startsWith("-"))
            {
                // The returned index is the last one consumed, so the loop's i++ lands on the next
                // option. For {"-blah","arg1","arg2","-blee","lastarg"} this returns 2 and then 5.
                // Plain arguments before the first option are skipped.
                i = getOptionArgs(args, i + 1, arg);
            }
        }
    }

    private int getOptionArgs(String[] args, int i, String option)
    {
        Vector optionArgVec = new Vector();
        int j;

        for (j = i; j < args.length; j++)
        {
            if (args[j].startsWith("-"))
            {
                // we got to the next option
                argMap.put(option, optionArgVec);
                // Stepping back one lets the caller's i++ revisit this option.
                return j - 1;
            }

            optionArgVec.add(args[j]);
        }

        // ran all the way out of arguments
        argMap.put(option, optionArgVec);
        return j;
    }

    public boolean isOptionUsed(String option)
    {
        // An option given with no arguments still maps to an empty Vector, so it counts as used.
        return (argMap.get(option) != null);
    }

    public Vector getOptionArgs(String option)
    {
        // Returns null for an option that was never given.
        return (Vector) argMap.get(option);
    }

    static public void main(String[] args)
    {
        String[] testArgs = new String[5];
        testArgs[0] = "-blah";
        testArgs[1] = "arg1";
        testArgs[2] = "arg2";
        testArgs[3] = "-blee";
        testArgs[4] = "lastarg";
        ArgParser parser = new ArgParser(testArgs);
        System.out.println("blah used = " + parser.isOptionUsed("-blah"));
        System.out.println("blee used = " + parser.isOptionUsed("-blee"));
        System.out.println("blee used = " + parser.isOptionUsed("-ug"));

        Vector blahArgs = parser.getOptionArgs("-blah");

        for (int i = 0; i < blahArgs.size(); i++)
        {
            System.out.println("blah arg: " + (String) blahArgs.get(i));
        }

        Vector bleeArgs = parser.getOptionArgs("-blee");

        for (int i = 0; i < bleeArgs.size(); i++)
        {
            System.out.println("blee arg: " + (String) bleeArgs.get(i));
        }
    }
}
