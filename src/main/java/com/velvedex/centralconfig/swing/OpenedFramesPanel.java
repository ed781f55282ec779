package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmPanel;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * Lists the desktop's opened internal frames and reopens those selected on mouse release.
 */
public class OpenedFramesPanel
    extends JmPanel {
  /**
   * Null until install() runs.
   */
  JList openedList = null;
  JScrollPane openedListScrollArea;
  ImageIcon jifImage;

  public JList getOpenedList() {
    return openedList;
  }

  /**
   * Any exception during setup is reported only as false. The list shares ConfigurationContext's
   * opened-frames model, so it tracks frame changes without a separate copy.
   */
  public boolean install() {
    try {
      jifImage = IconLib.getImageIcon("resources/jif.gif");
      openedList = new JList(ConfigurationContext.getOpenedFramesModel());
      openedList.setCellRenderer(new SimpleCellRenderer(openedList));
      openedList.addMouseListener(new MouseAdapter() {
        public void mouseReleased(MouseEvent e) {
          openedList_mouseReleased(e);
        }
      });
      openedListScrollArea = new JScrollPane();
      openedListScrollArea.setBorder(null);
      openedListScrollArea.getViewport().add(openedList);
      add(openedListScrollArea);
      return true;
    }
    catch (Exception E) {
      return false;
    }
  }

  public OpenedFramesPanel() {
    setTabLabel("Opened");
  }

  /**
   * Runs on every mouse release, not only on popup triggers. Each selected value is cast to
   * JInternalFrame, so the model must hold only frames.
   */
  void openedList_mouseReleased(MouseEvent e) {
    Object[] x = openedList.getSelectedValues();
    for (int i = 0; i < x.length; i++) {
      ConfigurationContext.getActiveDesktop().getDesktopManager().openFrame( (
          JInternalFrame) x[i]);
    }
  }

  class SimpleCellRenderer
      extends DefaultListCellRenderer {
    SimpleCellRenderer(JList l) {

    }

    /**
     * Return a component that has been configured to display the specified value.
     * That component's <code>paint</code> method is then called to "render" the
     * cell. If it is necessary to compute the dimensions of a list because
     * the list cells do not have a fixed size, this method is also called to
     * generate a component to use for this purpose. Many implementations will
     * return the same component for both purposes.
     *
     * @param list a value is <code>JList</code> to fetch the Font, Color and
     * other property information.
     * @param value an <code>Object</code> with the sort of data that can be
     * rendered.
     * @param index used for look up
     * @param isSelected is true when the cell is selected
     * @param cellHasFocus used to draw a focus border around the cell
     * @return Component the listcellrendererComponent.
     * @see javax.swing.ListCellRenderer
     */
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {

      // DefaultListCellRenderer returns itself, so the setText and setIcon calls below change the
      // component returned as c.
      Component c = super.getListCellRendererComponent(list, value, index,
          isSelected, cellHasFocus);

      // Frames show their title, and any other value shows its toString text.
      String newTitle = value.toString();
      if (value instanceof JInternalFrame) {
        newTitle = ( (JInternalFrame) value).getTitle();

      }
      setText(newTitle);
      // Every row gets the same icon; it stays null until install() has loaded it.
      setIcon(jifImage);
      return c;

    }

  }

}
