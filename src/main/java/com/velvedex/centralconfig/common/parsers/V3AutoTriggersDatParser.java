/*
 * Reads a text file as UTF-8 lines and turns each line holding a bracketed, comma-separated record
 * into a TypedHashtable with NAME, COMMAND and HELP_TEXT entries, collected in a Vector in file
 * order. parseFile(File) loads the lines through getFileTextVector, cuts out the text between the
 * first '(' and the last ')', splits it on commas with Lib.tokenize and picks fields by token
 * position. Lines without such brackets are skipped.
 */
package com.velvedex.centralconfig.common.parsers;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class V3AutoTriggersDatParser implements V3FileParser
{

    public V3AutoTriggersDatParser()
    {
    }

    public String[] parseFile(String fileName)
    {
        return null;
    }

    public java.util.Vector parseFile(File currentDatFile)
    {
        Vector autoTriggers = new Vector();

        Vector fileTextVector = getFileTextVector(currentDatFile);

        String currentDatLine = "";
        // The bound uses capacity(), which equals the line count only because getFileTextVector
        // calls trimToSize before returning.
        for(int lineCounter = 0; lineCounter < fileTextVector.capacity(); lineCounter++)
        {
            currentDatLine = (String)fileTextVector.elementAt(lineCounter);
            int indexOfFirstBracket = currentDatLine.indexOf("(");
            int indexOfLastBracket	= currentDatLine.lastIndexOf(")");
            if (	(indexOfFirstBracket > -1)
                  &&(indexOfLastBracket	> indexOfFirstBracket) )
            {
                TypedHashtable autoTrigger = new TypedHashtable();
                // Stops one character before the last ')', so the line (x,y;z') yields x,y;z.
                String data = currentDatLine.substring(indexOfFirstBracket + 1,indexOfLastBracket - 1);
                String[] tokens = Lib.tokenize(data,",");
                // The name is the first token with its first and last characters removed, so
                // 'alarm' becomes alarm; a token shorter than two characters makes substring
                // throw.
                autoTrigger.put("NAME",tokens[0].substring(1,tokens[0].length() - 1));
                // The map joins the result before COMMAND and HELP_TEXT are put, but it is the
                // same object, so those later entries still appear in the list.
                autoTriggers.addElement(autoTrigger);

                // the command runs up to the first token containing a ';'
                int commandStartToken = 1;
                int commandEndToken = 1;
                String commandData = "";
                // If no token contains ';', the index runs past the array and an
                // ArrayIndexOutOfBoundsException leaves parseFile.
                while(tokens[commandEndToken].lastIndexOf(";") < 0)
                {
                    commandEndToken++;
                }
                // Tokens are joined with nothing between them, so "a" and " b;" give "a b;".
                for(int tokenCounter = commandStartToken; tokenCounter <= commandEndToken; tokenCounter++)
                        commandData += tokens[tokenCounter];

                autoTrigger.put("COMMAND",commandData);

                // A command ending at token 2 puts the help text start at token 15; the tokens in
                // between are never read.
                int helpTextStartToken = commandEndToken + 13;
                int helpTextEndToken   = commandEndToken + 13;

                String helpTextData = "";

                // Extends over tokens longer than two characters, and still includes the first
                // token of length two or less.
                while(tokens[helpTextEndToken].length() > 2) {
                      helpTextEndToken++;
                }
                for(int tokenCounter = helpTextStartToken; tokenCounter <= helpTextEndToken; tokenCounter++)
                        helpTextData += tokens[tokenCounter];

                autoTrigger.put("HELP_TEXT",helpTextData);

            }
        }

        return autoTriggers;

    }

    public Vector getFileTextVector(File callingFile)
    {
        Vector result = new Vector();
        try
        {
            FileInputStream fin = new FileInputStream(callingFile);
            // set StreamReader//

            java.io.InputStreamReader inputStreamReader = new InputStreamReader(fin, "UTF8");
            java.io.BufferedReader bufferedReader = new java.io.BufferedReader(inputStreamReader);

            String line;
            while( (line = bufferedReader.readLine() ) != null )
            {
                result.addElement(line);
            }
            bufferedReader.close();
        }
        catch (IOException exception)
        {
             // On a read failure the warning is logged and the lines read so far, possibly none,
             // are still returned.
             Lib.log(Lib.WARNING,"V3AutoTriggerDataParser ::Error reading text from file: " + callingFile + exception.getMessage());
        }
        result.trimToSize();
        return result;
    }
    public static void main(String[] args)
    {
    }

}
