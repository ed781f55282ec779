/*
 * A dialog that hosts a WizardFramework: the Frame-parented constructors all chain to the
 * four-argument one, which loads ROMPath into the framework, packs, positions the dialog on screen
 * and stores its location after every move. The Dialog-parented constructors only call JDialog's
 * constructor, so they get no framework, positioning or location tracking.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

public class WizardDialog extends JDialog
{
  public WizardDialog()
  {
    this(((Frame) null), false);
  }

  public WizardDialog(Frame parent)
  {
    this(parent, false);
  }

  public WizardDialog(Frame parent, boolean modal)
  {
    this(parent, null, modal);
  }

  public WizardDialog(Frame parent, String title)
  {
    this(parent, title, false);
  }

  public WizardDialog(Frame parent, String title, boolean modal)
  {
    // The ROM path defaults to an empty string when none is given.
    this(parent, title, modal, "");
  }

  public WizardDialog(Frame parent, String title, boolean modal, String ROMPath)
  {
    super(parent, title, modal);
    WizardFramework fw = new WizardFramework(this);
    fw.loadROM(ROMPath);
    getContentPane().add(fw);
    // Packing comes before positioning, so the screen placement uses the size the framework
    // content needs.
    pack();

    ConfigurationContext.getFrameSupport().positionDialogOnScreen(this);

    addComponentListener(
        new ComponentAdapter()
        {
          public void componentMoved(ComponentEvent event)
          {
            this_componentMoved(event);
          }
        }
    );
  }

  public WizardDialog(Dialog parent)
  {
    this(parent, false);
  }

  public WizardDialog(Dialog parent, boolean modal)
  {
    this(parent, null, modal);
  }

  public WizardDialog(Dialog parent, String title)
  {
    this(parent, title, false);
  }

  /**
   * Only builds a plain JDialog with this parent, title and modality.
   */
  public WizardDialog(Dialog parent, String title, boolean modal)
  {
    super(parent, title, modal);
  }

  public void setTask()
  {
  }

  void this_componentMoved(ComponentEvent e)
  {
    // The event source is this dialog, so its new location is saved each time it moves.
    ConfigurationContext.getFrameSupport().storeFrameLocation((JDialog) e.getSource());
  }
}
