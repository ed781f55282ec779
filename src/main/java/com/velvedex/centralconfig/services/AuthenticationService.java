/*
 * Answers authentication requests carried in encrypted packets by checking them against the remote
 * central repository held in ConfigurationContext. When no repository is set, it connects to one
 * over RMI first. The constructor registers the instance with the plugin loader under "ENCRYPTED",
 * and authenticate reports the outcome as a Boolean object.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.AuthenticationRequestListener;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.rma.EncryptedPacket;

import java.rmi.Naming;
import java.rmi.RemoteException;

public final class AuthenticationService
   implements Service, AuthenticationRequestListener
{
   boolean m_installed = false;

   public String getServiceName()
   {
      return "Authentication : Service";
   }

   /**
    * Calls authenticateRMI with 2 first and calls it again with 1 only when that returns false; a
    * true from either call gives TRUE. A RemoteException from either call counts as not
    * authenticated.
    */
   public Object authenticate(EncryptedPacket packet)
   {
      // With no current repository, looks up the program's own repository address over RMI; the
      // packet's URL is not trusted. Any lookup failure answers FALSE.
      if (ConfigurationContext.getRemoteCentralRepository("") == null)
         try
         {
            RemoteCentralRepository repository = (RemoteCentralRepository) Naming.lookup(ConfigurationContext.getRepositoryAddress());
            System.out.println(" getRemoteCentralRepository " + repository.getIdent());
            if (repository != null)
               ConfigurationContext.setCurrentRemoteCentralRepository(repository);
         }
         catch (Exception e)
         {
            return Boolean.FALSE;
         }
      boolean authenticated;
      Object result = Boolean.FALSE;
      try
      {
         authenticated = ConfigurationContext.getRemoteCentralRepository("").authenticateRMI(packet, 2);
         if (!authenticated)
            authenticated = ConfigurationContext.getRemoteCentralRepository("").authenticateRMI(packet, 1);
      }
      catch (RemoteException e)
      {
         authenticated = false;
      }
      if (authenticated)
         result = Boolean.TRUE;
      else
         result = Boolean.FALSE;
      return result;
   }

   /**
    * Registration happens at construction, not in install. Any exception is swallowed, so the
    * object is built even when no listener gets registered.
    */
   public AuthenticationService()
   {
      try
      {
         ConfigurationContext.getPluginLoader().registerPluginListener(this, "ENCRYPTED");
         System.out.println(" " + getServiceName() + " loaded");
      }
      catch (Exception e)
      {
      }
   }

   public boolean install()
   {
      setInstalled(true);
      return isInstalled();
   }

   public boolean isInstalled()
   {
      return this.m_installed;
   }

   public void setInstalled(boolean installed)
   {
      this.m_installed = installed;
   }

   /**
    * Builds an Automation and drops the reference; any effect comes from that constructor.
    */
   public static void main(String[] args)
   {
      Automation automation = new Automation();
   }
}
