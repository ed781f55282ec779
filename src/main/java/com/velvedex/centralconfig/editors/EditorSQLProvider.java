/*
 * Declares two SQL-text accessors with no shared state and no required call order.
 */
package com.velvedex.centralconfig.editors;

/**
 * Gives the SQL text that an external editor starts with: a blank template for a new object, or
 * the SQL of an existing one.
 */
public interface EditorSQLProvider
{
  String getTemplateSQL();

  String getEditorSQL(Object userObject);
}
