/*
 * Describes CurrentServicesEditor to bean tools. It exposes a read-only title property and a
 * read-write showingEditor property, and supplies optional icons from stored filenames. It also
 * returns the superclass's introspected info as additional info, so inherited properties are still
 * reported.
 */
package com.velvedex.centralconfig.editors;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CurrentServicesEditorBeanInfo
    extends SimpleBeanInfo {
  /**
   * Both the property descriptors and the superclass lookup are built against this class, so
   * changing it changes both answers.
   */
  Class beanClass = CurrentServicesEditor.class;

  /**
   * Each filename is optional; a null one makes getIcon return null for that icon kind.
   */
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Passing null as the write method makes title read-only; if getTitle is missing, this
      // throws IntrospectionException.
      PropertyDescriptor _title = new PropertyDescriptor("title", beanClass, "getTitle", null);
      PropertyDescriptor _showingEditor = new PropertyDescriptor("showingEditor", beanClass,
          "isShowingEditor", "setShowingEditor");
      _showingEditor.setDisplayName("showingEditor");
      _showingEditor.setShortDescription("showingEditor");

      PropertyDescriptor ret[] = {
          _title, _showingEditor};
      return ret;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      // Under the BeanInfo contract, null tells the introspector to discover properties
      // automatically instead.
      return null;
    }
  }

  public Image getIcon(int iconType) {
    switch (iconType) {
      case BeanInfo.ICON_COLOR_16x16:
        return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
      case BeanInfo.ICON_COLOR_32x32:
        return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
      case BeanInfo.ICON_MONO_16x16:
        return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
      case BeanInfo.ICON_MONO_32x32:
        return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
    }
    // Icon kinds other than the four BeanInfo constants fall through to null.
    return null;
  }

  public BeanInfo[] getAdditionalBeanInfo() {
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      BeanInfo ret[] = {
          superBeanInfo};
      return ret;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }
}
