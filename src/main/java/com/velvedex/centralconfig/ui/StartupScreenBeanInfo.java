/*
 * Supplies JavaBeans introspection data for StartupScreen, exposing a single property,
 * messageDelay, through getMessageDelay and setMessageDelay. getIcon loads an image only for a
 * known icon kind whose filename field is set, and returns null otherwise. getAdditionalBeanInfo
 * adds the bean info of StartupScreen's superclass.
 */
package com.velvedex.centralconfig.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class StartupScreenBeanInfo extends SimpleBeanInfo
{

	Class beanClass = StartupScreen.class;
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// If the named accessors cannot be found, IntrospectionException is thrown. The trace
			// is printed and null returned, which leaves the Introspector to find properties by
			// reflection.
			PropertyDescriptor messageDelay_pd = new PropertyDescriptor(
					"messageDelay", beanClass, "getMessageDelay", "setMessageDelay");
			messageDelay_pd.setDisplayName("messageDelay");
			messageDelay_pd.setShortDescription("messageDelay");

			return new PropertyDescriptor[]
					{
					messageDelay_pd};
		}
		catch (IntrospectionException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public java.awt.Image getIcon(int iconKind)
	{
		switch (iconKind)
		{
			case BeanInfo.ICON_COLOR_16x16:
				return iconColor16x16Filename != null
						? loadImage(iconColor16x16Filename) : null;
			case BeanInfo.ICON_COLOR_32x32:
				return iconColor32x32Filename != null
						? loadImage(iconColor32x32Filename) : null;
			case BeanInfo.ICON_MONO_16x16:
				return iconMono16x16Filename != null
						? loadImage(iconMono16x16Filename) : null;
			case BeanInfo.ICON_MONO_32x32:
				return iconMono32x32Filename != null
						? loadImage(iconMono32x32Filename) : null;
		}
		return null;
	}

	public BeanInfo[] getAdditionalBeanInfo()
	{
		// StartupScreen extends only Object, so this adds Object's bean info.
		Class superclass = beanClass.getSuperclass(); // this is the super info
		try
		{
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return new BeanInfo[]
					{
					superBeanInfo};
		}
		catch (IntrospectionException ex)
		{
			ex.printStackTrace();
			return null;
		}
	} // end getAdditionalBeanInfo

}
