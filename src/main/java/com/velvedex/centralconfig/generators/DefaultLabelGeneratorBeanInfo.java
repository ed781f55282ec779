/*
 * Supplies JavaBeans introspection metadata for DefaultLabelGenerator: three read/write
 * properties, defaultLabel, defaultTooltip and defaultContext, bound to explicitly named getter
 * and setter methods, plus optional icons chosen by icon type. Anything not overridden here falls
 * back to the SimpleBeanInfo defaults.
 */
package com.velvedex.centralconfig.generators;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DefaultLabelGeneratorBeanInfo
    extends SimpleBeanInfo
{
    /**
     * The class every descriptor is resolved against; each named accessor must exist on it or
     * building the descriptor throws IntrospectionException.
     */
    Class beanClass = DefaultLabelGenerator.class;
    /**
     * Resource names read by getIcon; a null entry makes that icon type report no image.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public DefaultLabelGeneratorBeanInfo()
    {
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor defaultLabel = new PropertyDescriptor ( "defaultLabel", beanClass, "getDefaultLabel", "setDefaultLabel" );
            defaultLabel.setDisplayName ( "defaultLabel" );
            defaultLabel.setShortDescription ( "defaultLabel" );
            PropertyDescriptor defaultTooltip = new PropertyDescriptor ( "defaultTooltip", beanClass, "getDefaultTooltip", "setDefaultTooltip" );
            defaultTooltip.setDisplayName ( "defaultTooltip" );
            defaultTooltip.setShortDescription ( "defaultTooltip" );
            PropertyDescriptor defaultContext = new PropertyDescriptor ( "defaultContext", beanClass, "getDefaultContext", "setDefaultContext" );
            defaultContext.setDisplayName ( "defaultContext" );
            defaultContext.setShortDescription ( "defaultContext" );
            return new PropertyDescriptor[] { defaultLabel, defaultTooltip, defaultContext };
        }
        catch ( IntrospectionException e )
        {
            // If any accessor cannot be found, the error is printed and null is returned, which
            // under the BeanInfo contract makes the Introspector discover properties by reflection
            // instead.
            e.printStackTrace();
        }
        return null;
    }

    public Image getIcon ( int iconType )
    {
        // A known icon type loads its image through SimpleBeanInfo.loadImage, relative to this
        // class, only when its file name is set; any other iconType value returns null.
        switch ( iconType )
        {
            case BeanInfo.ICON_COLOR_16x16:
                return iconColor16x16Filename != null ? loadImage ( iconColor16x16Filename ) : null;
            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage ( iconColor32x32Filename ) : null;
            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage ( iconMono16x16Filename ) : null;
            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage ( iconMono32x32Filename ) : null;
        }
        return null;
    }
}
