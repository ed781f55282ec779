package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.util.Lib;

import java.awt.Color;
import java.awt.Toolkit;
import java.util.Hashtable;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/*
This class provides JTextPane users lexical highlighting, using styles contained in
SyntaxDocument. The tokens to be highlighted can be configured by constructing
subclasses of SyntaxDocument.
*/
public class SyntaxDocument extends DefaultStyledDocument {
    /**
     * Always this document; every attribute write and text read in the highlighting helpers goes
     * through it.
     */
    private DefaultStyledDocument doc;
    /**
     * Root element whose children are the lines, used to map an offset to a line index and a line
     * index to its offsets.
     */
    private Element rootElement;
    /**
     * True while the scan is inside a block comment that has not closed yet; commentLinesBefore
     * seeds it and the starting/ending helpers update it per line; each instance has its own.
     */
    private boolean multiLineComment;
    /**
     * Active color table keyed by STYLE_NAMES entries; setStyles reads it and loadColors may
     * overwrite entries by name.
     */
    static Hashtable colors = new Hashtable();
    /**
     * Built-in colors under the same keys; filled by setDefaultColors and only read here through
     * getDefaultColors.
     */
    static Hashtable defaultColors = new Hashtable();

    /**
     * One shared attribute set per style, used by every instance; setStyles rebuilds them on each
     * construction and setMutableAttributeSet can replace them.
     */
    private static MutableAttributeSet
        normal,
        keyword1,
        keyword2,
        keyword3,
        comment,
        quote;

    /**
     * Built-in values that setDefaultColors and setActiveColors copy into both tables.
     */
    static Color
        _keyword1Color  = Color.blue.darker(),
        _keyword2Color  = Color.blue.darker(),
        _keyword3Color  = Color.black,
        _normalColor   = Color.black,
        _commentColor   = Color.green.darker(),
        _quoteColor     = Color.blue,
        _bgdColor   = Color.white;

    /**
     * Working colors that setStyles overwrites from the active table; bgdColor is also what
     * getBackgroundColor returns.
     */
    static Color
        keyword1Color  = Color.blue.darker(),
        keyword2Color  = Color.blue.darker(),
        keyword3Color  = Color.black,
        normalColor   = Color.black,
        commentColor   = Color.green.darker(),
        quoteColor     = Color.blue,
        bgdColor   = Color.white;


    /**
     * -1 means no limit; any other value caps the total document length that insertString will
     * accept.
     */
    int maxCharacters = -1;

    /**
     * Style constants double as indexes into STYLE_NAMES; STYLE_BGD (6) has a name and a color but
     * no attribute set.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_KEYWORD1 = 1;
    public static final int STYLE_KEYWORD2 = 2;
    public static final int STYLE_KEYWORD3 = 3;
    public static final int STYLE_COMMENT = 4;
    public static final int STYLE_QUOTE   = 5;
    public static final int STYLE_BGD = 6;

    /**
     * Order must match the style constants, because index lookups here give the keys of colors and
     * defaultColors.
     */
    public static final String STYLE_NAMES[] = {
        "Normal",
        "Keyword1",
        "Keyword2",
        "Keyword3",
        "Comment",
        "Quote",
        "Background"
    };


    /**
     * Customize insertString to add a matching brace where appropriate
     */
    public void insertString( int offset, String string, AttributeSet a ) throws BadLocationException {
        // A lone "{" is expanded before the length check, so the cap and the reprocessing both use
        // the longer string; with four leading spaces it becomes 2 + 8 + 1 + 4 + 1 = 16
        // characters.
        if ( string.equals("{") ) {
            string = addMatchingBrace( offset );
        }

        // No cap: insert, then re-highlight, because processChangedLines reads the updated text.
        if ( maxCharacters == -1 ) {
            // The style passed in is applied first, and processChangedLines then replaces it with
            // syntax attributes.
            super.insertString( offset, string, a );
            // Passing the inserted length makes the range of reprocessed lines cover every line
            // the new text spans.
            processChangedLines( offset, string.length() );
        }
        else if ( (getLength() + string.length()) <= maxCharacters ) {
            // With a cap of 10 and 8 characters present, inserting "ab" gives 10 and is accepted;
            // "abc" gives 11 and is rejected with a beep, not truncated.
            super.insertString(offset, string, a);
            processChangedLines( offset, string.length() );
        }
        else
            Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Put overwrites the existing keys, so repeated calls leave the same seven entries.
     */
    public static void setDefaultColors() {
        defaultColors.put( STYLE_NAMES[1], _keyword1Color );
        defaultColors.put( STYLE_NAMES[2], _keyword2Color );
        defaultColors.put( STYLE_NAMES[3], _keyword3Color );
        defaultColors.put( STYLE_NAMES[0], _normalColor );
        defaultColors.put( STYLE_NAMES[4], _commentColor );
        defaultColors.put( STYLE_NAMES[5], _quoteColor );
        defaultColors.put( STYLE_NAMES[6], _bgdColor );
    }

    /**
     * Resets the active table to the built-ins; loadColors() also uses this as its fallback when
     * the file load fails.
     */
    public static void setActiveColors() {
        colors.put( STYLE_NAMES[1], _keyword1Color );
        colors.put( STYLE_NAMES[2], _keyword2Color );
        colors.put( STYLE_NAMES[3], _keyword3Color );
        colors.put( STYLE_NAMES[0], _normalColor );
        colors.put( STYLE_NAMES[4], _commentColor );
        colors.put( STYLE_NAMES[5], _quoteColor );
        colors.put( STYLE_NAMES[6], _bgdColor );
    }

    /**
     * Build the attribute sets for each style from the active colors
     */
    static void setStyles() {
        {
         // Each style color comes from the active table; a key missing from the table yields null
         // here.
         keyword1Color = (Color) colors.get( STYLE_NAMES[1] );
         keyword2Color = (Color) colors.get( STYLE_NAMES[2] );
         keyword3Color = (Color) colors.get( STYLE_NAMES[3] );
         normalColor = (Color) colors.get( STYLE_NAMES[0] );
         commentColor = (Color) colors.get( STYLE_NAMES[4] );
         quoteColor = (Color) colors.get( STYLE_NAMES[5] );
         bgdColor = (Color) colors.get( STYLE_NAMES[6] );

            {
                // Every set shares the same background; normal and keyword2 are plain, keyword1
                // and keyword3 bold, comment italic, and quote sets only colors.
                normal = new SimpleAttributeSet();
                StyleConstants.setForeground( normal, normalColor );
                StyleConstants.setBackground( normal, bgdColor );
                StyleConstants.setBold( normal, false );

                // Comment sets are italic as well as colored, so text inside comments reads
                // differently from code.
                comment =  new SimpleAttributeSet();
                StyleConstants.setForeground( comment, commentColor );
            StyleConstants.setBackground( comment, bgdColor );
                StyleConstants.setItalic( comment, true );

            // First keyword class, bold in its own color.
            keyword1 =  new SimpleAttributeSet();
                StyleConstants.setForeground( keyword1, keyword1Color );
            StyleConstants.setBackground( keyword1, bgdColor );
                StyleConstants.setBold( keyword1, true );

            // Second keyword class, explicitly not bold, colored as keyword2.
            keyword2 =  new SimpleAttributeSet();
                StyleConstants.setForeground( keyword2, keyword2Color );
            StyleConstants.setBackground( keyword2, bgdColor );
                StyleConstants.setBold( keyword2, false );

            // Third keyword class, bold, used for constants and date words in the keyword table.
            keyword3 =  new SimpleAttributeSet();
                StyleConstants.setForeground( keyword3, keyword3Color );
            StyleConstants.setBackground( keyword3, bgdColor );
                StyleConstants.setBold( keyword3, true );

                // Quoted strings only get foreground and background; getQuoteToken merges it
                // without replacing other attributes.
                quote = new SimpleAttributeSet();
                StyleConstants.setForeground( quote, quoteColor );
            StyleConstants.setBackground( quote, bgdColor );
            }


        }
    }

    /**
     * An out-of-range index throws inside the try and becomes "Unknown": 6 gives "Background", 7
     * or -1 gives "Unknown".
     */
    public static String getStringForStyle( int style ) {
        try {
            return STYLE_NAMES[style];
        }
        catch( Exception e ) {
            return "Unknown";
        }
    }

    /**
     * Returns the shared static set itself, so a caller changing it changes highlighting for every
     * instance; STYLE_BGD and unknown values give null.
     */
    public static MutableAttributeSet getMutableAttributeSet( int style ) {
        switch( style ) {
            case STYLE_NORMAL:
                return normal;
            case STYLE_KEYWORD1:
                return keyword1;
            case STYLE_KEYWORD2:
                return keyword2;
            case STYLE_KEYWORD3:
                return keyword3;
            case STYLE_COMMENT:
                return comment;
            case STYLE_QUOTE:
                return quote;
            default:
                return null;
        }
    }

    /**
     * Replaces the shared field used by applyHighlighting; the styles map used for keyword tokens
     * keeps its old entry until the next constructor re-puts it, and setStyles there overwrites
     * this replacement. Unknown styles are ignored.
     */
    public static void setMutableAttributeSet( int style, MutableAttributeSet attributeSet ) {
        switch( style ) {
            case STYLE_NORMAL:
                normal = attributeSet;
                break;
            case STYLE_KEYWORD1:
                keyword1 = attributeSet;
                break;
            case STYLE_KEYWORD2:
                keyword2 = attributeSet;
                break;
            case STYLE_KEYWORD3:
                keyword3 = attributeSet;
                break;
            case STYLE_COMMENT:
                comment = attributeSet;
                break;
            case STYLE_QUOTE:
                quote = attributeSet;
                break;
        }
    }

    /**
     * Any exception from reading the named file resets the active table to the built-ins, undoing
     * entries loaded before the failure.
     */
    public void loadColors() {
        try {
        loadColors( "syntaxdoc.properties" );
        }
        catch( Exception e ) {
            setActiveColors();
        }
    }

    private void loadColors( String propertyFile ) {
            // The "color.values" property lists the keys to read, with "" as the default passed
            // in; empty means nothing is loaded and the active table stays as it is.
            String indices = Lib.getUserAttributeString( propertyFile, "color.values", "" );
                if ( indices.length() > 0 ) {
                    // Each listed key serves as both a property name and a key in colors, so only
                    // keys equal to a STYLE_NAMES entry affect setStyles.
                    String[] stringIndices = Lib.tokenizeCsv( indices );
                    String[] stringArray = null;
                    Color color = null;
                    for ( int i = 0; i < stringIndices.length; i++ ) {
                        // The value under each key is itself split as CSV into red, green and
                        // blue, with 128 passed as the second argument of each parse; fewer than
                        // three fields throws out to loadColors().
                        stringArray = Lib.tokenizeCsv( Lib.getUserAttributeString( propertyFile, stringIndices[i] ) );
                        // The Color constructor throws IllegalArgumentException for a component
                        // outside 0..255, which also reaches the catch in loadColors().
                        color = new Color( Lib.stringToInt( stringArray[0], 128 ),
                                           Lib.stringToInt( stringArray[1], 128 ),
                                           Lib.stringToInt( stringArray[2], 128 ) );
                        colors.put( stringIndices[i], color );
                    }
                }
    }

    /**
     * Returns the live static table, so changes by the caller affect the next setStyles run.
     */
    public static Hashtable getColors() {
        return colors;
    }

    public static Hashtable getDefaultColors() {
        return defaultColors;
    }

    /**
     * Reflects the value set by the last setStyles call.
     */
    public static Color getBackgroundColor() {
        return bgdColor;
    }

    /**
     * Copies colors back from the current attribute sets into the active table; the puts run in
     * order, so an exception leaves the entries written before it and sets colorsInstalled false.
     */
    protected void installColors() {
    try
    {
        // In the constructor this runs before setStyles, so it reads whatever sets the previous
        // setStyles left.
        colors.put( getStringForStyle( STYLE_NORMAL ), StyleConstants.getForeground( getMutableAttributeSet( STYLE_NORMAL ) ) );
        colors.put( getStringForStyle( STYLE_BGD ), StyleConstants.getBackground( getMutableAttributeSet( STYLE_BGD ) ) );
        colors.put( getStringForStyle( STYLE_COMMENT ), StyleConstants.getForeground( getMutableAttributeSet( STYLE_COMMENT ) ) );
        colors.put( getStringForStyle( STYLE_QUOTE ), StyleConstants.getForeground( getMutableAttributeSet( STYLE_QUOTE ) ) );
        colors.put( getStringForStyle( STYLE_KEYWORD1 ), StyleConstants.getForeground( getMutableAttributeSet( STYLE_KEYWORD1 ) ) );
        colors.put( getStringForStyle( STYLE_KEYWORD2 ), StyleConstants.getForeground( getMutableAttributeSet( STYLE_KEYWORD2 ) ) );
        colors.put( getStringForStyle( STYLE_KEYWORD3 ), StyleConstants.getForeground( getMutableAttributeSet( STYLE_KEYWORD3 ) ) );

    // Only written here; reports whether every read-back succeeded.
    colorsInstalled = true;
    }
    catch ( Exception ex ) {
        colorsInstalled = false;
    }
    }

    /**
     * Lazily fills the shared table by constructing a document; the constructor fills it when it
     * is null, and the explicit call rebuilds it once more.
     */
    public static Hashtable getKeyWords() {
    if ( osSqlKeywords == null ) {
        SyntaxDocument sd = new SyntaxDocument();
        sd.installKeyWords();
    }
    return osSqlKeywords;
    }

    /**
     * Matching is case-insensitive through uppercasing: "select" becomes "SELECT" and is found.
     */
    public static boolean isKeyWord( String str ) {
        if( getKeyWords() == null ) return false;
        return osSqlKeywords.containsKey( str.toUpperCase() );
    }

    /**
     * Shared keyword table mapping an uppercase word to one of the marker objects below; every
     * instance reads it.
     */
    private static Hashtable osSqlKeywords = null;

    /**
     * Set by installColors to report whether reading colors back from the attribute sets
     * succeeded.
     */
    static boolean colorsInstalled = false;
    /**
     * Identity-only markers: they are the values in the keyword table and the keys in the styles
     * map that link a word to an attribute set.
     */
    static final Object
        KEYWORD1 = new Object(),
        KEYWORD2 = new Object(),
        KEYWORD3 = new Object(),
        NORMAL = new Object(),
        COMMENT = new Object(),
        QUOTE = new Object();

    /**
     * Install the built-in keyword table and the style of each keyword.
     */
    public void installKeyWords() {
        // A new table replaces the old one for every instance; repeated words such as MAY, EVENT
        // and MESSAGE are put again with the same marker, so they change nothing.
        osSqlKeywords = new Hashtable();

        // KEYWORD1 words get the bold keyword1 style; KEYWORD2 is mostly type names in the plain
        // keyword2 style; KEYWORD3 covers constants and date words.
        osSqlKeywords.put( "NOT", KEYWORD1 );
        osSqlKeywords.put( "ADD", KEYWORD1 );
        osSqlKeywords.put( "AND", KEYWORD1 );
        osSqlKeywords.put( "ADMINISTRATOR", KEYWORD1 );
        osSqlKeywords.put( "ACTIVE", KEYWORD1 );
        osSqlKeywords.put( "AFTER", KEYWORD1 );
        osSqlKeywords.put( "ALL", KEYWORD1 );
        osSqlKeywords.put( "ALTER", KEYWORD1 );
        osSqlKeywords.put( "ANY", KEYWORD1 );
        osSqlKeywords.put( "ARGUMENTS", KEYWORD1 );
        osSqlKeywords.put( "ARRAY", KEYWORD1 );
        osSqlKeywords.put( "AS", KEYWORD1 );
        osSqlKeywords.put( "ASC", KEYWORD1 );
        osSqlKeywords.put( "ASSIGN", KEYWORD1 );
        osSqlKeywords.put( "AUTHORISE", KEYWORD1 );
        osSqlKeywords.put( "AUTHORIZE", KEYWORD1 );
        osSqlKeywords.put( "BACKUP", KEYWORD1 );
        osSqlKeywords.put( "BEFORE", KEYWORD1 );
        osSqlKeywords.put( "BEGIN", KEYWORD1 );
        osSqlKeywords.put( "BETWEEN", KEYWORD1 );
        osSqlKeywords.put( "BIDIRECTIONAL", KEYWORD1 );
        osSqlKeywords.put( "BINARY", KEYWORD2 );
        osSqlKeywords.put( "BIND", KEYWORD1 );
        osSqlKeywords.put( "BOOLEAN", KEYWORD2 );
        osSqlKeywords.put( "BOOL", KEYWORD2 );
        osSqlKeywords.put( "BREAK", KEYWORD1 );
        osSqlKeywords.put( "BY", KEYWORD1 );
        osSqlKeywords.put( "CACHE", KEYWORD1 );
        osSqlKeywords.put( "CALL", KEYWORD1 );
        osSqlKeywords.put( "CANCEL", KEYWORD1 );
        osSqlKeywords.put( "CASE", KEYWORD1 );
        osSqlKeywords.put( "CHARACTER", KEYWORD2 );
        osSqlKeywords.put( "CHAR", KEYWORD2 );
        osSqlKeywords.put( "CHECK", KEYWORD1 );
        osSqlKeywords.put( "CHECKPOINTING", KEYWORD1 );
        osSqlKeywords.put( "COLUMN", KEYWORD1 );
        osSqlKeywords.put( "COMMIT", KEYWORD1 );
        osSqlKeywords.put( "COUNT", KEYWORD1 );
        osSqlKeywords.put( "CREATE", KEYWORD1 );
        osSqlKeywords.put( "CONNECTION", KEYWORD1 );
        osSqlKeywords.put( "CONN", KEYWORD1 );
        osSqlKeywords.put( "COMMENT", KEYWORD1 );
        osSqlKeywords.put( "CURRENT", KEYWORD1 );
        osSqlKeywords.put( "DATABASE", KEYWORD1 );
        osSqlKeywords.put( "DATE", KEYWORD2 );
        osSqlKeywords.put( "DEBUG", KEYWORD1 );
        osSqlKeywords.put( "DECLARE", KEYWORD1 );
        osSqlKeywords.put( "DETACHED", KEYWORD1 );
        osSqlKeywords.put( "DEFERRED", KEYWORD1 );
        osSqlKeywords.put( "DELAYED", KEYWORD1 );
        osSqlKeywords.put( "DELETE", KEYWORD1 );
        osSqlKeywords.put( "DESC", KEYWORD1 );
        osSqlKeywords.put( "DESCENT", KEYWORD1 );
        osSqlKeywords.put( "DESCRIBE", KEYWORD1 );
        osSqlKeywords.put( "DO", KEYWORD1 );
        osSqlKeywords.put( "DISABLE", KEYWORD1 );
        osSqlKeywords.put( "DISTINCT", KEYWORD1 );
        osSqlKeywords.put( "DROP", KEYWORD1 );
        osSqlKeywords.put( "EACH", KEYWORD1 );
        osSqlKeywords.put( "EDGE", KEYWORD1 );
        osSqlKeywords.put( "ELSE", KEYWORD1 );
        osSqlKeywords.put( "ELSEIF", KEYWORD1 );
        osSqlKeywords.put( "EMPTY", KEYWORD1 );
        osSqlKeywords.put( "END", KEYWORD1 );
        osSqlKeywords.put( "ENCRYPTED", KEYWORD1 );
        osSqlKeywords.put( "EVALUATE", KEYWORD1 );
        osSqlKeywords.put( "EVENT", KEYWORD1 );
        osSqlKeywords.put( "EVERY", KEYWORD1 );
        osSqlKeywords.put( "EXECUTABLE", KEYWORD1 );
        osSqlKeywords.put( "EXECUTE", KEYWORD1 );
        osSqlKeywords.put( "EXEC", KEYWORD1 );
        osSqlKeywords.put( "EXTENSION", KEYWORD1 );
        osSqlKeywords.put( "EXTERNAL", KEYWORD1 );
        osSqlKeywords.put( "FANP", KEYWORD1 );
        osSqlKeywords.put( "FILE", KEYWORD1 );
        osSqlKeywords.put( "FILTER", KEYWORD1 );
        osSqlKeywords.put( "FLUSH", KEYWORD1 );
        osSqlKeywords.put( "FOR", KEYWORD1 );
        osSqlKeywords.put( "FORMAT", KEYWORD1 );
        osSqlKeywords.put( "FROM", KEYWORD1 );
        osSqlKeywords.put( "FULL", KEYWORD1 );
        osSqlKeywords.put( "NAME", KEYWORD1 );
        osSqlKeywords.put( "GET", KEYWORD1 );
        osSqlKeywords.put( "GROUP", KEYWORD1 );
        osSqlKeywords.put( "GRANT", KEYWORD1 );
        osSqlKeywords.put( "HARD", KEYWORD1 );
        osSqlKeywords.put( "HAVING", KEYWORD1 );
        osSqlKeywords.put( "HIDDEN", KEYWORD1 );
        osSqlKeywords.put( "HOST", KEYWORD1 );
        osSqlKeywords.put( "HOURS", KEYWORD1 );
        osSqlKeywords.put( "ID", KEYWORD1 );
        osSqlKeywords.put( "IDUC", KEYWORD1 );
        osSqlKeywords.put( "IF", KEYWORD1 );
        osSqlKeywords.put( "IMMEDIATE", KEYWORD1 );
        osSqlKeywords.put( "IN", KEYWORD1 );
        osSqlKeywords.put( "INCLUDING", KEYWORD1 );
        osSqlKeywords.put( "INCR", KEYWORD1 );
        osSqlKeywords.put( "INCREMENT", KEYWORD1 );
        osSqlKeywords.put( "INITIAL", KEYWORD1 );
        osSqlKeywords.put( "INSERT", KEYWORD1 );
        osSqlKeywords.put( "INTEGER", KEYWORD2 );
        osSqlKeywords.put( "INT", KEYWORD2 );
        osSqlKeywords.put( "INT64", KEYWORD2 );
        osSqlKeywords.put( "INTEGER64", KEYWORD2 );
        osSqlKeywords.put( "INTO", KEYWORD1 );
        osSqlKeywords.put( "ISQL", KEYWORD1 );
        osSqlKeywords.put( "JOIN", KEYWORD1 );
        osSqlKeywords.put( "LEAVE", KEYWORD1 );
        osSqlKeywords.put( "LIMIT", KEYWORD1 );
        osSqlKeywords.put( "LINK", KEYWORD1 );
        osSqlKeywords.put( "LIKE", KEYWORD1 );
        osSqlKeywords.put( "KEY", KEYWORD1 );
        osSqlKeywords.put( "LOCK", KEYWORD1 );
        osSqlKeywords.put( "LOCKPH", KEYWORD1 );
        osSqlKeywords.put( "LOAD", KEYWORD1 );
        osSqlKeywords.put( "LOGIN", KEYWORD1 );
        osSqlKeywords.put( "MAXFILES", KEYWORD1 );
        osSqlKeywords.put( "MAXSIZE", KEYWORD1 );
        osSqlKeywords.put( "MEMBERS", KEYWORD1 );
        osSqlKeywords.put( "MESSAGE", KEYWORD1 );
        osSqlKeywords.put( "METRIC", KEYWORD1 );
        osSqlKeywords.put( "AVERAGE", KEYWORD1 );
        osSqlKeywords.put( "AVG", KEYWORD1 );
        osSqlKeywords.put( "MAX", KEYWORD1 );
        osSqlKeywords.put( "MIN", KEYWORD1 );
        osSqlKeywords.put( "DIST", KEYWORD1 );
        osSqlKeywords.put( "MEMSTORE", KEYWORD1 );
        osSqlKeywords.put( "MINUTES", KEYWORD1 );
        osSqlKeywords.put( "NAMING", KEYWORD1 );
        osSqlKeywords.put( "NEXT", KEYWORD1 );
        osSqlKeywords.put( "NODEFAULT", KEYWORD1 );
        osSqlKeywords.put( "NOMODIFY", KEYWORD1 );
        osSqlKeywords.put( "NORMAL", KEYWORD1 );
        osSqlKeywords.put( "NOTIFY", KEYWORD1 );
        osSqlKeywords.put( "OF", KEYWORD1 );
        osSqlKeywords.put( "ON", KEYWORD1 );
        osSqlKeywords.put( "ONCE", KEYWORD1 );
        osSqlKeywords.put( "ONLY", KEYWORD1 );
        osSqlKeywords.put( "OR", KEYWORD1 );
        osSqlKeywords.put( "OPTION", KEYWORD1 );
        osSqlKeywords.put( "ORDER", KEYWORD1 );
        osSqlKeywords.put( "OUT", KEYWORD1 );
        osSqlKeywords.put( "PAM", KEYWORD1 );
        osSqlKeywords.put( "PASSWORD", KEYWORD1 );
        osSqlKeywords.put( "PERSISTENT", KEYWORD1 );
        osSqlKeywords.put( "PRIMARY", KEYWORD1 );
        osSqlKeywords.put( "PRIORITY", KEYWORD1 );
        osSqlKeywords.put( "PRIVILEGE", KEYWORD1 );
        osSqlKeywords.put( "PROCEDURE", KEYWORD1 );
        osSqlKeywords.put( "PROTECT", KEYWORD1 );
        osSqlKeywords.put( "PUBLISH", KEYWORD1 );
        osSqlKeywords.put( "REFRESH", KEYWORD1 );
        osSqlKeywords.put( "RAISE", KEYWORD1 );
        osSqlKeywords.put( "REAL", KEYWORD2 );
        osSqlKeywords.put( "DOUBLE", KEYWORD2 );
        osSqlKeywords.put( "REGISTER", KEYWORD1 );
        osSqlKeywords.put( "REINSERT", KEYWORD1 );
        osSqlKeywords.put( "REMOVE", KEYWORD1 );
        osSqlKeywords.put( "REPLACE", KEYWORD1 );
        osSqlKeywords.put( "RESTRICTION", KEYWORD1 );
        osSqlKeywords.put( "RESYNC", KEYWORD1 );
        osSqlKeywords.put( "RETRY", KEYWORD1 );
        osSqlKeywords.put( "REVOKE", KEYWORD1 );
        osSqlKeywords.put( "ROLE", KEYWORD1 );
        osSqlKeywords.put( "ROW", KEYWORD1 );
        osSqlKeywords.put( "ROWOF", KEYWORD1 );
        osSqlKeywords.put( "PROP", KEYWORD1 );
        osSqlKeywords.put( "PROPS", KEYWORD1 );
        osSqlKeywords.put( "QUERY", KEYWORD1 );
        osSqlKeywords.put( "SAVE", KEYWORD1 );
        osSqlKeywords.put( "SECONDS", KEYWORD1 );
        osSqlKeywords.put( "SELF", KEYWORD1 );
        osSqlKeywords.put( "SELECT", KEYWORD1 );
        osSqlKeywords.put( "SEND", KEYWORD1 );
        osSqlKeywords.put( "SESSION", KEYWORD1 );
        osSqlKeywords.put( "SET", KEYWORD1 );
        osSqlKeywords.put( "SHORT", KEYWORD2 );
        osSqlKeywords.put( "SHOW", KEYWORD1 );
        osSqlKeywords.put( "SIGNAL", KEYWORD1 );
        osSqlKeywords.put( "SKIP", KEYWORD1 );
        osSqlKeywords.put( "SOFT", KEYWORD1 );
        osSqlKeywords.put( "SQL", KEYWORD1 );
        osSqlKeywords.put( "STATEMENT", KEYWORD1 );
        osSqlKeywords.put( "STORE", KEYWORD1 );
        osSqlKeywords.put( "SUBSCRIBE", KEYWORD1 );
        osSqlKeywords.put( "SUM", KEYWORD1 );
        osSqlKeywords.put( "SUPER", KEYWORD1 );
        osSqlKeywords.put( "SVC", KEYWORD1 );
        osSqlKeywords.put( "SYNC", KEYWORD1 );
        osSqlKeywords.put( "SYSTEM", KEYWORD1 );
        osSqlKeywords.put( "TABLE", KEYWORD1 );
        osSqlKeywords.put( "TEMP", KEYWORD1 );
        osSqlKeywords.put( "TEMPORARY", KEYWORD1 );
        osSqlKeywords.put( "TEMPORAL", KEYWORD1 );
        osSqlKeywords.put( "THEN", KEYWORD1 );
        osSqlKeywords.put( "TIME", KEYWORD1 );
        osSqlKeywords.put( "TO", KEYWORD1 );
        osSqlKeywords.put( "TOKEN", KEYWORD1 );
        osSqlKeywords.put( "TOP", KEYWORD1 );
        osSqlKeywords.put( "TRANS", KEYWORD1 );
        osSqlKeywords.put( "TRANSACTION", KEYWORD1 );
        osSqlKeywords.put( "TRANSIENT", KEYWORD1 );
        osSqlKeywords.put( "TRIGGER", KEYWORD1 );
        osSqlKeywords.put( "TRUNCATE", KEYWORD1 );
        osSqlKeywords.put( "TYPEOF", KEYWORD1 );
        osSqlKeywords.put( "UNIDIRECTIONAL", KEYWORD1 );
        osSqlKeywords.put( "UNION", KEYWORD1 );
        osSqlKeywords.put( "UNIQUE", KEYWORD1 );
        osSqlKeywords.put( "UNLOAD", KEYWORD1 );
        osSqlKeywords.put( "UNREGISTER", KEYWORD1 );
        osSqlKeywords.put( "UNSIGNED", KEYWORD2 );
        osSqlKeywords.put( "UNSIGNED64", KEYWORD2 );
        osSqlKeywords.put( "UNSUBSCRIBE", KEYWORD1 );
        osSqlKeywords.put( "UNTIL", KEYWORD1 );
        osSqlKeywords.put( "UPDATE", KEYWORD1 );
        osSqlKeywords.put( "UPDATING", KEYWORD1 );
        osSqlKeywords.put( "USE", KEYWORD1 );
        osSqlKeywords.put( "USER", KEYWORD1 );
        osSqlKeywords.put( "USERTYPE", KEYWORD1 );
        osSqlKeywords.put( "UTC", KEYWORD2 );
        osSqlKeywords.put( "VALUES", KEYWORD1 );
        osSqlKeywords.put( "VARCHAR", KEYWORD2 );
        osSqlKeywords.put( "VARCHARACTER", KEYWORD2 );
        osSqlKeywords.put( "VERBOSE", KEYWORD1 );
        osSqlKeywords.put( "VIA", KEYWORD1 );
        osSqlKeywords.put( "VIEW", KEYWORD1 );
        osSqlKeywords.put( "VIRTUAL", KEYWORD1 );
        osSqlKeywords.put( "WAIT", KEYWORD1 );
        osSqlKeywords.put( "WHEN", KEYWORD1 );
        osSqlKeywords.put( "WHERE", KEYWORD1 );
        osSqlKeywords.put( "WITH", KEYWORD1 );
        osSqlKeywords.put( "WORK", KEYWORD1 );
        osSqlKeywords.put( "WRITE", KEYWORD1 );

        // constants
        osSqlKeywords.put( "TRUE", KEYWORD3 );
        // These constants share KEYWORD3, the bold keyword3 style.
        osSqlKeywords.put( "YES", KEYWORD3 );
        osSqlKeywords.put( "FALSE", KEYWORD3 );
        osSqlKeywords.put( "NO", KEYWORD3 );

        // keywords used in our syntax
        osSqlKeywords.put( "EVTFT", KEYWORD1 );
        // Added under KEYWORD1 like the general keywords; EVENT and MESSAGE repeat earlier
        // entries.
        osSqlKeywords.put( "ACTCMD", KEYWORD1 );
        osSqlKeywords.put( "SNDMSG", KEYWORD1 );
        osSqlKeywords.put( "EVENT", KEYWORD1 );
        osSqlKeywords.put( "COMMAND", KEYWORD1 );
        osSqlKeywords.put( "MESSAGE", KEYWORD1 );

        // full datetime-related keywords
        osSqlKeywords.put( "MONDAY", KEYWORD3 );
        // Full day and month names all map to KEYWORD3.
        osSqlKeywords.put( "TUESDAY", KEYWORD3 );
        osSqlKeywords.put( "WEDNESDAY", KEYWORD3 );
        osSqlKeywords.put( "THURSDAY", KEYWORD3 );
        osSqlKeywords.put( "FRIDAY", KEYWORD3 );
        osSqlKeywords.put( "SATURDAY", KEYWORD3 );
        osSqlKeywords.put( "SUNDAY", KEYWORD3 );
        osSqlKeywords.put( "JANUARY", KEYWORD3 );
        osSqlKeywords.put( "FEBRUARY", KEYWORD3 );
        osSqlKeywords.put( "MARCH", KEYWORD3 );
        osSqlKeywords.put( "APRIL", KEYWORD3 );
        osSqlKeywords.put( "MAY", KEYWORD3 );
        osSqlKeywords.put( "JUNE", KEYWORD3 );
        osSqlKeywords.put( "JULY", KEYWORD3 );
        osSqlKeywords.put( "AUGUST", KEYWORD3 );
        osSqlKeywords.put( "SEPTEMBER", KEYWORD3 );
        osSqlKeywords.put( "OCTOBER", KEYWORD3 );
        osSqlKeywords.put( "NOVEMBER", KEYWORD3 );
        osSqlKeywords.put( "DECEMBER", KEYWORD3 );

        // short datetime-related keywords
        osSqlKeywords.put( "MON", KEYWORD3 );
        // Abbreviated names map to KEYWORD3 too; MAY appears in both lists with the same marker.
        osSqlKeywords.put( "TUE", KEYWORD3 );
        osSqlKeywords.put( "WED", KEYWORD3 );
        osSqlKeywords.put( "THU", KEYWORD3 );
        osSqlKeywords.put( "FRI", KEYWORD3 );
        osSqlKeywords.put( "SAT", KEYWORD3 );
        osSqlKeywords.put( "SUN", KEYWORD3 );
        osSqlKeywords.put( "JAN", KEYWORD3 );
        osSqlKeywords.put( "FEB", KEYWORD3 );
        osSqlKeywords.put( "MAR", KEYWORD3 );
        osSqlKeywords.put( "APR", KEYWORD3 );
        // Second put of MAY; the value is unchanged.
        osSqlKeywords.put( "MAY", KEYWORD3 );
        osSqlKeywords.put( "JUN", KEYWORD3 );
        osSqlKeywords.put( "JUL", KEYWORD3 );
        osSqlKeywords.put( "AUG", KEYWORD3 );
        osSqlKeywords.put( "SEP", KEYWORD3 );
        osSqlKeywords.put( "OCT", KEYWORD3 );
        osSqlKeywords.put( "NOV", KEYWORD3 );
        osSqlKeywords.put( "DEC", KEYWORD3 );
    }


    /** Maps KEYWORD1, etc, to styles. */
    static Hashtable styles = new Hashtable();
    static SimpleAttributeSet currentStyle = null;

    /**
     * Runs the full no-argument setup first, then sets the cap; setup inserts no text, so the cap
     * applies from the first user insert.
     */
    public SyntaxDocument( int maxChars ) {
        this();
        maxCharacters = maxChars;
    }

    public SyntaxDocument() {
        // Must come first, because getDefaultRootElement and every helper below go through doc.
        doc = this;
        // Both tables are reset to the built-ins on every construction, so overrides from an
        // earlier load do not carry over unless the file is read again.
        setDefaultColors();
        setActiveColors();
        // Captured once and used by every offset and line lookup in the highlighting helpers.
        rootElement = doc.getDefaultRootElement();
        // "__EndOfLine__" is the Swing DefaultEditorKit end-of-line property; "\n" makes text
        // written out from this document use newline line ends.
        putProperty( "__EndOfLine__", "\n" );


        // Order matters: file overrides go into the active table, installColors reads back the
        // previous sets, and setStyles then builds fresh sets from the table.
        loadColors();
        installColors();
        setStyles();

        // add entries for all styles
        styles.put( KEYWORD1, keyword1 );
        // The map is re-put on each construction so that keyword tokens use the newest sets; being
        // static, it changes for older instances too.
        styles.put( KEYWORD2, keyword2 );
        styles.put( KEYWORD3, keyword3 );
        styles.put( NORMAL, normal );
        styles.put( COMMENT, comment );
        styles.put( QUOTE, quote );

        // The keyword table is built only when no instance has built it yet.
        if ( osSqlKeywords == null ) {
            installKeyWords();
        }
    }

    /**
     * Remove the text, then re-apply highlighting to the changed line
     */
    public void remove( int offset, int length ) throws BadLocationException {
        // A removal can shorten or join lines; length 0 makes start and end the single line now
        // containing offset, and the follow-up steps fix later comment state.
        super.remove( offset, length );
        processChangedLines( offset, 0 );
    }

    /**
     * Determine how many lines have been changed,
     * then apply highlighting to each line
     */
    private void processChangedLines( int offset, int length )
    throws BadLocationException {
        // Full-text snapshot taken after the edit; its indexes equal document offsets, and every
        // helper below reads from it.
        String content = doc.getText( 0, doc.getLength() );

        // Determine how many lines have been changed,
        // then apply highlighting to each line
        int startLine        = rootElement.getElementIndex( offset );
        int endLine        = rootElement.getElementIndex( offset + length );
        // Make sure all comment lines prior to the start line are commented
        // and determine if the start line is still in a multi line comment
        setMultiLineComment(
            commentLinesBefore( content, startLine ) );

        // Do the actual highlighting
        for ( int i = startLine; i <= endLine; i++ ) {
            // Lines go in ascending order because the block-comment flag set on one line decides
            // the next; after the loop, an open comment is extended to its end delimiter,
            // otherwise stale comment lines below are re-parsed.
            applyHighlighting( content, i );
        }

        // Resolve highlighting to the next end multi line delimiter
        if ( isMultiLineComment() )
            commentLinesAfter( content, endLine );
        else
            highlightLinesAfter( content, endLine );
    }

    /**
     * Highlight lines when a multi line comment is still 'open'
     * (ie. matching end delimiter has not yet been encountered)
     */
    private boolean commentLinesBefore( String content, int line ) {
        // Start of the line whose comment state is being decided.
        int offset = rootElement.getElement( line ).getStartOffset();

        // Start of comment not found, nothing to do
        int startDelimiter = lastIndexOf( content, getStartDelimiter(), offset-2 );

        if ( startDelimiter < 0 ) return false;

        // Matching start/end of comment found, nothing to do
        int endDelimiter = indexOf( content, getEndDelimiter(), startDelimiter );

        // An end delimiter found before this line closes the comment, so the line is not inside
        // it; no end delimiter at all (-1) falls through as still open.
        if ( endDelimiter < offset
                & endDelimiter != -1 ) return false;

        // End of comment not found, highlight the lines
        doc.setCharacterAttributes(
            startDelimiter, offset - startDelimiter + 1, comment, false );
        return true;
    }

    /**
     * Highlight comment lines to matching end delimiter
     */
    private void commentLinesAfter( String content, int line ) {
        // The end offset of a line is the start of the next one, so searching begins on the
        // following line.
        int offset = rootElement.getElement( line ).getEndOffset();

        // End of comment not found, nothing to do
        int endDelimiter = indexOf( content, getEndDelimiter(), offset );

        // No end delimiter ahead means nothing is recolored here.
        if ( endDelimiter < 0 ) return;

        // Matching start/end of comment found, comment the lines
        int startDelimiter = lastIndexOf( content, getStartDelimiter(), endDelimiter );

        if ( startDelimiter < 0 || startDelimiter <= offset ) {
            doc.setCharacterAttributes(
                offset, endDelimiter - offset + 1, comment, false );
        }
    }

    /**
     * Re-highlight the following lines that are still marked as comment,
     * up to the next start or end delimiter
     */
    private void highlightLinesAfter( String content, int line )
    throws BadLocationException {
        // Again the start of the next line.
        int offset = rootElement.getElement( line ).getEndOffset();

        // Start/End delimiter not found, use the end of the content
        int startDelimiter = indexOf( content, getStartDelimiter(), offset );
        int endDelimiter = indexOf( content, getEndDelimiter(), offset );

        // A missing delimiter is treated as the end of the text, so the re-parse can run to the
        // last line.
        if ( startDelimiter < 0 )
            startDelimiter = content.length();

        if ( endDelimiter < 0 )
            endDelimiter = content.length();

        // Whichever delimiter comes first bounds the lines to re-parse.
        int delimiter = Math.min( startDelimiter, endDelimiter );

        // On the last line the end offset is one past the text; with 20 characters it is 21, both
        // delimiters become 20, and the method returns.
        if ( delimiter < offset ) return;

        // Start/End delimiter found, reapply highlighting
        int endLine = rootElement.getElementIndex( delimiter );

        // Only lines strictly between the changed line and the delimiter's line are checked, and
        // only those whose first character still has exactly the comment attributes are re-parsed;
        // the flag is false here, so they become normal unless they hold a delimiter.
        for ( int i = line + 1; i < endLine; i++ ) {
            Element branch = rootElement.getElement( i );
            // The character element at the line start carries the attributes that decide whether
            // the line is still marked as a comment.
            Element leaf = doc.getCharacterElement( branch.getStartOffset() );
            AttributeSet as = leaf.getAttributes();

            if ( as.isEqual( comment ) )
                applyHighlighting( content, i );
        }
    }

    /**
     * Parse the line to determine the appropriate highlighting
     */
    private void applyHighlighting( String content, int line )
    throws BadLocationException {
        // The line's end offset is exclusive, so minus 1 points at its newline.
        int startOffset = rootElement.getElement( line ).getStartOffset();
        int endOffset = rootElement.getElement( line ).getEndOffset() - 1;
        // Taken before the clamp below, so the normal-style reset covers the full line up to its
        // newline.
        int lineLength = endOffset - startOffset;
        int contentLength = content.length();

        // The last line's end offset exceeds the text by one, so the clamp keeps indexes in range:
        // 12 characters with the last line at 5..13 gives endOffset 12, clamped to 11.
        if ( endOffset >= contentLength )
            endOffset = contentLength - 1;

        // check for multi line comments
        // (always set the comment attribute for the entire line)

        if ( endingMultiLineComment( content, startOffset, endOffset ) ||
                isMultiLineComment() ||
                startingMultiLineComment( content, startOffset, endOffset ) ) {
            // The three checks short-circuit left to right: an end delimiter clears the flag, else
            // the current flag counts, else a start delimiter sets it; the whole line is
            // comment-styled even where code shares it, and a line holding both delimiters leaves
            // the flag false.
            doc.setCharacterAttributes(
                startOffset, endOffset - startOffset + 1, comment, false );
            // Comment lines skip the line-comment and token passes entirely.
            return;
        }

        // set normal attributes for the line
        doc.setCharacterAttributes( startOffset, lineLength, normal, true );

        // check for single line comment
        int index = content.indexOf( getSingleLineDelimiter(), startOffset );

        // The line was first reset to normal with replace true, clearing earlier styles; for "x --
        // y" starting at 0, index 2 is below endOffset 5, so 2..5 become comment and tokens are
        // scanned only in 0..1.
        if ( (index > -1) && (index < endOffset) ) {
            doc.setCharacterAttributes(
                index, endOffset - index + 1, comment, false );
            // Token scanning stops just before the "--".
            endOffset = index - 1;
        }

        // check for tokens
        checkForTokens( content, startOffset, endOffset );
    }

    /**
     * Does this line contain the start delimiter
     */
    private boolean startingMultiLineComment( String content, int startOffset, int endOffset )
    throws BadLocationException {
        int index = indexOf( content, getStartDelimiter(), startOffset );

        if ( (index < 0) || (index > endOffset) )
            return false;
        else {
            setMultiLineComment( true );
            return true;
        }
    }

    /**
     * Does this line contain the end delimiter
     */
    private boolean endingMultiLineComment( String content, int startOffset, int endOffset )
    throws BadLocationException {
        int index = indexOf( content, getEndDelimiter(), startOffset );

        if ( (index < 0) || (index > endOffset) )
            return false;
        else {
            setMultiLineComment( false );
            return true;
        }
    }

    /**
     * We have found a start delimiter
     * and are still searching for the end delimiter
     */
    private boolean isMultiLineComment() {
        // Read by applyHighlighting and processChangedLines to decide comment state.
        return multiLineComment;
    }

    private void setMultiLineComment( boolean value ) {
        // Updated as lines are scanned, so later lines see the state left by earlier ones.
        multiLineComment = value;
    }

    /**
     * Split the range into quoted strings and other tokens and style them
     */
    private void checkForTokens( String content, int startOffset, int endOffset ) {
        // Offsets are inclusive; each pass consumes one token, and the helpers return the position
        // after it.
        while ( startOffset <= endOffset ) {
            // skip the delimiters to find the start of a new token
            while ( isDelimiter( content.substring( startOffset, startOffset+1 ) ) ) {
                // If the last character is a delimiter, the range is done; otherwise the first
                // non-delimiter picks a quote or a plain token.
                if ( startOffset < endOffset )
                    startOffset++;
                else
                    return ;
            }

            // Extract and process the entire token
            if ( isQuoteDelimiter( content.substring( startOffset, startOffset+1 ) ) )
                startOffset = getQuoteToken( content, startOffset, endOffset );
            else
                startOffset = getOtherToken( content, startOffset, endOffset );
        }
    }

    /**
     * Style a quoted string and return the offset after it
     */
    private int getQuoteToken( String content, int startOffset, int endOffset ) {
        // The opening character picks the closing one, so single and double quotes are matched
        // separately.
        String quoteDelimiter = content.substring( startOffset, startOffset+1 );
        // For a double quote the escape is backslash plus double quote.
        String escapeString = getEscapeString( quoteDelimiter );
        int index;
        int endOfQuote = startOffset;
        // skip over the escape quotes in this quote
        index = content.indexOf( escapeString, endOfQuote+1 );

        // The escape scan runs to endOffset rather than to the closing quote, leaving endOfQuote
        // just past the last escape found before the line end.
        while ( (index > -1) && (index < endOffset) ) {
            endOfQuote = index + 1;
            index = content.indexOf( escapeString, endOfQuote );
        }

        // now find the matching delimiter
        index = content.indexOf( quoteDelimiter, endOfQuote+1 );

        // An unclosed quote is styled to the end of the range.
        if ( (index < 0) || (index > endOffset) )
            endOfQuote = endOffset;
        else
            endOfQuote = index;

        doc.setCharacterAttributes(
            startOffset, endOfQuote - startOffset + 1, quote, false );
        // Scanning resumes after the closing quote.
        return endOfQuote + 1;
    }

    /**
     * Style a keyword token and return the offset after the following delimiter
     */
    private int getOtherToken( String content, int startOffset, int endOffset ) {
        // The start is already a non-delimiter, so a token has at least one character.
        int endOfToken = startOffset + 1;

        while ( endOfToken <= endOffset ) {
            if ( isDelimiter( content.substring( endOfToken, endOfToken+1 ) ) )
                break;

            endOfToken++;
        }

        // In "select x" at offset 0, the token is "select" with endOfToken 6.
        String token = content.substring( startOffset, endOfToken );

        // Only keywords are styled; other tokens keep the normal style set for the line.
        if ( isKeyword( token ) )
            doc.setCharacterAttributes(
                startOffset, endOfToken - startOffset, getStyleForToken( token ), false );

        // Skips the delimiter that ended the token; in "select x" it resumes at 7.
        return endOfToken + 1;
    }

    /**
     *  Assume the needle will the found at the start/end of the line
     */
    private int indexOf( String content, String needle, int offset ) {
        // Repeats the raw search and accepts a match only when its trimmed line starts or ends
        // with the needle; otherwise it retries one character later and returns -1 when none
        // qualifies.
        int index;

        while ( (index = content.indexOf( needle, offset )) != -1 ) {
            String text = getLine( content, index ).trim();

            if ( text.startsWith( needle ) || text.endsWith( needle ) )
                break;
            else
                offset = index + 1;
        }

        return index;
    }

    /**
     *  Assume the needle will the found at the start/end of the line
     */
    private int lastIndexOf( String content, String needle, int offset ) {
        int index;

        // Backward version; stepping to index - 1 ends the loop at -1 when a rejected match sits
        // at offset 0.
        while ( (index = content.lastIndexOf( needle, offset )) != -1 ) {
            String text = getLine( content, index ).trim();

            if ( text.startsWith( needle ) || text.endsWith( needle ) )
                break;
            else
                offset = index - 1;
        }

        return index;
    }

    /**
     * Return the text of the line containing offset, without the line end
     */
    private String getLine( String content, int offset ) {
        // Line text excludes the newline; for the last line the end offset minus 1 equals the text
        // length, so the substring stays in range.
        int line = rootElement.getElementIndex( offset );
        Element lineElement = rootElement.getElement( line );
        int start = lineElement.getStartOffset();
        int end = lineElement.getEndOffset() - 1;
        return content.substring( start, end );
    }

    /**
     *  Override for other languages
     */
    protected boolean isDelimiter( String character ) {
        // Whitespace and these operator characters split tokens; "." and "_" are absent, so "a.b"
        // is one token.
        String operands = ",;:{}()[]+-/%<=>!&|^~*";

        if ( Character.isWhitespace( character.charAt( 0 ) ) ||
                operands.indexOf( character ) != -1 )
            return true;
        else
            return false;
    }

    /**
     *  Override for other languages
     */
    protected boolean isQuoteDelimiter( String character ) {
        // Either quote character opens a quoted string.
        String quoteDelimiters = "\"'";

        if ( quoteDelimiters.indexOf( character ) < 0 )
            return false;
        else
            return true;
    }

    /**
     *  Override for other languages
     */
    protected boolean isKeyword( String token ) {
        // Lookup is by uppercase word, so keywords match in any case.
        Object code = osSqlKeywords.get( token.toUpperCase() );

        if ( code == null )
            return false;
        else
            return true;
    }

    /**
     * Returns null for non-keywords; otherwise the set the styles map holds for the word's marker.
     */
    public MutableAttributeSet getStyleForToken( String token ) {
        Object code = osSqlKeywords.get( token.toUpperCase() );

        if ( code == null ) {
            return null;
        }
        else {
            return (MutableAttributeSet)styles.get( code );
        }
    }

    /**
     *  Override for other languages
     */
    protected String getStartDelimiter() {
        // Block-comment opener; the anchored search accepts it only at the start or end of a
        // trimmed line.
        return "/*";
    }

    /**
     *  Override for other languages
     */
    protected String getEndDelimiter() {
        // Block-comment closer; the same anchored rule applies.
        return "*/";
    }

    /**
     *  Override for other languages
     */
    protected String getSingleLineDelimiter() {
        // Line-comment marker, matched anywhere in a line.
        return "--";
    }

    /**
     *  Override for other languages
     */
    protected String getEscapeString( String quoteDelimiter ) {
        // Backslash followed by the quote character.
        return "\\" + quoteDelimiter;
    }

    /**
     *  Override for other languages
     *  Returns a brace pair with an empty line between them, indented
     *  with the leading whitespace of the current line.
     */
    protected String addMatchingBrace( int offset )
    throws BadLocationException {
        // Collects the leading spaces and tabs of the line that receives the brace.
        StringBuffer whiteSpace = new StringBuffer();
        int line = rootElement.getElementIndex( offset );
        // Scanning starts at the line's start, so a "{" typed mid-line still uses the line's
        // leading indentation.
        int i = rootElement.getElement( line ).getStartOffset();

        // collect the indentation of the current line
        while ( true ) {
            // Reads one character at a time and stops at the first one that is not a space or tab.
            String s = doc.getText( i, 1 );

            if ( s.equals( " " ) || s.equals( "\t" ) ) {
                whiteSpace.append( s );
                i++;
            }
            else
                break;
        }

        // The inner line gets the indentation twice and the closing brace once: with "\t" the
        // result is "{\n\t\t\n\t}".
        return "{\n" + whiteSpace.toString() +
        whiteSpace.toString() + "\n" +
        whiteSpace.toString() + "}";
    }
}
