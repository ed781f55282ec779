/*
 * Supplies JavaBeans introspection data for BasicPA: descriptors for its host, login password,
 * login user name and port properties, optional icons, and the superclass's bean info so inherited
 * properties are reported alongside these four.
 */
package com.velvedex.common.repository;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BasicPABeanInfo
    extends SimpleBeanInfo {

  Class beanClass = com.velvedex.common.repository.BasicPA.class;

  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  /**
   * Builds one descriptor per property, naming the getter and setter explicitly; if any name fails
   * to resolve, the IntrospectionException is printed and null is returned instead of a partial
   * array.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {

    try {
      PropertyDescriptor pd0 = new PropertyDescriptor("host",
          beanClass,
          "getHost",
          "setHost");
      pd0.setDisplayName("%Host%");
      pd0.setShortDescription("Machine on which this PA is running");
      PropertyDescriptor pd1 = new PropertyDescriptor("loginPassword",
          beanClass,
          "getLoginPassword",
          "setLoginPassword");
      pd1.setDisplayName("%Password%");
      pd1.setShortDescription("Logon password");
      PropertyDescriptor pd2 = new PropertyDescriptor("loginUserName",
          beanClass,
          "getLoginUserName",
          "setLoginUserName");
      pd2.setDisplayName("%Username%");
      pd2.setShortDescription("Login user name");
      PropertyDescriptor pd3 = new PropertyDescriptor("port",
          beanClass,
          "getPort",
          "setPort");
      pd3.setDisplayName("%Port%");
      pd3.setShortDescription("Port on which the PA is listening");

      return new PropertyDescriptor[] {
          pd0, pd1, pd2, pd3};
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }

  }

  /**
   * Loads an image through SimpleBeanInfo.loadImage only when the filename field for the requested
   * size and colour is set; an unset field or an unknown icon type gives null.
   */
  public Image getIcon(int iconType) {
    switch (iconType) {
      case BeanInfo.ICON_COLOR_16x16:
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
      default:
        return null;
    }
  }

  /**
   * Introspects BasicPA's direct superclass so the properties it declares are reported with the
   * four above; on failure the exception is printed and null is returned.
   */
  public BeanInfo[] getAdditionalBeanInfo() {

    Class superclass = beanClass.getSuperclass();

    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] {
          superBeanInfo};
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

}
