/*
 * Supplies SQL keyword completions from the keyword table of SyntaxDocument. The keyword array is
 * built once, on the first request, by copying the table's keys and sorting them with
 * Lib.sortTextArray; later requests reuse it.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.util.Lib;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SQLKeyWordProvider {
  static SQLKeyWordProvider provider = null;
  static boolean installed = false;
  static String[] allWords = null;
  static String[] KEY_WORDS;

  private SQLKeyWordProvider()
  {
  }

  /**
   * Returns, in the array's order, every keyword whose lowercase form starts with the lowercase
   * input; an empty string returns all keywords, and the input must not be null. For "se", a
   * keyword "SELECT" would match.
   */
  static String[] completeWord(String str)
  {

    if (!installed) {
      allWords = getAllKeyWords();
    }


    Vector v = new Vector ();
    if (str.equals("")) {
      for (int i = 0; i < allWords.length; i++) {
            v.addElement(allWords[i]);
      }
    }

    else {
      for (int i = 0; i < allWords.length; i++) {
        if (allWords[i].toLowerCase().startsWith(str.toLowerCase())) {
          v.addElement(allWords[i]);
        }
      }
    }
    String[] sortedWord = new String[v.size()];
    for ( int i = 0; i < v.size(); i++)
      sortedWord[i] = v.elementAt(i) + "";
    return sortedWord;
  }

  static String[] getAllKeyWords()
  {

    if (provider == null) {
      provider = new SQLKeyWordProvider();
      provider.addSystemFunctions();
    }

    return getSQLKeyWords();
  }

  private void addSystemFunctions()
  {

    Hashtable kws = SyntaxDocument.getKeyWords();

    KEY_WORDS = new String[kws.size()];

    int i = 0;
    // The counter advances with each key, filling the array from index 0 to size minus 1.
    for (Enumeration e = kws.keys(); e.hasMoreElements(); i++) {
      KEY_WORDS[i] = e.nextElement().toString();
    }

    KEY_WORDS = Lib.sortTextArray(KEY_WORDS);


  }

  private static String[] getSQLKeyWords()
  {
    return KEY_WORDS;
  }
}
