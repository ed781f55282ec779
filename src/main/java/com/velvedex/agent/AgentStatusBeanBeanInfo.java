/*
 * Describes AgentStatusBean to JavaBeans introspection. It lists the status, statusString,
 * macAddress, IPAddress, host, type and group properties, each bound to an explicitly named getter
 * and setter and given its own name as display name and description. getIcon returns an image only
 * for a kind whose file-name field is set. getAdditionalBeanInfo passes on the superclass's
 * BeanInfo so inherited properties are merged. Any IntrospectionException is printed and turned
 * into null, which tells the Introspector to fall back to its own analysis.
 */
package com.velvedex.agent;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class  AgentStatusBeanBeanInfo
        extends SimpleBeanInfo
{
    /**
     * Target class for every descriptor and the source of the superclass used by
     * getAdditionalBeanInfo.
     */
    Class beanClass = AgentStatusBean.class;
    /**
     * Icon resource names. getIcon loads an image only when the matching name is non-null;
     * otherwise it returns null.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
        // A descriptor built with explicit method names throws IntrospectionException if getStatus
        // or setStatus is missing or mistyped, and one such failure makes the whole method return
        // null.
        PropertyDescriptor status = new PropertyDescriptor ( "status", beanClass, "getStatus", "setStatus" );
        status.setDisplayName ( "status" );
        status.setShortDescription ( "status" );
        PropertyDescriptor statusString = new PropertyDescriptor ( "statusString", beanClass, "getStatusString", "setStatusString" );
        statusString.setDisplayName ( "statusString" );
        statusString.setShortDescription ( "statusString" );
        PropertyDescriptor macAddress = new PropertyDescriptor ( "macAddress", beanClass, "getMacAddress", "setMacAddress" );
        macAddress.setDisplayName ( "macAddress" );
        macAddress.setShortDescription ( "macAddress" );
        // Property name and method names are given directly. Automatic analysis would also keep
        // "IPAddress" as written, because a name whose first two letters are upper case is not
        // decapitalized.
        PropertyDescriptor IPAddress = new PropertyDescriptor ( "IPAddress", beanClass, "getIPAddress", "setIPAddress" );
        IPAddress.setDisplayName ( "IPAddress" );
        IPAddress.setShortDescription ( "IPAddress" );
        PropertyDescriptor host = new PropertyDescriptor ( "host", beanClass, "getHost", "setHost" );
        host.setDisplayName ( "host" );
        host.setShortDescription ( "host" );
        PropertyDescriptor type = new PropertyDescriptor ( "type", beanClass, "getType", "setType" );
        type.setDisplayName ( "type" );
        type.setShortDescription ( "type" );
        PropertyDescriptor group = new PropertyDescriptor ( "group", beanClass, "getGroup", "setGroup" );
        group.setDisplayName ( "group" );
        group.setShortDescription ( "group" );
        // The array order sets the order in which descriptors are reported; the trailing comma is
        // legal Java.
        PropertyDescriptor[] pds = new PropertyDescriptor[] { 
            status, 
            statusString, 
            macAddress, 
            IPAddress, 
            host, 
            type, 
            group, 
        };

            
        return pds;            
        }
        catch(IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public java.awt.Image getIcon(int iconKind) {
        // Any iconKind other than the four BeanInfo constants falls through to null.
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
     * Returning the superclass's BeanInfo lets the Introspector merge inherited properties. A
     * failure is printed and yields null, meaning no additional info.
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
