/*
 * Keeps one AenFilterIndicator per table column, and each indicator's tooltip text holds its
 * column's name. setColumns builds the indicators, the UTC and Severity flags and a default popup
 * map. The other methods read names, selection and the map back from that state. setColumns must
 * run first, because items is null until then.
 */
package com.velvedex.aen;

import java.util.Hashtable;

public class AenTableFilter {
  private AenFilterIndicator items[];
  private int[] popupMap;
  private String tableName;
  /**
   * Maps each column name to its indicator, so isUTC can find a column without scanning items.
   */
  private Hashtable tableView = new Hashtable();
  boolean hasUTC = false;
  
  public AenTableFilter() {
  }
  
  public void setTableName(String n) {
    tableName = n;
  }

  public boolean containsUTC() {
    return hasUTC;
  }

  /**
   * An unknown column gives null from the table, the call on it throws, and the catch turns that
   * into false.
   */
  public boolean isUTC(String column) {
      try { 
          return ((AenFilterIndicator)tableView.get(column)).isUTC();
      } catch (Exception e) {
          return false;
      }
  }

  /**
   * Rebuilds from the current names, so selection, UTC flags and the popup map all return to their
   * defaults.
   */
  public void resetPositions() {
    setColumns( getColumnNames() );
  }
  
  public void setColumns(String cols[]) {
    tableView.clear();
    hasUTC = false;
    popupMap = new int[cols.length];
    items = new AenFilterIndicator[cols.length];
    for (int i=0; i<cols.length; i++){
      items[i] = new AenFilterIndicator();
      items[i].setToolTipText(cols[i]);
      items[i].setOpaque(false);
      items[i].setSelected(false);
      tableView.put(cols[i], items[i]);
      // The UTC lookup always uses the fixed key alerts/status, not tableName.
      if ( AenApplicationContext.appContext.getCurrentClient().utcKeeper.isUTC("alerts", "status", cols[i])) {
        items[i].setUTC(true);
        hasUTC = true;
      }
      if (  cols[i].equals("Severity") ) {
        items[i].setSeverity(true);
      }
      // Columns 0 to 4 fill popup slots 0 to 4 in order; column 5 onward gets -1, meaning it is
      // not shown.
      popupMap[i] = i<5 ? i : -1;
    }
  }
  
  public String getTableName() {
    return tableName;
  }

  public boolean noneSelected() {
    int count = 0;
    for ( int i=0; i<items.length; i++ )
      if ( items[i].isSelected() ) {
        count++;
      }
    return count==0;
  }

  public AenFilterIndicator[] getColumnItems(){
    return items;
  }
  
  public int[] getPopupMap() {
    return popupMap;
  }

  /**
   * Copies the given array, so later edits to it do not change this filter; getPopupMap, by
   * contrast, hands out the internal array.
   */
  public void setPopupMap( int[] map ) {
    popupMap = new int[map.length];
    System.arraycopy(map, 0, popupMap, 0, map.length);
  }

  public String[] getColumnNames() {
    String names[] = new  String[items.length];
    for ( int i=0; i<items.length; i++ ) {
      names[i] = items[i].getToolTipText();
    }
    return names;
  }

  /**
   * Counts first and then fills, so the result is exactly sized and keeps column order.
   */
  public String[] getSelectedColumnNames() {
    int count = 0;
    for ( int i=0; i<items.length; i++ )
      if ( items[i].isSelected() ) {
        count++;
      }
    String names[] = new String[count];
    int idx = 0;
    for ( int i=0; i<items.length; i++ )
      if ( items[i].isSelected() ) {
        names[idx++] = items[i].getToolTipText();
      }
    return names;
  }

  /**
   * Only sets selection: columns already selected stay selected, and unknown names are ignored.
   */
  public void setSelectedColumnNames( String names[] ) {
    for ( int i=0; i<items.length; i++ ) {
      for ( int j=0; j<names.length; j++ )
        if ( items[i].getToolTipText().equals( names[j] ) )
          items[i].setSelected(true);
    }
  }
}
