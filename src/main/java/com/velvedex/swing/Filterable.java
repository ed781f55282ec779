/*
 * Contract for a table model that holds a list of TableFilter objects, tests rows against them and
 * filters its data on demand.
 */
package com.velvedex.swing;

public interface Filterable {

  public void clearFilters();

  public void clearFilter(int row);

  public void addFilter(TableFilter filter);

  public void filterData();

  public boolean applyFilter(TableFilter filter, int row);

  public boolean hasFilters();

  public TableFilter[] getFilters();

  public void setFilters(TableFilter[] filters);

  public boolean isFilterable();

  public void setFilterable(boolean filterable);


}
