/*
 * Describes AgentSearchBean to JavaBeans introspection by listing its netAddress, netMask and port
 * properties with explicit accessor names. It also offers optional icons and returns the
 * superclass's BeanInfo as additional info, so inherited properties are merged in. The
 * Introspector calls these methods itself. On an IntrospectionException each method prints the
 * trace and returns null, which the BeanInfo contract reads as "use automatic analysis instead".
 */
package com.velvedex.agent;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class  AgentSearchBeanBeanInfo
        extends SimpleBeanInfo
{
    /**
     * Target class for every descriptor. getAdditionalBeanInfo also uses its superclass, which for
     * AgentSearchBean is Object.
     */
    Class beanClass = AgentSearchBean.class;
    /**
     * Icon resource names. getIcon loads an image only when the matching name is non-null, so with
     * all four null every icon request yields null.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
        // Naming the getter and setter explicitly makes this constructor throw
        // IntrospectionException if either method is missing or has the wrong signature.
        PropertyDescriptor netAddress = new PropertyDescriptor ( "netAddress", beanClass, "getNetAddress", "setNetAddress" );
        netAddress.setDisplayName ( "netAddress" );
        netAddress.setShortDescription ( "netAddress" );
        PropertyDescriptor netMask = new PropertyDescriptor ( "netMask", beanClass, "getNetMask", "setNetMask" );
        netMask.setDisplayName ( "netMask" );
        netMask.setShortDescription ( "netMask" );
        PropertyDescriptor port = new PropertyDescriptor ( "port", beanClass, "getPort", "setPort" );
        port.setDisplayName ( "port" );
        port.setShortDescription ( "port" );
        // Descriptors are returned in this order, not in the bean's field order; the trailing
        // comma is legal Java.
        PropertyDescriptor[] pds = new PropertyDescriptor[] { 
            netAddress, 
            netMask, 
            port, 
        };

            
        return pds;            
        }
        catch(IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public java.awt.Image getIcon(int iconKind) {
        switch ( iconKind ) {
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
     * Returning the superclass's BeanInfo lets the Introspector fold in properties inherited from
     * it. On failure, null means no additional info.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        }
        catch(IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
