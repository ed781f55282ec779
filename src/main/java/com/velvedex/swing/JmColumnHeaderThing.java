/*
 * Table column header drawn as a shaded, square-cornered panel with a black line border. It holds
 * a centered label for the column title and sort arrow, and a label on the left for the filter
 * marker. setText and getText go straight to the title label, setSortMode stores the mode and lets
 * setModeIndicator pick the arrow, and setFiltered shows or hides the filter label. The ascending
 * flag that toggleSort flips is separate state and changes neither sortMode nor any icon.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class JmColumnHeaderThing extends JmShadedPanel {
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  /**
   * These are instance fields, yet they work as switch case labels because each is a final int set
   * from a constant.
   */
  public final int ASCENDING = 1;
  public final int NEUTRAL = 0;
  public final int DESCENDING = -1;
  boolean ascending = true;
  Border b = UIManager.getBorder("TableHeader.cellBorder");
  BorderLayout borderLayout1 = new BorderLayout();
  private ImageIcon icon;
  boolean filtered = false;
  ImageIcon inc = IconLib.getImageIcon("resources/ascending.gif");
  ImageIcon dec = IconLib.getImageIcon("resources/decending.gif");
  ImageIcon fil = IconLib.getImageIcon("resources/filter.gif");
  ImageIcon non = IconLib.getImageIcon("resources/blank.gif");

  /**
   * Starts as NEUTRAL, but jbInit gives the title label the ascending icon, so that arrow shows
   * until setSortMode is first called.
   */
  private int sortMode = NEUTRAL;

  public JmColumnHeaderThing()
  {
    try
    {
      // A failure here is only printed, so the header can be left partly configured.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void toggleSort()
  {
    ascending = !ascending;
  }

  public boolean isAscending()
  {
    return ascending;
  }

  private void jbInit() throws Exception
  {
		setFillDirection (JmShadedPanel.TOP_TO_DOWN);
		setRounded(false);
		setShaddowColor (SystemColor.control);
		setShaded(true);
		setTaskFill(true);

    setBorder(BorderFactory.createLineBorder(Color.black));
    setMinimumSize(new Dimension(25, 25));
    setOpaque(true);
    setPreferredSize(new Dimension(88, 25));
    setTabLabel("");
    jLabel1.setText(" ");
    jLabel1.setBorder(null);
    jLabel1.setToolTipText("Filtering is applied to this column");
    jLabel1.setHorizontalTextPosition(SwingConstants.LEADING);
    // setFiltered(false) at the end of jbInit replaces this, clearing the icon and hiding the
    // label.
    jLabel1.setIcon(fil);
    jLabel1.setIconTextGap(0);
    jLabel2.setText("Change me...");
    jLabel2.setBorder(null);
    jLabel2.setDoubleBuffered(false);
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel2.setIcon(inc);
    jLabel2.setIconTextGap(2);
    this.setLayout(borderLayout1);
    this.add(jLabel2, BorderLayout.CENTER);
    this.add(jLabel1, BorderLayout.WEST);
    setFiltered(filtered);
  }

   /**
    *  Getter for property imageIcon.
    *  @return Value of property imageIcon.
    */
   public ImageIcon getImageIcon()
   {
      return icon;
   }

   /**
    *  Setter for property imageIcon.
    *  @param imageIcon New value of property imageIcon.
    */
   public void setImageIcon(ImageIcon imageIcon)
   {
      this.icon = imageIcon;
   }

   /**
    *  Getter for property text.
    *  @return Value of property text.
    */
   public String getText()
   {
      return jLabel2.getText();
   }

   /**
    *  Setter for property text.
    *  @param text New value of property text.
    */
   public void setText(String text)
   {
     jLabel2.setText(text);
   }

	 /**
		* Getter for property sortMode.
		*
		* @return Value of property sortMode.
		*
		*/
	 public int getSortMode ()
	 {
		 return sortMode;
	 }

	 /**
		* Setter for property sortMode.
		*
		* @param sortMode New value of property sortMode.
		*
		*/
	 public void setSortMode (int sortMode)
	 {
		 this.sortMode = sortMode;

		 setModeIndicator();
	 }

	 /**
	  * Icon and visibility both follow the flag, and BorderLayout skips hidden children, so an
	  * unfiltered column takes no width in the WEST slot.
	  */
	 public void setFiltered(boolean filtered)
 {
   this.filtered = filtered;

   if (this.filtered)
     jLabel1.setIcon(fil);
   else
     jLabel1.setIcon(null);

   jLabel1.setVisible(this.filtered);
 }

 public void setModeIndicator ()
 {
   // Only 1 and -1 pick an arrow; 0 or any other value, such as 5, clears the icon.
   switch (sortMode) {
     case DESCENDING:
       jLabel2.setIcon(dec);
       break;

     case ASCENDING:
       jLabel2.setIcon(inc);
       break;

     default:
       jLabel2.setIcon(null);
       break;

   }
   }
 }
