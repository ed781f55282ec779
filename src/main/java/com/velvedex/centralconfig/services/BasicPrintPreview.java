/*
 * Shows a scrollable grid of page thumbnails for a Printable and lets the user zoom, change
 * orientation, print or close. generateNewPreview asks the Printable to draw each page index into
 * a full-size white image until it reports no more pages. Each image is wrapped in a PagePreview
 * scaled to the chosen zoom and added to PreviewContainer, which arranges thumbnails in rows that
 * fit the viewport width. Orientation is a static field shared by every instance and read by both
 * the preview and the Print button. The MDIUplink methods can move the toolbar into an outside
 * JToolBar, and deactivate moves it back.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

/**
 * This is a generic Print Preview Component that can be used by any program
 * to which you supply the Printable you want to preview.
 */

public class BasicPrintPreview extends JmShadedPanel implements MDIUplink {

  /**
   * Zoom choices. Each is parsed by stripping the trailing percent sign and spaces, so "150 %"
   * gives 150.
   */
  String scales[] =
      {
      "25 %", "50 %", "100 %", "150 %", "200 %"};

  /**
   * Size in points of the page last rendered by generateNewPreview. The zoom handler rescales
   * thumbnails from these values without rendering again.
   */
  protected int m_wPage;
  protected int m_hPage;

  /**
   * Printable that the Print button sends to the printer. jbInit and setTarget keep it equal to
   * target.
   */
  protected Printable m_target;
  /**
   * Printable drawn by the preview. When it is null, generateNewPreview returns at once.
   */
  Printable target = null;
  /**
   * Holds a PageFormat orientation constant. It is static, so every instance and the Print button
   * share the last value set by a constructor or an orientation button.
   */
  public static int orientation = 1;
  /**
   * Backs both isOn and isUplinking.
   */
  boolean linkingActivated = true;

  /**
   * Drawn as each page's header when the print.properties header attribute is "title".
   */
  String frameTitle = "";

  final ImageIcon ilandscapeImage = IconLib.getImageIcon("resources/ilandscape.gif");

  final ImageIcon landscapeImage = IconLib.getImageIcon("resources/landscape.gif");

  final ImageIcon portraitImage = IconLib.getImageIcon("resources/portrait.gif");

  final ImageIcon doPrintImage = IconLib.getImageIcon("resources/print32.gif");

  final ImageIcon closeImage = IconLib.getImageIcon("resources/smallclose.gif");

  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  protected JComboBox m_cbScale;
  protected PreviewContainer m_preview;
  JLabel viewLabel = new JLabel();
  JLabel orientationLabel = new JLabel();
  JToggleButton land = new JToggleButton();
  JToggleButton portrait = new JToggleButton();
  ButtonGroup bg = new ButtonGroup();
  JToolBar mainToolBar = new JToolBar();
  JPanel toolBarHolder = new JPanel();
  JToggleButton iland = new JToggleButton();
  JLabel jLabel3 = new JLabel();
  JmDialogButtons jPanel1 = new JmDialogButtons(4);
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public BasicPrintPreview(Printable _pPrintable) {
    this(_pPrintable, "Print Preview", 1);
  }

  /**
   * Sets the shared orientation before jbInit, which reads it to select the matching toggle and to
   * render the first preview.
   */
  public BasicPrintPreview(final Printable _pPrintable, final String title, int rotation) {
    target = _pPrintable;
    orientation = rotation;
    frameTitle = title;

    if (orientation == java.awt.print.PageFormat.LANDSCAPE)
      land.setSelected(true);
    else
      portrait.setSelected(true);

    // An exception while building the UI is only printed, and the constructor still completes.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Leaves target null, so the preview starts empty, and keeps whatever orientation another
   * instance last set.
   */
  public BasicPrintPreview() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the new orientation in the shared static field, so later prints use it too, then
   * renders every page again.
   */
  private void generateNewPreview(int orientation1) {
    BasicPrintPreview.orientation = orientation1;
    generateNewPreview();
  }

  /**
   * Fully regenerate the preview. This re-executes the printing
   * engine for every page of the target.
   */
  private void generateNewPreview() {
    if (target == null) {
      return;
    }
    // Starts from the printer job's default page on every call and changes only the orientation,
    // so the page size follows the default printer.
    PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
    pf.setOrientation(orientation);

    // Old thumbnails are removed before the size check, so a page of zero size leaves the preview
    // empty.
    m_preview.invalidate();
    m_preview.removeAll();

    if (pf.getHeight() == 0 || pf.getWidth() == 0) {
      System.err.println("Unable to determine default page size");
      return;
    }

    m_wPage = (int) pf.getWidth();
    m_hPage = (int) pf.getHeight();

    BufferedImage img;
    Graphics g;
    PagePreview pageInstance;
    // Falls back to 50 when the combo text is not a number. For "50 %" the text becomes "50", so a
    // 600 point wide page gives 300 pixel thumbnails, with integer division dropping any fraction.
    int scale = 10;
    String zoomString = m_cbScale.getSelectedItem().toString();
    if (zoomString.endsWith("%"))
      zoomString = zoomString.substring(0, zoomString.length() - 1);
    zoomString = zoomString.trim();
    try {
      scale = Integer.parseInt(zoomString);
    } catch (NumberFormatException ex) {
      scale = 50;
    }

    int w = m_wPage * scale / 100;
    int h = m_hPage * scale / 100;
    int i = 0;
    try {
      // Renders page indices 0, 1, 2 and so on until print returns anything but PAGE_EXISTS. Each
      // page gets a fresh full-size image cleared to white before print draws on it.
      while (true) {
        img = new BufferedImage(m_wPage, m_hPage,
                                BufferedImage.TYPE_INT_RGB);

        System.out.println("  IMAGE = " + m_wPage + " x " + m_hPage);

        g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, m_wPage, m_hPage);
        if (target.print(g, pf, i) != Printable.PAGE_EXISTS) {
          break; // No more pages
        }

        pageInstance = new PagePreview(w, h, img);
        g.setColor(Color.black);

        // The header comes from print.properties, with " " as the default. The value "title" draws
        // frameTitle instead of the literal text.
        String header = Lib.getUserAttributeString("print.properties", "header", " ");

        if (header != null) {
          if (header.equals("title")) {
            g.drawString(frameTitle, 0, 0);
          }
          else {
            g.drawString(header, 0, 0);
          }
        }

        // Only pages that reported PAGE_EXISTS are added, in page order, and PreviewContainer
        // keeps that order when laying them out.
        m_preview.add(pageInstance);
        i++;
      }
    } catch (PrinterException e) {
      // Stop rendering pages at the first printer error.
    }
    // revalidate makes PreviewContainer recompute its size and column count for the new
    // thumbnails.
    m_preview.revalidate();
    m_preview.repaint();
  }

  public void setOn() {
    this.setUplinking(true);
  }

  public void setOff() {
    this.setUplinking(false);
  }

  public boolean isOn() {
    return linkingActivated;
  }

  /**
   * Reads the toolbar's current parent, the outside toolbar, before adding it back. The add moves
   * it into toolBarHolder, and that old parent must then be laid out again.
   */
  public void deactivate() {
    JComponent jc = (JComponent) this.mainToolBar.getParent();
    jc.invalidate();
    toolBarHolder.add(mainToolBar, BorderLayout.BEFORE_LINE_BEGINS);
    toolBarHolder.setVisible(true);
    jc.revalidate();
  }

  /**
   * Adding mainToolBar to the outside toolbar takes it out of toolBarHolder, since a Swing
   * component has one parent. The now empty holder is hidden, and deactivate reverses this.
   */
  public void uplinkToolBar(JToolBar toolBar) {
    toolBar.getParent().invalidate();
    toolBar.add(mainToolBar);
    toolBar.getParent().validate();
    toolBarHolder.setVisible(false);
    ConfigurationContext.getApplicationFrame().repaint();
  }

  public void uplinkMenus(JMenuBar menuBar) {}

  public void uplinkHelp() {}

  public void setUplinking(boolean flag) {
    this.linkingActivated = flag;
  }

  public boolean isUplinking() {
    return linkingActivated;
  }

  public boolean isViewable() {
    return true;
  }

  public String getViewabilityMessage() {
    return "Doh !";
  }

  /**
   * The page render is queued on the event thread, so the button handler returns before every page
   * is printed and renders that follow quick clicks run one after another.
   */
  void portrait_actionPerformed(ActionEvent e) {
    SwingUtilities.invokeLater(
        new Runnable() {
      public void run() {
        generateNewPreview(PageFormat.PORTRAIT);
      }
    }
    );
  }

  /**
   * Queued on the event thread like portrait_actionPerformed, but renders in landscape.
   */
  void land_actionPerformed(ActionEvent e) {
    SwingUtilities.invokeLater(
        new Runnable() {
      public void run() {
        generateNewPreview(PageFormat.LANDSCAPE);
      }
    }
    );
  }

  /**
   * Queued the same way, but renders in reverse landscape.
   */
  void iland_actionPerformed(ActionEvent e) {
    SwingUtilities.invokeLater(
        new Runnable() {
      public void run() {
        generateNewPreview(PageFormat.REVERSE_LANDSCAPE);
      }
    }
    );
  }

  /**
   * Walks up the parent chain to the first Window ancestor. Returns null when the panel is not
   * inside a window.
   */
  private Window getParentWindow() {

    Component root;
    for (root = this; root != null; root = root.getParent()) {
      if (java.awt.Window.class.isAssignableFrom(root.getClass())) {
        break;
      }
    }
    return (Window) root;

  }

  /**
   * Builds the toolbar, scroll pane and dialog buttons, then renders the first preview. m_cbScale
   * and m_preview must exist before generateNewPreview runs, because it reads both.
   */
  private void jbInit() throws Exception {
    this.setTabLabel("Print Preview");

    this.setBorder(BorderFactory.createEtchedBorder());
    this.setPreferredSize(new Dimension(450, 550));
    this.setLayout(borderLayout1);

    // Print sends m_target. setTarget later changes it along with target, which is what the
    // preview renders.
    this.m_target = target;
    // Print sends m_target with the default page in the shared orientation. Nothing prints if the
    // user cancels the print dialog, and a PrinterException is shown in an error dialog.
    JButton jbPrint = new JButton("Print", IconLib.getImageIcon("resources/print32.gif"));
    jbPrint.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          PrinterJob prnJob = PrinterJob.getPrinterJob();
          PageFormat pf = prnJob.defaultPage();
          pf.setOrientation(orientation);
          prnJob.setPrintable(m_target, pf);
          if (prnJob.printDialog()) {
            // The wait cursor covers only the print call.
            setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            prnJob.print();
            System.gc();
            setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          }
        } catch (PrinterException ex) {
          ShowDialog.showError(null, "Printing Error",
                               "The print job reported the following error:\n" + ex.getMessage());
          System.gc();
        }

      }
    }
                          );
    jbPrint.setAlignmentY((float) 0.5);
    jbPrint.setBorder(null);

    jbPrint.setMaximumSize(new Dimension(32, 32));
    jbPrint.setMinimumSize(new Dimension(32, 32));
    jbPrint.setPreferredSize(new Dimension(32, 32));
    jbPrint.setRequestFocusEnabled(false);
    jbPrint.setToolTipText("Print");
    jbPrint.setHorizontalTextPosition(SwingConstants.CENTER);
    jbPrint.setIcon(doPrintImage);
    jbPrint.setMargin(new Insets(0, 0, 0, 0));
    jbPrint.setText("");
    jbPrint.setVerticalTextPosition(SwingConstants.BOTTOM);
    // Index 1 selects "50 %" as the starting zoom.
    m_cbScale = new JComboBox(scales);
    m_cbScale.setEditable(false);
    m_cbScale.setSelectedIndex(1);
    // A zoom change does not render pages again. It rescales each existing PagePreview from its
    // kept full-size image, and a choice that is not a number leaves the view unchanged.
    m_cbScale.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        (
            new Thread() {
          public void run() {
            String zoomString = m_cbScale.getSelectedItem().toString();
            if (zoomString.endsWith("%"))
              zoomString = zoomString.substring(0, zoomString.length() - 1);
            zoomString = zoomString.trim();
            int scale = 0;
            try {
              scale = Integer.parseInt(zoomString);
            } catch (NumberFormatException ex) {
              return;
            }

            // Thumbnail size comes from the last rendered page size. At 150 % a 600 by 800 point
            // page gives 900 by 1200.
            int w = m_wPage * scale / 100;
            int h = m_hPage * scale / 100;
            Component[] comps = m_preview.getComponents();
            for (int i = 0; i < comps.length; i++) {
              // Skips any child that is not a page thumbnail.
              if (! (comps[i] instanceof PagePreview)) {
                continue;
              }
              ( (PagePreview) comps[i]).setScaledSize(w, h);
            }

            // m_preview's parent is the scroll pane's viewport, so validating the viewport's
            // parent makes the scroll pane take up the new size.
            m_preview.doLayout();
            m_preview.getParent().getParent().validate();
          }
        }
            ).start();
      };
    }
                              );
    m_cbScale.setMaximumSize(m_cbScale.getPreferredSize());

    mainToolBar.addSeparator();
    viewLabel.setText("  View: ");
    land.setBorderPainted(false);
    land.setIcon(landscapeImage);
    land.setMargin(new Insets(0, 0, 0, 0));
    // Only LANDSCAPE selects land. Portrait and reverse landscape both select portrait.
    land.setSelected(orientation == PageFormat.LANDSCAPE);

    land.setToolTipText("Landscape");
    land.setRequestFocusEnabled(false);
    land.setPreferredSize(new Dimension(32, 32));
    land.setMaximumSize(new Dimension(32, 32));
    land.setMinimumSize(new Dimension(32, 32));
    land.addActionListener(new BasicPrintPreview_land_actionAdapter(this));

    portrait.setBorderPainted(false);
    portrait.setIcon(portraitImage);
    portrait.setMargin(new Insets(0, 0, 0, 0));
    portrait.setSelected(orientation != PageFormat.LANDSCAPE);
    portrait.setText("");
    portrait.setToolTipText("Portrait");
    portrait.setRequestFocusEnabled(false);
    portrait.setPreferredSize(new Dimension(32, 32));
    portrait.setMaximumSize(new Dimension(32, 32));
    portrait.setMinimumSize(new Dimension(32, 32));
    portrait.addActionListener(new BasicPrintPreview_portrait_actionAdapter(this));

    mainToolBar.setBorder(null);
    mainToolBar.setFloatable(false);
    orientationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    orientationLabel.setText("           Page Orientation: ");
    iland.setIcon(ilandscapeImage);
    iland.setToolTipText("Reverse landscape");

    iland.setPreferredSize(new Dimension(38, 38));
    iland.setMaximumSize(new Dimension(38, 38));
    iland.setMinimumSize(new Dimension(38, 38));

    iland.addActionListener(new BasicPrintPreview_iland_actionAdapter(this));

    jLabel3.setText("      ");
    // The handler for button 4 of the dialog button bar runs jButton1_actionPerformed.
    jPanel1.addActionListener(4, new BasicPrintPreview_jButton1_actionAdapter(this));
    mainToolBar.add(viewLabel, null);
    mainToolBar.add(m_cbScale);
    mainToolBar.add(orientationLabel, null);

    mainToolBar.add(portrait, null);
    mainToolBar.add(land, null);

    mainToolBar.add(jLabel3, null);
    mainToolBar.add(jbPrint, null);
    // Grouping portrait and land keeps at most one of them selected.
    bg.add(portrait);

    bg.add(land);

    m_preview = new PreviewContainer();

    JScrollPane ps = new JScrollPane(m_preview);
    ps.getVerticalScrollBar().setUnitIncrement(10);
    ps.getHorizontalScrollBar().setUnitIncrement(10);

    toolBarHolder.setLayout(borderLayout2);
    toolBarHolder.add(mainToolBar, BorderLayout.BEFORE_LINE_BEGINS);
    add(ps, BorderLayout.CENTER);
    add(toolBarHolder, BorderLayout.NORTH);
    add(jPanel1, BorderLayout.SOUTH);

    // With a null target this returns early, and the preview stays empty.
    generateNewPreview();
    this.setVisible(true);
  }

  /**
   * Runs the panel alone in a frame with no target, so it shows the toolbar over an empty preview.
   */
  public static void main(String argv[]) throws Exception {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

    Printable p = new MyPrintablePanel("Print this for me");
    BasicPrintPreview panel = new BasicPrintPreview();

    final JFrame frame = new JFrame();
    frame.getContentPane().setLayout(new BorderLayout());

    frame.getContentPane().add(panel, BorderLayout.CENTER);
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Test Printable that paints the label for any page index and always reports PAGE_EXISTS.
   */
  static class MyPrintablePanel extends JLabel implements Printable {
    public MyPrintablePanel(String txt) {
      super(txt);
    }

    public int print(Graphics g, PageFormat pf, int pi) throws
        PrinterException {
      super.paint(g);
      return Printable.PAGE_EXISTS;
    }
  }

  /**
   * Passes this panel to ConfigurationContext.panelDisposeParent.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    ConfigurationContext.panelDisposeParent(this);
  }

  public Printable getTarget() {
    return target;
  }

  /**
   * Only stores the target, for the preview and for Print. The preview is not regenerated until an
   * orientation change.
   */
  public void setTarget(Printable atarget) {
    target = atarget;
    m_target = atarget;
  }

  /**
   * One page thumbnail. It keeps the full-size page image, so each rescale starts from the
   * original rather than from an already scaled copy.
   */
  class PagePreview
      extends JPanel {
    protected int m_w;
    protected int m_h;
    protected Image m_source;
    protected Image m_img;

    /**
     * w and h are the scaled size without the border. The matte border adds 1 pixel on the left
     * and top and 2 pixels on the right and bottom.
     */
    public PagePreview(int w, int h, Image source) {
      m_w = w;
      m_h = h;
      m_source = source;
      m_img = m_source.getScaledInstance(m_w, m_h,
                                         Image.SCALE_SMOOTH);
      m_img.flush();
      setBackground(Color.white);
      setBorder(new MatteBorder(1, 1, 2, 2, Color.black));
    }

    /**
     * Rescales from m_source and repaints. The container must be laid out again afterwards,
     * because the preferred size changes.
     */
    public void setScaledSize(int w, int h) {
      m_w = w;
      m_h = h;
      m_img = m_source.getScaledInstance(m_w, m_h,
                                         Image.SCALE_SMOOTH);
      repaint();
    }

    /**
     * Preferred, minimum and maximum sizes all equal the image size plus the border, so 300 by 400
     * becomes 303 by 403. Layouts therefore never stretch a thumbnail.
     */
    public Dimension getPreferredSize() {
      Insets ins = getInsets();
      return new Dimension(m_w + ins.left + ins.right,
                           m_h + ins.top + ins.bottom);
    }

    public Dimension getMaximumSize() {
      return getPreferredSize();
    }

    public Dimension getMinimumSize() {
      return getPreferredSize();
    }

    /**
     * Fills the background and draws the scaled image at the top-left corner. The border is
     * painted last, so it lies over the edge of the image.
     */
    public void paint(Graphics g) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      g.drawImage(m_img, 0, 0, this);
      paintBorder(g);
    }
  }

  /**
   * Lays page thumbnails out in a grid of equal cells separated by 16 pixel gaps. Every cell is
   * sized from the first child.
   */
  class PreviewContainer
      extends JPanel {
    protected int H_GAP = 16;
    protected int V_GAP = 16;

    /**
     * Fits as many columns as the parent's width allows, but at least 1. A 700 pixel viewport with
     * 303 pixel thumbnails gives (700 - 16) / 319 = 2 columns, and 5 pages then need 3 rows, for a
     * width of 2 * 319 + 16 = 654.
     */
    public Dimension getPreferredSize() {
      int n = getComponentCount();
      if (n == 0) {
        return new Dimension(H_GAP, V_GAP);
      }
      Component comp = getComponent(0);
      Dimension dim = comp.getPreferredSize();
      int w = dim.width;
      int h = dim.height;

      int nCol = Math.max( (getParent().getSize().width - H_GAP) /
                          (w + H_GAP), 1);
      int nRow = n / nCol;
      if (nRow * nCol < n) {
        nRow++;
      }

      int ww = nCol * (w + H_GAP) + H_GAP;
      int hh = nRow * (h + V_GAP) + V_GAP;

      Insets ins = getInsets();
      return new Dimension(ww + ins.left + ins.right,
                           hh + ins.top + ins.bottom);
    }

    public Dimension getMaximumSize() {
      return getPreferredSize();
    }

    public Dimension getMinimumSize() {
      return getPreferredSize();
    }

    /**
     * Uses the same column count as getPreferredSize and fills rows left to right, top to bottom,
     * stopping after the last page.
     */
    public void doLayout() {
      Insets ins = getInsets();
      int x = ins.left + H_GAP;
      int y = ins.top + V_GAP;

      int n = getComponentCount();
      if (n == 0) {
        return;
      }
      Component comp = getComponent(0);
      Dimension dim = comp.getPreferredSize();
      int w = dim.width;
      int h = dim.height;

      int nCol = Math.max( (getParent().getSize().width - H_GAP) /
                          (w + H_GAP), 1);
      int nRow = n / nCol;
      if (nRow * nCol < n) {
        nRow++;
      }

      int index = 0;
      for (int k = 0; k < nRow; k++) {
        for (int m = 0; m < nCol; m++) {
          if (index >= n) {
            return;
          }
          comp = getComponent(index++);
          comp.setBounds(x, y, w, h);
          x += w + H_GAP;
        }
        y += h + V_GAP;
        x = ins.left + H_GAP;
      }
    }
  }
}
