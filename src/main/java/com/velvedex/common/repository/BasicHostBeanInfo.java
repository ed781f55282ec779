package com.velvedex.common.repository;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * <p>Provides the property descriptors and icons for the BasicHost
 * class.</p>
 */

public class BasicHostBeanInfo
  extends SimpleBeanInfo
{
  /**
   * <p>The bean class described by this BeanInfo.</p>
   */

  Class beanClass = BasicHost.class;

  /**
   * <p>Icon file names; none are set, so no icons are loaded.</p>
   */

  String iconColor16x16Filename;
  /**
   * None of the icon file names is ever assigned, so getIcon returns null for every icon type.
   */
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  /**
   * <p>create all relavant propery descriptors supported by this bean.</p>
   *
   * @return the propertyDescriptors for this bean
   */

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      PropertyDescriptor f0 = null;
      PropertyDescriptor f1 = null;

      // Descriptors bind to accessors by explicit name. If a BasicHost accessor is renamed, an
      // IntrospectionException is thrown here and the whole method returns null.
      f0 = new PropertyDescriptor("address", beanClass,
                                  "getAddress", "setAddress");
      f0.setDisplayName("%InetAddress%");
      f0.setShortDescription("InetAddress for this host");

      f1 = new PropertyDescriptor("ipAddress", beanClass,
                                "getIpAddress", "setIpAddress");
      f1.setDisplayName("%IPAdress%");
      f1.setShortDescription("The IP address for this host (String)");

      PropertyDescriptor f2 = new PropertyDescriptor("loginPassword", beanClass,
        "getLoginPassword", "setLoginPassword");

      f2.setDisplayName("%Password%");
      f2.setShortDescription("Login Password for this host");

      PropertyDescriptor f3 = new PropertyDescriptor("loginUserName",
        beanClass, "getLoginUserName", "setLoginUserName");

      f3.setDisplayName("%Username%");
      f3.setShortDescription("Login username for this host");

      PropertyDescriptor f4 = new PropertyDescriptor("name",
        beanClass, "getName", "setName");

      f4.setDisplayName("%Name%");
      f4.setShortDescription("Hostname");

      PropertyDescriptor f5 = new PropertyDescriptor("platform", beanClass,
        "getPlatform", "setPlatform");

      f5.setDisplayName("%Platform%");
      f5.setShortDescription("Operating system for this host");

      // Introspection tools see only these six properties, in this order. Groups, region and
      // editable are not listed.
      PropertyDescriptor af[] = {f0, f1, f2, f3, f4, f5};
      return af;
    }
    catch(IntrospectionException introspectionexception)
    {
      introspectionexception.printStackTrace();
    }

        // Returning null makes the Introspector fall back to its own reflection-based analysis of
        // BasicHost.
        return null;
  }

  /**
   * <p>Loads the icons associated to the Host Bean.</p>
   *
   * @param i icon type
   * @return the icon image, or null if there is none
   */

  public Image getIcon(int i)
  {
    switch(i)
    {
      case ICON_COLOR_16x16:
        if(iconColor16x16Filename != null)
        {
          return loadImage(iconColor16x16Filename);
        }
        return null;
      case ICON_COLOR_32x32:
        if(iconColor32x32Filename != null)
        {
          return loadImage(iconColor32x32Filename);
        }
        return null;
      case ICON_MONO_16x16:
        if(iconMono16x16Filename != null)
        {
          return loadImage(iconMono16x16Filename);
        }
        return null;
      case ICON_MONO_32x32:
        if(iconMono32x32Filename != null)
        {
          return loadImage(iconMono32x32Filename);
        }
        return null;
    }
    return null;
  }

  /**
   * <p>Supplies the BeanInfo of the bean's superclass.</p>
   *
   * @return the superclass BeanInfo, or null if introspection fails
   */

  public BeanInfo[] getAdditionalBeanInfo()
  {
        // Adds the superclass's BeanInfo. Properties described by this class take precedence over
        // those from the additional BeanInfo.
        Class cls = beanClass.getSuperclass();
        try
        {
            BeanInfo beaninfo = Introspector.getBeanInfo(cls);
            BeanInfo abeaninfo[] = new BeanInfo[1];
            abeaninfo[0] = beaninfo;
            return abeaninfo;
        }
        catch(IntrospectionException introspectionexception)
        {
            introspectionexception.printStackTrace();
        }
        return null;
  }

}
