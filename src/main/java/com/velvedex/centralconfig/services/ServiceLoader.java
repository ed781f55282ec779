/*
 * Reads a count and a list of service names from services.properties and gets an object for each
 * name through Lib.getInstance. Those that are Services and install successfully go into an
 * in-memory list for lookup by name. install runs readProperties and then installServices. The
 * installed flag, the count and the name array are static, so once any loader has installed,
 * install on another instance returns true without loading anything.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.PluginListener;
import com.velvedex.centralconfig.util.Installable;
import com.velvedex.common.repository.util.Lib;

import java.util.Vector;

public class ServiceLoader
   implements Installable
{
   static boolean m_installed = false;
   static int nbServices = 0;
   static String[] services;
   Vector _services = new Vector();

   /**
    * Returns the first installed service whose name matches ignoring case, or null when none does.
    */
   public Service getService(String name)
   {
      Service service = null;
      Service[] installedServices = getInstalledServices();
      for (int i = 0; (i < installedServices.length) && (service == null); i++)
         if (installedServices[i].getServiceName().equalsIgnoreCase(name))
            service = installedServices[i];
      return service;
   }

   /**
    * trimToSize makes capacity equal the element count, so the loop copies exactly the stored
    * services into a fresh array; an empty list gives a zero-length array.
    */
   public Service[] getInstalledServices()
   {
      this._services.trimToSize();
      Service[] installedServices = new Service[this._services.capacity()];
      for (int i = 0; i < this._services.capacity(); i++)
         installedServices[i] = ((Service)this._services.elementAt(i));
      return installedServices;
   }

   boolean readProperties()
   {
      try
      {
         String propertiesFile = "services.properties";
         // A count of 2 reads keys service0 and service1. A missing count gives 0 and no services,
         // and a negative count fails the array allocation, so false is returned.
         nbServices = Lib.getUserAttributeInt(propertiesFile, "nbServices", 0);
         services = new String[nbServices];
         for (int i = 0; i < nbServices; i++)
            services[i] = Lib.getUserAttributeString(propertiesFile, "service" + i, "ERROR");
         return true;
      }
      catch (Exception e)
      {
      }
      return false;
   }

   /**
    * Ignores a service already in the list by equals. A new one that is also a PluginListener is
    * registered with the plugin loader.
    */
   public boolean addService(Service service)
   {
      if (!this._services.contains(service))
      {
         this._services.addElement(service);
         if ((service instanceof PluginListener))
            ConfigurationContext.getPluginLoader().registerPluginListener((PluginListener)service);
         return true;
      }
      return false;
   }

   /**
    * Each failing entry is logged and skipped, so one bad name does not stop the rest; empty names
    * are skipped without a message.
    */
   boolean installServices()
   {
      try
      {
         for (int i = 0; i < nbServices; i++)
           if (!services[i].equals(""))
              try
              {
                 Object instance = Lib.getInstance(services[i]);
                 if ((instance instanceof Service))
                 {
                    Service service = (Service)instance;
                    if (service.install())
                       addService(service);
                    else
                       System.out.println("**Service " + services[i] + " stalled : ");
                 }
                 else
                 {
                    System.out.println("**Service NOT installed : " + services[i] + " because it is not a Service.");
                 }
              }
              catch (Exception e)
              {
                 System.out.println("**Service " + services[i] + " failed : " + e.getMessage());
              }
         return true;
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return false;
   }

   public boolean install()
   {
      if (isInstalled())
         return true;
      if (readProperties())
         setInstalled(installServices());
      return isInstalled();
   }

   public boolean isInstalled()
   {
      return m_installed;
   }

   public void setInstalled(boolean installed)
   {
      m_installed = installed;
   }
}
