/*
 * Supplies JavaBeans introspection data for BasicBrowser. It gives an explicit list of seven
 * properties mapped to BasicBrowser's accessor methods and returns icons chosen by type. It also
 * returns the superclass's bean info as additional info, so inherited properties are still
 * reported.
 */
package com.velvedex.centralconfig.swing;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BasicBrowserBeanInfo extends SimpleBeanInfo
{

    /**
     * The icon file names are never assigned in this class, so getIcon returns null for every icon
     * type unless they are set from elsewhere in the package.
     */
    Class        beanClass = BasicBrowser.class;
    String       iconColor16x16Filename;
    String       iconColor32x32Filename;
    String       iconMono16x16Filename;
    String       iconMono32x32Filename;

    public PropertyDescriptor[] getPropertyDescriptors ()
    {
        try
        {
            // A null getter or setter name makes a property write-only or read-only, so homeNode
            // is write-only and browserList, homeBrowser, scrollPane and serviceName are
            // read-only. If any named method is missing, the constructor throws
            // IntrospectionException and this method returns null, which tells the Introspector to
            // analyse the class automatically.
            PropertyDescriptor _browserList = new PropertyDescriptor ("browserList", beanClass, "getBrowserList", null);
            PropertyDescriptor _currentNode = new PropertyDescriptor ("currentNode", beanClass, "getCurrentNode", "setCurrentNode");
            PropertyDescriptor _homeBrowser = new PropertyDescriptor ("homeBrowser", beanClass, "getHomeBrowser", null);
            PropertyDescriptor _homeNode = new PropertyDescriptor ("homeNode", beanClass, null, "setHomeNode");
            PropertyDescriptor _scrollPane = new PropertyDescriptor ("scrollPane", beanClass, "getScrollPane", null);
            PropertyDescriptor _serviceName = new PropertyDescriptor ("serviceName", beanClass, "getServiceName", null);
            PropertyDescriptor _tree = new PropertyDescriptor ("tree", beanClass, "getTree", "setTree");

            PropertyDescriptor pds[] = new PropertyDescriptor[]
            {_browserList
            , _currentNode
            , _homeBrowser
            , _homeNode
            , _scrollPane
            , _serviceName
            , _tree
            };

            return pds;
        } catch (IntrospectionException ex)
        {
          ex.printStackTrace ();
        }

        return null;
    }

    public Image getIcon (int iconType)
    {
      switch (iconType) {
          case ICON_COLOR_16x16:
              return iconColor16x16Filename != null ? loadImage (iconColor16x16Filename) : null;
          case ICON_COLOR_32x32:
              return iconColor32x32Filename != null ? loadImage (iconColor32x32Filename) : null;
          case ICON_MONO_16x16:
              return iconMono16x16Filename != null ? loadImage (iconMono16x16Filename) : null;
          case ICON_MONO_32x32:
              return iconMono32x32Filename != null ? loadImage (iconMono32x32Filename) : null;
      }
      return null;
    }

    public BeanInfo[] getAdditionalBeanInfo ()
    {
        // The superclass of BasicBrowser is JmShadedPanel, so its introspected properties are
        // merged with the ones listed above. An introspection failure is printed and null is
        // returned.
        Class  superclass = beanClass.getSuperclass ();
        try
        {
            BeanInfo  superclassBeanInfo = Introspector.getBeanInfo (superclass);
            return new BeanInfo[] { superclassBeanInfo };
        } catch (IntrospectionException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

}
