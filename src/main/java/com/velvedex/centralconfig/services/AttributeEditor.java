/*
 * Declares the contract for an editor of one attribute: its current value and list of default
 * values, the required, private and read-only flags, help and tool-tip text, and string IDs
 * placing it in a context, group, form and panel.
 */
package com.velvedex.centralconfig.services;

public interface AttributeEditor
  {
  public void setDefaultValues( Object[] ov );


  public Object[] getDefaultValues();


  public Object getValue();


  public void setValue( Object v );


  public boolean isRequired();


  public void setRequired( boolean f );


  public boolean isPrivate();


  public void setPrivate( boolean f );


  public boolean isReadOnly();


  public void setReadOnly( boolean f );


  public String getHelpText();


  public void setHelpText( java.lang.String newHelpText );


  public String getToolTipText();


  public void setToolTipText( java.lang.String newToolTipText );


  public java.lang.String getContext();


  public void setContext( java.lang.String newContext );


  public java.lang.String getGroupID();


  public void setGroupID( java.lang.String newGroupID );


  public java.lang.String getFormID();


  public void setFormID( java.lang.String newFormID );


  public java.lang.String getPanelID();


  public void setPanelID( java.lang.String newPanelID );


  /**
   * Only setters exist for the numeric bounds; no getters are declared for them.
   */
  public void setMin( Number min );


  public void setMax( Number max );
  }
