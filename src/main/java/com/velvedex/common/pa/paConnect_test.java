/*
 * Console helpers: main exits at once with status 1, Wait sleeps for the given milliseconds, and
 * printResultSet dumps a ResultSet's column names, rows and row count to stdout.
 */
package com.velvedex.common.pa;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public class paConnect_test
{
	public static void main(String[] args)
	{
		System.exit(1);
	}
	
	public static void Wait( int millisecs )
	{
		try
		{
			// An interruption is printed and Wait returns early.
			Thread.sleep(millisecs);
		}
		catch( Exception e )
		{
			System.out.println( e.toString() );
		}
	}	

	public static void printResultSet( ResultSet rsResults )
	{
		int row=0, col=0;
		if( rsResults == null )
		{
			System.out.println( "Null result set" );
			return;
		}
		try
		{
			ResultSetMetaData rsmd = rsResults.getMetaData();
			int columnCount = rsmd.getColumnCount();
			
			System.out.println( "Column count = " + columnCount );
			// JDBC columns are numbered from 1, hence both loops run 1..columnCount.
			for( int i = 1; i <= columnCount; i++ )
			{
				System.out.println( rsmd.getColumnName(i) );
			}
			
			// Each row prints on one line with four spaces after each value, and row counts the
			// rows printed.
			while( rsResults.next() )
			{
				for( int x = 1; x <= columnCount; x++ )
				{
					System.out.print( rsResults.getString(x) );
					System.out.print( "    " );
				}
				System.out.println( "" );
				row++;					
			}
			System.out.println( "Total number of rows = " + row );
		}
		catch( Exception e )
		{
			System.out.println( "Failed to print the result set" );
			System.out.println( e.toString() );
		}
	}
}
