/*
 * Describes the LED bean to JavaBeans introspection. It exposes one property, "on", read through
 * isOn and written through setOn. It maps each of the four standard icon kinds to an image loaded
 * from the matching filename field.
 */
package com.velvedex.swing;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LEDBeanInfo extends SimpleBeanInfo {
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    String iconColor16x16Filename;
    String iconColor32x32Filename;

    Class beanClass = LED.class;

    /**
     * Builds the descriptor against LED.class. PropertyDescriptor throws IntrospectionException if
     * isOn or setOn cannot be found there; the trace is then printed and null is returned, which
     * introspection treats as having no explicit property info.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {

        try {
            PropertyDescriptor ledOn =
                new PropertyDescriptor("on", beanClass, "isOn", "setOn");
            ledOn.setDisplayName("on");
            ledOn.setShortDescription("on");

            return new PropertyDescriptor[] { ledOn };

        } catch (IntrospectionException ex) {
            ex.printStackTrace();

            return null;

        }

    }

    /**
     * Each known kind yields null while its filename field is null. Any other iconKind falls past
     * the switch and also returns null.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                return
                    iconColor16x16Filename != null
                    ? loadImage(iconColor16x16Filename) : null;

            case BeanInfo.ICON_COLOR_32x32:
                return
                    iconColor32x32Filename != null
                    ? loadImage(iconColor32x32Filename) : null;

            case BeanInfo.ICON_MONO_16x16:
                return
                    iconMono16x16Filename != null
                    ? loadImage(iconMono16x16Filename) : null;

            case BeanInfo.ICON_MONO_32x32:
                return
                    iconMono32x32Filename != null
                    ? loadImage(iconMono32x32Filename) : null;

        }

        return null;

    }

    public LEDBeanInfo() {

    }

}
