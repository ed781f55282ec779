/*
 * A store-details form: a header panel at the top, Apply and Help buttons at the bottom, and a
 * tabbed pane in between. The first tab holds a name field, value and unit spinners for hard and
 * soft limits, and a system-default check box, all placed at fixed positions. The second tab holds
 * a PermissionsPanel. configureObject(JmDraggableNode) copies the node's display label into the
 * name field and then passes the node's user object on to DefaultEditor. No listeners are attached
 * to the buttons or spinners here.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.PermissionsPanel;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;

public class StoreEditor extends DefaultEditor {
    BorderLayout borderLayout1 = new BorderLayout();

    JPanel jPanel2 = new JPanel();

    JButton applyButton = new JButton();

    JButton Help = new JButton();

    JTabbedPane jTabbedPane1 = new JTabbedPane();

    JPanel jPanel1 = new JPanel();

    JPanel jPanel3 = new JPanel();

    BorderLayout borderLayout2 = new BorderLayout();

    PermissionsPanel jPanel4 = new PermissionsPanel();

    BorderLayout borderLayout3 = new BorderLayout();

    JPanel jPanel5 = new JPanel();

    JTextField jTextField1 = new JTextField();

    JSpinner hardLimitValue = new JSpinner();

    JSpinner softLimitValue = new JSpinner();

    JmCheckBox jCheckBox1 = new JmCheckBox();

    JmLabel jLabel1 = new JmLabel();

    JmLabel jLabel2 = new JmLabel();

    JmLabel jLabel3 = new JmLabel();
    /**
     * Both unit spinners start from this list but each has its own SpinnerListModel, so they
     * change independently; each starts at its first entry, "bytes".
     */
    String[] sizes = new String[] {"bytes", "Kb", "Mb", "Gb"};
    JSpinner softLimitSize = new JSpinner(new SpinnerListModel(sizes));
    JSpinner hardLimitSize = new JSpinner(new SpinnerListModel(sizes));

    /**
     * jbInit replaces this instance with a new header panel, and the replacement is the one added
     * to the layout.
     */
    JmHeaderPanel jPanel6 = new JmHeaderPanel("Store Details  ",
                                              "Enter the Store details and press OK "
                                              , "resources/snewstore.png");

    /**
     * Exceptions from jbInit are printed and swallowed, so the form may be partly built.
     */
    public StoreEditor() {
        try {

            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void uploadDataToPanel() {
    }

    public String getTabLabel() {
        return "Store";
    }

    /**
     * The result of DefaultEditor's configureObject is ignored; this method always returns true.
     */
    public boolean configureObject(Object o) {
        super.configureObject(o);
        return true;
    }

    /**
     * jmd must not be null, because its label is read before anything else; the name field is
     * filled before the user object is passed on.
     */
    public boolean configureObject(JmDraggableNode jmd) {
        jTextField1.setText(jmd.labelToDisplay);
        return configureObject(jmd.getUserObject());
    }

    private void jbInit() throws Exception {
        jPanel6 = new JmHeaderPanel("Store Details  ",
                                    "Enter the Store details and press OK ",
                                    "resources/snewstore.png");

        this.setLayout(borderLayout1);
        applyButton.setMnemonic('A');
        applyButton.setText("Apply");
        Help.setMnemonic('H');
        Help.setText("Help");
        jPanel3.setLayout(borderLayout2);
        jPanel1.setLayout(borderLayout3);
        // With a null layout, each control's setBounds rectangle fixes its place. For example, the
        // name field starts at x=102, just right of the Name label that spans x=17 to 103.
        jPanel5.setLayout(null);
        jTextField1.setText(" ");
        jTextField1.setBounds(new Rectangle(102, 22, 253, 24));
        hardLimitValue.setBorder(BorderFactory.createEtchedBorder());
        hardLimitValue.setOpaque(false);
        hardLimitValue.setBounds(new Rectangle(102, 62, 127, 38));
        softLimitValue.setBorder(BorderFactory.createEtchedBorder());
        softLimitValue.setOpaque(false);
        softLimitValue.setBounds(new Rectangle(104, 107, 127, 38));
        jCheckBox1.setText("Set As System Default: ");
        jCheckBox1.setHorizontalTextPosition(SwingConstants.LEFT);
        jCheckBox1.setHorizontalAlignment(SwingConstants.LEADING);
        jCheckBox1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jCheckBox1.setOpaque(false);
        jCheckBox1.setBounds(new Rectangle(146, 154, 204, 23));
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel1.setLeftToRight(false);
        jLabel1.setText("Name: ");
        jLabel1.setBounds(new Rectangle(17, 22, 86, 24));
        jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel2.setText("Hard Limit: ");
        jLabel2.setBounds(new Rectangle(17, 71, 86, 24));
        jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel3.setText("Soft Limit: ");
        jLabel3.setBounds(new Rectangle(17, 113, 86, 24));
        softLimitSize.setBorder(null);
        softLimitSize.setOpaque(false);
        softLimitSize.setBounds(new Rectangle(231, 107, 122, 38));
        hardLimitSize.setBorder(null);
        hardLimitSize.setOpaque(false);
        hardLimitSize.setBounds(new Rectangle(232, 62, 122, 36));
        jPanel2.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel1.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel4.setOpaque(false);
        this.setShaded(true);
        // The buttons go at the bottom, the header at the top, and the tabbed pane fills the
        // centre.
        this.add(jPanel2, BorderLayout.PAGE_END);
        jPanel2.add(applyButton, null);
        jPanel2.add(Help, null);
        this.add(jTabbedPane1, BorderLayout.CENTER);
        // The tab titled "Soft Limit" holds the name, both limits and the system-default check
        // box.
        jTabbedPane1.add(jPanel1, "Soft Limit");
        jPanel1.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jTextField1, null);
        jPanel5.add(hardLimitValue, null);
        jPanel5.add(softLimitValue, null);
        jPanel5.add(jLabel1, null);
        jPanel5.add(jLabel2, null);
        jPanel5.add(softLimitSize, null);
        jPanel5.add(hardLimitSize, null);
        jPanel5.add(jLabel3, null);
        jPanel5.add(jCheckBox1, null);
        jTabbedPane1.add(jPanel3, "Permissions");
        jPanel3.add(jPanel4, BorderLayout.CENTER);
        this.add(jPanel6, BorderLayout.NORTH);
    }
}
