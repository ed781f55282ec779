package com.velvedex.centralconfig.util;

import java.util.EventObject;

/**
 * Event carrying the AttributeInfo that changed and the change details. The public source field
 * hides EventObject's own source with a typed reference.
 */
public class AttributeChange
    extends EventObject
{


  public AttributeInfo source = null;
  public AttributeChangeInfo property = null;

  public AttributeInfo getAttributeInfo()
  {
    return source;
  }

  public AttributeChangeInfo getAttributeChangeInfo()
  {
    return property;
  }

  /**
   *
   * @param source the attribute info whose property changed
   * @param property respective information
   */
  public AttributeChange(AttributeInfo source, AttributeChangeInfo property)
  {
    // EventObject rejects a null source with IllegalArgumentException.
    super(source);

    this.source = source;
    this.property = property;
  }
}
