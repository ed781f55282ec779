/*
 * Swing table model that copies a JDBC ResultSet into one flat, row-major Vector of strings and
 * serves cells from it.
 */
package com.velvedex.common.pa;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableModel extends AbstractTableModel
{
	Vector _results = new Vector();
	int _rowCount = 5;
	int _columnCount = 15;
	
	public TableModel()
	{
		super();
	}
	
	public void setResultSet( ResultSet rsResults )
	{
		try
		{
			ResultSetMetaData rsmd = rsResults.getMetaData();
			_columnCount = rsmd.getColumnCount();
	
			_results.clear();
			_rowCount = 0;
			// Each cell is read with getString, column by column, so cell (r, c) lands at r *
			// columnCount + c.
			while( rsResults.next() )
			{
				for( int i = 0; i < _columnCount; i++ )
				{
					_results.add( rsResults.getString(i+1) );
				}
				_rowCount++;
			}
		}
		catch( Exception e )
		{
			System.out.println( e.toString() );
		}
		// Fired even after an exception, so the table shows whatever rows were read before it.
		fireTableStructureChanged();
	}
	
	public int getRowCount()
	{
		return _rowCount;
	}
	
	public int getColumnCount()
	{
		return _columnCount;
	}
	
	public Object getValueAt(int rowIndex,int columnIndex)
	{
		if( rowIndex < 0 || rowIndex > _rowCount )
			return "Invalid rowIndex";
			
		if( columnIndex < 0 || columnIndex > _columnCount )
			return "Invalid columnIndex";
		
		// With 3 columns, row 2, column 1 is element 2 * 3 + 1 = 7.
		int index = (rowIndex * _columnCount) + columnIndex;
		if( index >= _results.size() )
			return "Invalid vector offset";
			
		return _results.get( index );
	}
}
