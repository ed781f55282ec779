/*
 * Describes WizardPanel to JavaBeans introspection. It exposes helpText, sharedData and title
 * through explicit accessor names, serves icons from filename fields, and adds the superclass
 * BeanInfo so inherited properties stay visible.
 */
package com.velvedex.common.repository.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WizardPanelBeanInfo
    extends SimpleBeanInfo
{

  /**
   * Its superclass is the one introspected in getAdditionalBeanInfo.
   */
  Class beanClass = com.velvedex.common.repository.ui.WizardPanel.class;

  /**
   * Nothing in this class assigns these, so each getIcon case returns null unless a subclass sets
   * them.
   */
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public PropertyDescriptor[] getPropertyDescriptors() {

    try {

      // If a named accessor cannot be found, this throws, and the whole method returns null; the
      // introspector then falls back to reflection.
      PropertyDescriptor _helpText = new PropertyDescriptor("helpText",
          beanClass, "getHelpText", "setHelpText");
      _helpText.setDisplayName("helpText");
      _helpText.setShortDescription("helpText");

      // No display name is set, so the property name is shown.
      PropertyDescriptor _sharedData = new PropertyDescriptor("sharedData",
          beanClass, "getSharedData", "setSharedData");

      PropertyDescriptor _title = new PropertyDescriptor("title",
          beanClass, "getTitle", "setTitle");
      _title.setDisplayName("title");
      _title.setShortDescription("title");

      PropertyDescriptor[] pds = new PropertyDescriptor[] {

          _helpText, _sharedData, _title

      };

      return pds;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }

  }

  public java.awt.Image getIcon(int iconKind) {

    switch (iconKind) {

      case BeanInfo.ICON_COLOR_16x16:

        // loadImage resolves the name as a resource relative to this class.
        return iconColor16x16Filename != null ?
            loadImage(iconColor16x16Filename) : null;

      case BeanInfo.ICON_COLOR_32x32:

        return iconColor32x32Filename != null ?
            loadImage(iconColor32x32Filename) : null;

      case BeanInfo.ICON_MONO_16x16:

        return iconMono16x16Filename != null ?
            loadImage(iconMono16x16Filename) : null;

      case BeanInfo.ICON_MONO_32x32:

        return iconMono32x32Filename != null ?
            loadImage(iconMono32x32Filename) : null;
    }

    // Icon kinds outside the four constants get null.
    return null;

  }

  //
  // We want to include method and property descriptors that reflect the
  // superclass. I.e we just want to suppliment the superclass BeanInfo,
  // not replace it.
  //

  public BeanInfo[] getAdditionalBeanInfo() {

    Class superclass = beanClass.getSuperclass();

    try {

      // On failure the method returns null, meaning no additional BeanInfo.
      BeanInfo bis = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] {

          bis

      };

    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }

  }

}
