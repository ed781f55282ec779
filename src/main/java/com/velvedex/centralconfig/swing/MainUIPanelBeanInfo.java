/*
 * Describes MainUIPanel to JavaBeans introspection by hand. getPropertyDescriptors names fifteen
 * properties and the exact accessor methods to bind to each of them. getIcon maps each icon kind
 * to an optional image file. getAdditionalBeanInfo returns the superclass's introspected BeanInfo
 * so that inherited properties are still reported. Each method builds its answer fresh on every
 * call, and the only state they share is the beanClass field.
 */
package com.velvedex.centralconfig.swing;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class MainUIPanelBeanInfo
    extends SimpleBeanInfo {
  /**
   * Class whose accessor methods are looked up by name; getAdditionalBeanInfo also introspects its
   * direct superclass.
   */
  Class beanClass = MainUIPanel.class;
  /**
   * Image resource names for the four icon kinds; while a name is null, getIcon returns null for
   * that kind and tools show no icon for it.
   */
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  /**
   * Each descriptor binds a property to the named methods on beanClass; a null getter name makes
   * the property write-only and a null setter name makes it read-only. If any named method is
   * missing or has the wrong signature, the constructor throws IntrospectionException and the
   * whole result becomes null, which Introspector treats as a request to fall back to automatic
   * analysis.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor _advancedUI = new PropertyDescriptor(
          "advancedUI", beanClass, "isAdvancedUI", "setAdvancedUI");
      PropertyDescriptor _browserAreaVisible = new PropertyDescriptor(
          "browserAreaVisible", beanClass, null, "setBrowserAreaVisible");
      PropertyDescriptor _browserVisible = new PropertyDescriptor(
          "browserVisible", beanClass, "isBrowserVisible", null);
      PropertyDescriptor _configTree = new PropertyDescriptor(
          "configTree", beanClass, "getConfigTree", null);
      PropertyDescriptor _desktopAreaVisible = new PropertyDescriptor(
          "desktopAreaVisible", beanClass, null, "setDesktopAreaVisible");
      PropertyDescriptor _desktopVisible = new PropertyDescriptor(
          "desktopVisible", beanClass, "isDesktopVisible", null);
      PropertyDescriptor _footerPanel = new PropertyDescriptor(
          "footerPanel", beanClass, "getFooterPanel", null);
      PropertyDescriptor _itemCount = new PropertyDescriptor(
          "itemCount", beanClass, "getItemCount", null);
      PropertyDescriptor _messageAreaVisible = new PropertyDescriptor(
          "messageAreaVisible", beanClass, null, "setMessageAreaVisible");
      PropertyDescriptor _openedList = new PropertyDescriptor(
          "openedList", beanClass, "getOpenedList", null);
      PropertyDescriptor _paletteHolder = new PropertyDescriptor(
          "paletteHolder", beanClass, "getPaletteHolder", null);
      // The property and setter names must match setRighHandDesktop on MainUIPanel letter for
      // letter, or the whole descriptor list fails.
      PropertyDescriptor _righHandDesktop = new PropertyDescriptor(
          "righHandDesktop", beanClass, null, "setRighHandDesktop");
      PropertyDescriptor _showingDesktop = new PropertyDescriptor(
          "showingDesktop", beanClass, "isShowingDesktop", null);
      PropertyDescriptor _tabbed = new PropertyDescriptor(
          "tabbed", beanClass, "isTabbed", "setTabbed");
      PropertyDescriptor _tabPanel = new PropertyDescriptor(
          "tabPanel", beanClass, "getTabPanel", null);
      return new PropertyDescriptor[] {
          _advancedUI, _browserAreaVisible, _browserVisible, _configTree,
          _desktopAreaVisible, _desktopVisible, _footerPanel, _itemCount,
          _messageAreaVisible, _openedList, _paletteHolder, _righHandDesktop,
          _showingDesktop, _tabbed, _tabPanel
      };
    }
    catch (IntrospectionException exception) {
      exception.printStackTrace();
      return null;
    }
  }

  public Image getIcon(int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_16x16:
        return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
      case BeanInfo.ICON_COLOR_32x32:
        return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
      case BeanInfo.ICON_MONO_16x16:
        return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
      case BeanInfo.ICON_MONO_32x32:
        return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
    }
    return null;
  }

  /**
   * Introspector merges the returned BeanInfo with this one, so properties inherited from the
   * superclass stay visible; on failure the stack trace is printed and null means no additional
   * info.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] {
          superBeanInfo};
    }
    catch (IntrospectionException exception) {
      exception.printStackTrace();
      return null;
    }
  }

}
