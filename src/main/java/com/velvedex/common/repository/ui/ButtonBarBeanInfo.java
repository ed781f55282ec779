/*
 * Bean description for ButtonBar that exposes no properties to a builder tool and offers an icon
 * only where the matching filename field has been set.
 */
package com.velvedex.common.repository.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ButtonBarBeanInfo extends SimpleBeanInfo {
    Class beanClass = ButtonBar.class;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Returns an empty array rather than null, so introspection reports no properties instead
        // of falling back to automatic discovery.
        PropertyDescriptor properties[] = {};
        return properties;
    }

    public Image getIcon(int iconKind) {
        // Each icon kind maps to its own filename field. loadImage resolves that name as a
        // resource relative to this class, and an unset name or an unknown kind gives null.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
            default:
                return null;
        }
    }
}
