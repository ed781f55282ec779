/*
 * JavaBeans metadata for BasicFileContext: files is exposed as a read-only property and repository
 * as read-write. Icons are offered only when their filename fields are set, and the superclass's
 * introspected bean info is added on.
 */
package com.velvedex.common.repository;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BasicFileContextBeanInfo
        extends SimpleBeanInfo
{
    Class beanClass = BasicFileContext.class;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    // property descriptors of the bean
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // A null write method makes files read-only to bean tools; the constructor checks that
            // the named getter exists on the bean class and throws IntrospectionException if it
            // does not.
            PropertyDescriptor pdfiles = new PropertyDescriptor("files", beanClass, "getFiles", null);
            pdfiles.setDisplayName("FileContext");
            pdfiles.setShortDescription("Files included in this context");

            PropertyDescriptor pdrepository = new PropertyDescriptor("repository", beanClass, "getRepository", "setRepository");
            pdrepository.setDisplayName("Repository");
            pdrepository.setShortDescription("Repository holding the files");

            PropertyDescriptor rv[] = {pdfiles, pdrepository};

            return rv;
        }
        catch (IntrospectionException ex)
        {
            ex.printStackTrace();
        }
        // Reached only after an IntrospectionException; a null return tells the Introspector to
        // fall back to its own analysis of the class.
        return null;
    }

    // icon of the bean for the requested type
    public Image getIcon(int iconType)
    {
        Image img = null;
        switch (iconType)
        {
            case BeanInfo.ICON_COLOR_16x16:
                // Each case loads an image only when its filename field is non-null; an unknown
                // icon type returns null.
                img = iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
                break;
            default:
                ;
        }
        return img;
    }

    public BeanInfo[] getAdditionalBeanInfo()
    {
        // Adding the superclass's bean info means properties inherited from Entity are described
        // along with the two declared here.
        Class superClass = beanClass.getSuperclass();

        try
        {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superClass);
            BeanInfo rvArray[] = {superBeanInfo};

            return rvArray;
        }
        catch (IntrospectionException ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
}
