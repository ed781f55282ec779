package com.velvedex.common.repository;

import java.util.Enumeration;
import java.util.Vector;

// TODO: Make ToolElements be able to handle side effects of previous statements - eg "select @field1, @field2" has
// side effects on "@field1" and "@field2" if they show as labels that change depending on what's been selected.
// TODO: "/" is currently a delimiter for column names - need to fix that...

// TODO: improve tokenisation code.

public class ToolElement
{
    // ugly and should be encapsulated in the extractXElement tokenisation methods
    public static final String g_internalVarDelims = " )'/;=*+,.\n\t\\\"\0";
    /**
     * These strings are placed inside a regex character class in getToken, so each character must
     * keep its meaning there. Column and internal-variable names stop at ".", while prompt and
     * selected-rows names keep it, as in "$prompt.myprompt".
     */
    public static final String g_columnDelims = " )'/;=*+,.\n\t\\\"\0";
    public static final String g_selectedRowsDelims = " )'/;=*+,\n\t\\\"\0";
    public static final String g_promptDelims = " )'/;=*+,\n\t\\\"\0";

    // Element types
    public static final int ELEMENT_LITERAL = 0;
    public static final int ELEMENT_QUOTE = 1;

    public static final int ELEMENT_ESCAPE = 2;
    public static final int ELEMENT_PROMPT = 3;
    public static final int ELEMENT_ENVIRONMENT_VAR = 4;
    public static final int ELEMENT_SELECTED_ROWS = 5;
    public static final int ELEMENT_INTERNAL_VAR = 6;
    public static final int ELEMENT_COLUMN = 7;

    // members
    protected String m_strName = ""; // the literal representation or column/variable name
    protected String m_strValue = ""; // keep value for context specific overrides etc.
    protected int m_Type;

    // Element type identifier string
    private ToolElementType[] ElementList =
    { new ToolElementType("@", ELEMENT_COLUMN),
                              new ToolElementType("%", ELEMENT_INTERNAL_VAR),
                              new ToolElementType("$prompt.", ELEMENT_PROMPT),
                              new ToolElementType("'", ELEMENT_QUOTE),
                              new ToolElementType("$selected_rows.", ELEMENT_SELECTED_ROWS),
                              new ToolElementType("$(", ELEMENT_ENVIRONMENT_VAR),
                              new ToolElementType("\\", ELEMENT_ESCAPE) };


    /**
     * Sets the element type; values are the ELEMENT_* constants defined below.
     */
    public void setType( int type )
    {
        m_Type = type;
    }


    public int getType()
    {
        return m_Type;
    }


    /**
     * Extract a statement element and return the remaining section.
     * On exit the object contains the element.
     *
     * Returns: an empty string if the statement is empty.
     */
    public String extractElement( String strStatement )
        throws Exception
    {
        // An empty statement leaves the type, name and value unchanged.
        if ( strStatement.length() == 0 )
            return ( "" );

        ElementTypeHolder nearestElement = new ElementTypeHolder( ELEMENT_LITERAL, -1 );

        String strRemaining = "";
        if ( findNextElement( strStatement, nearestElement ) )
        {
            m_Type = nearestElement.type;

            switch ( nearestElement.type )
            {
                case ELEMENT_LITERAL:
                    strRemaining = extractLiteralElement( strStatement, nearestElement.position );
                    break;

                case ELEMENT_QUOTE:
                    strRemaining = extractQuoteElement( strStatement );
                    break;

                case ELEMENT_ESCAPE:
                    strRemaining = extractEscapeElement( strStatement );
                    break;

                case ELEMENT_PROMPT:
                    strRemaining = extractPromptElement( strStatement );
                    break;

                case ELEMENT_ENVIRONMENT_VAR:
                    strRemaining = extractEnvironmentVarElement( strStatement );
                    break;

                case ELEMENT_SELECTED_ROWS:
                    strRemaining = extractSelectedRowsElement( strStatement );
                    break;

                case ELEMENT_INTERNAL_VAR:
                    strRemaining = extractInternalVarElement( strStatement );
                    break;

                case ELEMENT_COLUMN:
                    strRemaining = extractColumnElement( strStatement );
                    break;


                default:
                    throw ( new Exception( "Unknown element type" ) );
            }

            // The value starts as a copy of the name, so it can be overridden per run while the
            // name keeps the parsed text.
            m_strValue = m_strName; // save a copy and then it can also be altered inside the context of an execution and then restored to orig between runs
            return ( strRemaining );
        }

        throw ( new Exception( "Didn't find anything" ) );
    }


    /**
     * Picks the identifier with the lowest index. On a tie the one listed first in ElementList
     * wins, because later ones must be strictly nearer. Always returns true, since text with no
     * identifier is one literal.
     */
    private boolean findNextElement( String strStatement, // everything left
                                     ElementTypeHolder nearestElement ) // holder for type and pos of next element
    {
        String strElementIdent = strStatement;

        boolean bFound = false;
        int iPos = -1;
        String strTmp = "";

        int iIndex = -1; // nearest index

        // look for closest element identifier
        for ( int i = 0; i < ElementList.length; i++ )
        {
            iPos = strStatement.indexOf( ElementList[i].strElement );

            if ( iPos != -1 )
            {
                strTmp = strStatement.substring( iPos );
                if ( !bFound ) // first identifier found in statement
                {
                    strElementIdent = strTmp;
                    iIndex = iPos;
                    nearestElement.type = ElementList[i].elementType;
                }
                else if ( iPos < iIndex )
                {
                    iIndex = iPos;
                    strElementIdent = strTmp;
                    nearestElement.type = ElementList[i].elementType;
                }
                bFound = true;
            }
        }

        if ( bFound )
        {
            // position is set only for a literal. When an identifier sits at index 0, position
            // stays -1 and the type is that identifier's type.
            if ( ( iIndex ) > 0 )
            {
                // text precedes the nearest identifier, so it is a literal
                nearestElement.position = iIndex;
                nearestElement.type = ELEMENT_LITERAL;
            }
        }
        else
        {
            nearestElement.position = strStatement.length();
            nearestElement.type = ELEMENT_LITERAL;
            bFound = true;
        }

        return ( bFound );
    }


    public String getName()
    {
        return ( m_strName );
    }


    public String getValue()
    {
        return ( m_strValue );
    }


    public void setValue( String strValue )
    {
        m_strValue = strValue;
    }


    public void setName( String strName )
    {
        m_strName = strName;
    }


    /**
     * Consumes only the quote character. The quoted text comes back as a literal on the next call,
     * so "'string'" yields "'", "string" and "'".
     */
    protected String extractQuoteElement( String strStatement )
    {
        m_strName = "'";

        return ( strStatement.substring( 1 ) );
    }


    protected String extractEscapeElement( String strStatement )
    {
        // need to handle nested escapes and when the char to escape is an other delimiter
        m_strName = "\\"; // src and target are the same...

        return ( strStatement.substring( 1 ) );
    }


    protected String extractLiteralElement( String strStatement, int iElementPos )
    {
        m_strName = strStatement.substring( 0, iElementPos );

        return ( strStatement.substring( iElementPos ) );
    }


    /**
     * The name keeps its leading "@", because "@" is not in g_columnDelims. Returns null if
     * tokenising throws.
     */
    protected String extractColumnElement( String strStatement )
    {
        ToolElement.HeadAndTail strHeadAndTail = new ToolElement.HeadAndTail( m_strName, "" );
        try
        {
            getToken( strStatement, g_columnDelims, strHeadAndTail );
            m_strName = strHeadAndTail.head;
        }
        catch ( Exception e )
        {
            System.out.println( e.toString() );
            return ( null );
        }

        return ( strHeadAndTail.tail );
    }


    /**
     * The name runs from "$(" through the first ")", so "$(envvar) lit" gives "$(envvar)" and "
     * lit".
     */
    protected String extractEnvironmentVarElement( String strStatement )
    {
        // the name includes the trailing ")"

        int iPos = strStatement.indexOf( ")" );
        if ( iPos == -1 )
            iPos = strStatement.length() - 1; // no closing ")", so the name takes the rest

        m_strName = strStatement.substring( 0, iPos + 1 );

        return ( strStatement.substring( iPos + 1 ) ); // need to account for new line?
    }


    protected String extractInternalVarElement( String strStatement )
    {
        ToolElement.HeadAndTail strHeadAndTail = new ToolElement.HeadAndTail( m_strName, "" );
        try
        {
            getToken( strStatement, g_internalVarDelims, strHeadAndTail );
            m_strName = strHeadAndTail.head;
        }
        catch ( Exception e )
        {
            System.out.println( e.toString() );
            return ( null );
        }

        return ( strHeadAndTail.tail );
    }


    // what about re-use?
    // what about substitution etc?
    // what about two sections in one statement??
    protected String extractPromptElement( String strStatement )
    {
        ToolElement.HeadAndTail strHeadAndTail = new ToolElement.HeadAndTail( m_strName, "" );
        try
        {
            getToken( strStatement, g_promptDelims, strHeadAndTail );
            m_strName = strHeadAndTail.head;
        }
        catch ( Exception e )
        {
            System.out.println( e.toString() );
            return ( null );
        }

        return ( strHeadAndTail.tail );
    }


    protected String extractSelectedRowsElement( String strStatement )
    {
        ToolElement.HeadAndTail strHeadAndTail = new ToolElement.HeadAndTail( m_strName, "" );
        try
        {
            getToken( strStatement, g_selectedRowsDelims, strHeadAndTail );
            m_strName = strHeadAndTail.head;
        }
        catch ( Exception e )
        {
            System.out.println( e.toString() );
            return ( null );
        }

        return ( strHeadAndTail.tail );
    }


    /**
     * head is the text before the first delimiter, and tail starts at that delimiter so the
     * delimiter stays in the remaining text. A statement made only of delimiters gives no split
     * parts. The head is then "" and the whole statement is the tail.
     */
    boolean getToken( String statement,
                      String delims,
                      ToolElement.HeadAndTail strHeadAndTail )
        throws Exception
    {
        if ( delims.length() == 0 )
            throw ( new Exception( "Expected delimeters to be specified" ) );

        String s = "[" + delims + "]"; // Warning: If you change this regex you will also need to change delims in functions

        String result[] = statement.split( s );

        if ( result.length > 0 )
        {
            strHeadAndTail.head = result[0];
            if ( statement.length() - strHeadAndTail.head.length() == 0 )
                strHeadAndTail.tail = "";
            else
                strHeadAndTail.tail = statement.substring( strHeadAndTail.head.length() );

            return ( true );
        }
        else
        {
            strHeadAndTail.head = "";
            strHeadAndTail.tail = statement;
        }

        return ( false );
    }


    /**
     * Demo parse of a fixed statement. Each element is added to the list before it is filled, so
     * after an exception the last entry holds no parsed element.
     */
    public static void main( String[] args )
    {
        String strStatement = "@abc blah $prompt.myprompt %intvar lit $(envvar) lit $selected_rows.row_id not\\@field 'string'";
        String strRemaining = "";
        System.out.println( "Parsing: " + strStatement );

        Vector v = new Vector( 10 );
        try
        {
            while ( true )
            {
                // create an object and fill it
                ToolElement e = new ToolElement();
                v.add( e );
                strRemaining = e.extractElement( strStatement );

                strStatement = strRemaining;
                if ( !( strStatement.length() > 0 ) )
                    break;
            }

            System.out.println( "Elements in statement:" + strStatement );

            Enumeration en = null;
            ToolElement e = null;
            en = v.elements();
            while ( en.hasMoreElements() )
            {
                e = (ToolElement)en.nextElement();
                System.out.println( "Element (" + e.getType() + ")=" + e.getName() );
            }
        }
        catch ( Exception e )
        {
            System.out.println( e.toString() );
        }
    }

    /**
     * Pairs an identifier prefix with the element type it starts.
     */
    private class ToolElementType
    {
        public String strElement;
        public int elementType;


        public ToolElementType( String strElement, int elementType )
        {
            this.strElement = strElement;
            this.elementType = elementType;
        }
    }

    private class ElementTypeHolder
    {
        public int type;
        public int position;


        public ElementTypeHolder( int type,
                                  int position )
        {
            this.type = type;
            this.position = position;
        }
    }

    private class HeadAndTail
    {
        public String head;
        public String tail;


        public HeadAndTail( String head,
                            String tail )
        {
            this.head = head;
            this.tail = tail;
        }
    }
}
