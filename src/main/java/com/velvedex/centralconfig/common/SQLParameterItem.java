/*
 * Describes one parameter of an SQL procedure: its name, data type and length, position, kind and
 * in/out mode. It also renders the parameter as text. The mode is an index into IN_OUT_LIST:
 * setInOut turns a word into its index and getInOut turns the index back into the word.
 * setDataTypeAsString maps type words to MetaData column type codes. getSQLSyntax builds the
 * parameter's declaration for a parameter list, and getBaseDataTypeString gives the type name on
 * its own.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.objectserver.MetaData;

public class SQLParameterItem extends BaseItem {
  /**
   * Passed to setItemTypeID in the constructor as this item's type tag.
   */
  private final static int SQLParameterItemTypeID = 31;

  final static String EMPTY_STRING = "";
  final static String IN_STRING = "in";
  final static String OUT_STRING = "out";
  final static String INOUT_STRING = "in out";

  /**
   * list of the possible in and out values
   */
  static public final String[] IN_OUT_LIST =
          {EMPTY_STRING, IN_STRING, OUT_STRING, INOUT_STRING};

  /**
   * in or out values
   */
  static final public int MODE_NOT_PARAMETER = 0;
  /**
   * Each mode value is also an index into IN_OUT_LIST: 0 is the empty string, 1 "in", 2 "out", 3
   * "in out".
   */
  static final public int MODE_IN = 1;
  static final public int MODE_OUT = 2;
  static final public int MODE_INOUT = 3;

  /**
   * used by _kind
   */
  static public final int KIND_BASE = 0;
  static public final int KIND_ROW = 1;
  static public final int KIND_ARRAY = 2;
  static public final int KIND_TABLE = 3;

  String _parameterName;
  int _dataType;
  int _dataLength;
  int _ordinalPosition;
  int _kind = KIND_BASE;
  /**
   * A new parameter starts in MODE_IN, so getInOut gives "in" until the mode is changed.
   */
  int _mode = MODE_IN;
  String _tableName;
  String _databaseName;

  public SQLParameterItem() {
    setItemTypeID(SQLParameterItemTypeID);
  }

  public void setParameterName(String name) {
    _parameterName = name;
  }

  public String getParameterName() {
    return _parameterName;
  }

  public void setMode (int mode) {
    _mode = mode;
  }

  public int getMode () {
    return _mode;
  }

  public void setInOut(String inOut) {
    // The match ignores case, so "IN OUT" sets mode 3, and an empty string sets
    // MODE_NOT_PARAMETER. Unmatched text leaves _mode unchanged, and a null argument throws
    // NullPointerException.
    for (int idx = 0; idx < IN_OUT_LIST.length; idx ++) {
      if (inOut.compareToIgnoreCase(IN_OUT_LIST[idx]) == 0) {
        _mode = idx;
        return;
      }
    }
  }

  public String getInOut () {
    // The mode is used directly as the array index, so a value outside 0 to 3 passed to setMode
    // makes this throw ArrayIndexOutOfBoundsException.
    return IN_OUT_LIST[_mode];
  }

  public void setArray (boolean array) {
    // Passing false resets the kind to KIND_BASE even if it was KIND_ROW or KIND_TABLE.
    if (array) _kind = KIND_ARRAY;
    else _kind = KIND_BASE;
  }

  public boolean isArray () {
    return (_kind == KIND_ARRAY);
  }

  public boolean isRowOf () {
    return (_kind == KIND_ROW);
  }

  /**
   * only KIND_BASE, KIND_ROW or KIND_ARRAY (possibly KIND_TABLE)
   * @param kind int
   */
  public void setKind (int kind) {
    _kind = kind;
  }

  public int getKind () {
    return _kind;
  }

  public void setDatabaseName(String name) {
    _databaseName = name;
  }

  public String getDatabaseName() {
    return _databaseName;
  }

  public void setTableName(String name) {
    _tableName = name;
  }

  public String getTableName() {
    return _tableName;
  }

  public void setDataType(int type) {
    _dataType = type;
  }

  public void setDataTypeAsString (String dataTypeString) {
    // Each comparison ignores case but must match the whole word, so "integer64" reaches its own
    // branch and is not caught by "Integer". Unrecognised text leaves _dataType unchanged, and
    // null throws NullPointerException.
    if (dataTypeString.compareToIgnoreCase("Integer") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_INTEGER;
    else if (dataTypeString.compareToIgnoreCase("UTC") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_UTC;
    else if (dataTypeString.compareToIgnoreCase("Char") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_CHAR;
    else if (dataTypeString.compareToIgnoreCase("VarChar") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_VARCHAR;
    else if (dataTypeString.compareToIgnoreCase("Incr") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_INCR;
    else if (dataTypeString.compareToIgnoreCase("Unsigned") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_UNSIGNED;
    else if (dataTypeString.compareToIgnoreCase("Boolean") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_BOOLEAN;
    else if (dataTypeString.compareToIgnoreCase("Real") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_REAL;
    else if (dataTypeString.compareToIgnoreCase("Integer64") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_INTEGER64;
    else if (dataTypeString.compareToIgnoreCase("Unsigned64") == 0)
      _dataType = MetaData.COLUMN_DATA_TYPE_UNSIGNED64;
  }

  public int getDataType() {
    return _dataType;
  }

  public void setDataLength(int length) {
    _dataLength = length;
  }

  public int getDataLength() {
    return _dataLength;
  }

  public void setOrdinalPosition (int position) {
    _ordinalPosition = position;
  }

  public int getOrdinalPosition () {
    return _ordinalPosition;
  }

  public Object clone() {
    SQLParameterItem newOne = (SQLParameterItem)super.clone();
    // copy sets only length, type, position and name; the mode, kind, table and database are
    // whatever the base clone holds.
    newOne.copy(this);
    return newOne;
  }

  /**
   * Copies four fields from orig; mode, kind, table and database on this item are left untouched.
   */
  public void copy(SQLParameterItem orig) {
    setDataLength(orig.getDataLength());
    setDataType(orig.getDataType());
    setOrdinalPosition(orig.getOrdinalPosition());
    setParameterName(orig.getParameterName());
  }

  public String getSQLSyntax() {
    // Example: mode MODE_OUT, name "code", type VARCHAR and length 20 give "out code ", then the
    // MetaData type name, then "(20)". An array parameter gets " array of" before the type.
    String result = getInOut() + " " + getParameterName();
    if (isArray()) result = result + " array of";
    // A row parameter gets " row of" followed by table and database joined with a dot, in place of
    // the type name. The length suffix below still depends only on the data type.
    if (isRowOf()) result = result +
            (" row of " + getTableName() + "." + getDatabaseName());
    else result = result + " " + MetaData.getColumnDataTypeAsString(getDataType());

    // char (10) and varchar (2) carry a length
    if ((getDataType() == MetaData.COLUMN_DATA_TYPE_CHAR) || (getDataType() == MetaData.COLUMN_DATA_TYPE_VARCHAR))
      result = result + "(" + getDataLength() + ")";

    return result;
  }

  public String getBaseDataTypeString () {
    String result = null;
    // INCR and any code not listed leave result null; CHAR and VARCHAR both give "character(n)"
    // with n from getDataLength.
    switch (getDataType()) {
      case MetaData.COLUMN_DATA_TYPE_INTEGER: result = "integer"; break;
      case MetaData.COLUMN_DATA_TYPE_INCR: break;
      case MetaData.COLUMN_DATA_TYPE_REAL: result = "real"; break;
      case MetaData.COLUMN_DATA_TYPE_CHAR: result = "character(" + getDataLength() + ")"; break;
      case MetaData.COLUMN_DATA_TYPE_VARCHAR: result = "character(" + getDataLength() + ")"; break;
      case MetaData.COLUMN_DATA_TYPE_UNSIGNED: result = "unsigned"; break;
      case MetaData.COLUMN_DATA_TYPE_BOOLEAN: result = "boolean"; break;
      case MetaData.COLUMN_DATA_TYPE_UTC: result = "time"; break;
      case MetaData.COLUMN_DATA_TYPE_INTEGER64: result = "integer64"; break;
      case MetaData.COLUMN_DATA_TYPE_UNSIGNED64: result = "unsigned64"; break;
    }
    return result;
  }

  /**
   * not used..
   */
  public static void main(String[] args) {
  }

}
