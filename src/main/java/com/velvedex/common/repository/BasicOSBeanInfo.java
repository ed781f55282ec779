package com.velvedex.common.repository;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * <p>Provides the property descriptors and icons for the BasicOS class.</p>
 */

public class BasicOSBeanInfo
  extends SimpleBeanInfo
{

  /**
   * <p>The bean class described by this BeanInfo.</p>
   */

  Class beanClass = BasicOS.class;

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
      // Accessors are named explicitly and must exist on BasicOS. Otherwise an
      // IntrospectionException makes the whole method return null.
      PropertyDescriptor host =
          new PropertyDescriptor("host", beanClass, "getHost", "setHost");

      host.setDisplayName("%Host%");
      host.setShortDescription("Host on which the ObjectServer is running");

      PropertyDescriptor loginPassword =
          new PropertyDescriptor("loginPassword", beanClass,
                                 "getLoginPassword", "setLoginPassword");

      loginPassword.setDisplayName("%Password%");
      loginPassword.setShortDescription("Login Password");

      PropertyDescriptor loginUserName =
          new PropertyDescriptor("loginUserName", beanClass,
                                 "getLoginUserName", "setLoginUserName");

      loginUserName.setDisplayName("%Username%");
      loginUserName.setShortDescription("Login Username");

      PropertyDescriptor name =
          new PropertyDescriptor("name", beanClass, "getName", "setName");

      name.setDisplayName("%Name%");
      name.setShortDescription("ObjectServer Name");

      PropertyDescriptor port =
          new PropertyDescriptor("port", beanClass, "getPort", "setPort");

      port.setDisplayName("%Port%");
      port.setShortDescription("Port on which the ObjectServer is running");

      PropertyDescriptor version =
          new PropertyDescriptor("version", beanClass, "getVersion", "setVersion");

      version.setDisplayName("%Version%");
      version.setShortDescription("Version of the ObjectServer");

      // Only these six properties are described. Editable, installPath, ssl and
      // authenticationPriority are not listed.
      PropertyDescriptor af[] =
          {host, loginPassword, loginUserName, name, port, version };

      return af;
    }
    catch(IntrospectionException introspectionexception)
    {
      introspectionexception.printStackTrace();
    }

    // Returning null makes the Introspector fall back to its own reflection-based analysis of
    // BasicOS.
    return null;
  }

  /**
   * <p>Loads the icons associated to the OS Bean.</p>
   *
   * @param i <p>icon type</p>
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
   * @return <p>the superclass BeanInfo, or null if introspection fails</p>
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
