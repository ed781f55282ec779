/*
 * A panel service that, once installed, holds a desktop in a single bottom tab. addInvocations
 * fills that desktop with one frame per palette item. showWizardForClass opens a WizardDialog over
 * the application frame for a class name.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.WizardRequestListener;
import com.velvedex.centralconfig.util.PaletteItem;
import com.velvedex.common.repository.ui.WizardDialog;
import com.velvedex.swing.JmDesktop;
import com.velvedex.swing.JmMDIFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Wizardry extends JPanel
   implements Service, WizardRequestListener
{
   boolean m_installed = false;
   /**
    * install replaces this with a JmDesktop(false).
    */
   JmDesktop desktop = new JmDesktop();

   public String getServiceName()
   {
      return "Wizard stuff : ???";
   }

   /**
    * Returns null for any object, so callers must handle a null dialog.
    */
   public WizardDialog showWizard(Object o)
   {
      return null;
   }

   /**
    * Opens a new dialog on each call and returns it already visible.
    */
   public WizardDialog showWizardForClass(String className)
   {
      WizardDialog dialog = new WizardDialog(ConfigurationContext.getApplicationFrame(), className);
      dialog.setVisible(true);
      return dialog;
   }

   public boolean install()
   {
      try
      {
         ConfigurationContext.getPluginLoader().registerPluginListener(this);
         this.desktop = new JmDesktop(false);
         this.desktop.setBackground(SystemColor.control);
         setLayout(new BorderLayout());
         setBackground(SystemColor.control);
         JTabbedPane tabbedPane = new JTabbedPane();
         tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
         tabbedPane.add(this.desktop);
         add(tabbedPane, "Center");
         setSize(200, 200);
         setInstalled(true);
      }
      catch (Exception e)
      {
         setInstalled(false);
      }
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
    * trimToSize makes capacity equal the count, so each element is visited once, and each must be
    * a PaletteItem. Each frame is flagged as a service provider and a wizard initiator, so
    * TrashCan.handleDeletion ignores its icon. The frame is shown before it is added to the
    * desktop.
    */
   public void addInvocations(Vector invocations)
   {
      invocations.trimToSize();
      for (int i = 0; i < invocations.capacity(); i++)
      {
         PaletteItem item = (PaletteItem)invocations.elementAt(i);
         JmMDIFrame frame = new JmMDIFrame(item.getLabel(), item.getContext());
         frame.setAServiceProvider(true);
         frame.setAWizardInitiator(true);
         ConfigurationContext.getFrameSupport().showFrame(frame, true);
         getMagicCircle().add(frame);
      }
   }

   /**
    * Sets FlowLayout on each call so added frames line up in rows.
    */
   public JmDesktop getMagicCircle()
   {
      this.desktop.setLayout(new FlowLayout());
      return this.desktop;
   }
}
