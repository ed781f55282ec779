/*
 * Describes FileRepository's properties to the java.beans Introspector. getPropertyDescriptors
 * lists seven properties, naming each getter and setter explicitly, and getAdditionalBeanInfo
 * supplies the superclass's BeanInfo as additional information. getIcon returns images only for
 * icon kinds whose filename field is set.
 */
package com.velvedex.common.repository;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FileRepositoryBeanInfo extends SimpleBeanInfo {

   /**
    * Target of every descriptor and the starting point for the superclass lookup.
    */
   Class beanClass = FileRepository.class;
   /**
    * Icon resource names for loadImage, which resolves them relative to this class; they start
    * null, so getIcon returns null until one is assigned.
    */
   String iconColor16x16Filename;
   String iconColor32x32Filename;
   String iconMono16x16Filename;
   String iconMono32x32Filename;

   public PropertyDescriptor[] getPropertyDescriptors() {

      try {
         // Each descriptor names its accessors explicitly, so renaming a getter or setter in
         // FileRepository makes this constructor throw IntrospectionException.
         PropertyDescriptor _defaultInstallArchive =  new PropertyDescriptor ( "defaultInstallArchive", beanClass, "getDefaultInstallArchive", "setDefaultInstallArchive" );
         PropertyDescriptor _filepath =  new PropertyDescriptor ( "filepath", beanClass, "getFilepath", "setFilepath" );
         PropertyDescriptor _installed =  new PropertyDescriptor ( "installed", beanClass, "getInstalled", "setInstalled" );
         PropertyDescriptor _name =  new PropertyDescriptor ( "name", beanClass, "getName", "setName" );
         PropertyDescriptor _restoreOnStartup =  new PropertyDescriptor ( "restoreOnStartup", beanClass, "getRestoreOnStartup", "setRestoreOnStartup" );
         PropertyDescriptor _restoreOnStartupArchive =  new PropertyDescriptor ( "restoreOnStartupArchive", beanClass, "getRestoreOnStartupArchive", "setRestoreOnStartupArchive" );
         PropertyDescriptor _versionControlType =  new PropertyDescriptor ( "versionControlType", beanClass, "getVersionControlType", "setVersionControlType" );

         PropertyDescriptor pds[] = new PropertyDescriptor[] {
             _defaultInstallArchive,
             _filepath,
             _installed,
             _name,
             _restoreOnStartup,
             _restoreOnStartupArchive,
             _versionControlType
         };

         return pds;
      }
      catch ( IntrospectionException ex) {
         ex.printStackTrace ();
         // Returning null tells the Introspector to fall back to automatic, reflection-based
         // analysis of the bean's properties.
         return null;
      }


   }

   public Image getIcon(int iconKind) {
      switch ( iconKind ) {
         case ICON_COLOR_16x16:
            return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
         case ICON_COLOR_32x32:
            return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
         case ICON_MONO_16x16:
            return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
         case ICON_MONO_32x32:
            return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
      }
      // Reached for any icon kind other than the four handled constants.
      return null;
   }

  public BeanInfo[] getAdditionalBeanInfo() {
      // For FileRepository this is BaseRepository.
      Class superclass = beanClass.getSuperclass();
      try {
          BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
          return new BeanInfo[]{superBeanInfo};
      } catch (IntrospectionException ex) {
         ex.printStackTrace ();
          return null;
      }
  }

}
