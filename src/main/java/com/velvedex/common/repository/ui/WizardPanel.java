/*
 * Forms one wizard step: a shaded panel with a header at the top that shows the title, the help
 * text as detail, and an image. It holds the table that the framework passes in and reads back
 * through DataShare, and it forwards button bar events to registered listeners in the order they
 * were added.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.centralconfig.management.objects.DataShare;
import com.velvedex.common.repository.ui.events.ButtonBarEventGenerator;
import com.velvedex.common.repository.ui.events.ButtonBarListener;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.ImageIcon;

public class WizardPanel
    extends JmShadedPanel
    implements ButtonBarEventGenerator,
               DataShare
{

  /**
   * Public, so it can also be assigned directly; stays null until set or until getSharedData first
   * runs.
   */
  public TypedHashtable data = null;

  /**
   * Grows by one at a time.
   */
  Vector listeners = new Vector(1, 1);

  private String helpText = "";

  private String title = "";

  JmHeaderPanel productIdLabel;

  private String imageName;

  BorderLayout borderLayout1 = new BorderLayout();

  public ImageIcon getImage() {
    return productIdLabel.getCurrentImage();
  }

  public void setTitleVisible(boolean value) {
    productIdLabel.setVisible(value);
  }

  /**
   * Duplicates are ignored.
   */
  public void addButtonBarListener(ButtonBarListener listener) {
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
    // Trimming keeps capacity equal to the listener count.
    listeners.trimToSize();
  }

  /**
   * An exception thrown by one listener stops delivery to the listeners after it.
   */
  public void fireButtonBarEvent(ButtonBarEvent event) {
    for (int i = 0; i < listeners.size(); i++) {
      ( (ButtonBarListener) listeners.elementAt(i)).
          handleButtonBarEvent(event);
    }
  }

  public void setSharedData(TypedHashtable _data) {
    data = _data;
  }

  /**
   * Never returns null. Unlike the framework's version, it does not add the framework entry.
   */
  public TypedHashtable getSharedData() {
    if (data == null) {
      data = new TypedHashtable();
    }
    return data;
  }

  public WizardPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // These placeholder texts show until setTitle and setHelpText replace them.
    productIdLabel = new JmHeaderPanel("Title: Change me",
                                       "Details : Product and environment details",
                                       "resources/sabout.png");
    this.setFillDirection(2);
    this.setLayout(borderLayout1);
    this.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        this_componentShown(e);
      }

      public void componentHidden(ComponentEvent e) {
        this_componentHidden(e);
      }
    });
    productIdLabel.setSolidFill(true);
    this.add(productIdLabel, BorderLayout.NORTH);
  }

  public void setHelpText(String value) {
    helpText = value;
    productIdLabel.setDetailedText(value);
  }

  /**
   * The framework shows this text when Help is pressed.
   */
  public String getHelpText() {
    return helpText;
  }

  public void setTitle(String value) {
    title = value;
    productIdLabel.setHeadingText(value);
  }

  /**
   * Reads from the header, not the title field, so it returns whatever heading the header
   * currently shows.
   */
  public String getTitle() {
    return productIdLabel.getHeadingText();
  }

  void this_componentShown(ComponentEvent e) {

  }

  void this_componentHidden(ComponentEvent e) {

  }

  public void setImageName(String name) {
    imageName = name;
    productIdLabel.setDefaultImage(name);
  }

  public String getImageName() {
    return imageName;
  }

}
