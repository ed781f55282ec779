/*
 * Shows an import dialog that lists two groups of entities, new items and pre-existing items, each
 * as a heading panel with a checkbox, label and optional icon, and reports which ones the user
 * ticked. A caller sets the two lists and labels, then calls configureObject, which clears and
 * rebuilds the holder panel and ticks every enabled box. The entityHeadings table ties each entity
 * to its panel, and selectTickAll and getSelectedEntities both walk it. OK clears the cancelled
 * flag and Cancel unticks the enabled boxes; both then close the parent window, after which the
 * caller reads isUserCancelled and getSelectedEntities.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.EntityHeadingPanel;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class ImportPanel extends DefaultEditor
{
    /**
     * Class name compared with the name of the generator the dispatcher returns for an entity's
     * type; a match means the plain entity name is used as the label and no icon is shown.
     */
    private static final String DEFAULT_GENERATOR_CLASS = "com.velvedex.centralconfig.generators.DefaultLabelGenerator";
    ImageIcon selectAllImage = IconLib.loadImageIcon("resources/selectall.gif");
    ImageIcon selectNoneImage = IconLib.loadImageIcon("resources/selectNone.gif");
    /**
     * Items shown as new; may be null, in which case that group is skipped. Only entries that are
     * EntityID instances get a panel.
     */
    private Vector newItems = null;
    /**
     * Items shown as already present, with their checkboxes disabled; null skips the group, as for
     * newItems.
     */
    private Vector preExistingItems = null;
    JmHeaderPanel headerPanel = null;
    JPanel jPanel5 = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    TitledBorder titledBorder1;
    private EntityHeadingPanel selectAll = null;
    JPopupMenu populating = null;
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel2 = new JPanel();
    TitledBorder titledBorder2;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Panel inside the scroll pane that receives one EntityHeadingPanel per listed entity; it is
     * emptied and hidden at the start of each rebuild.
     */
    JPanel holder = new JPanel();
    JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    private String newItemLabel = "";
    private String existingItemLabel = "";
    private String tabLabel = "";
    /**
     * Maps each listed entity to its heading panel; cleared and refilled on each rebuild, and the
     * only source for ticking and reading selections.
     */
    Hashtable entityHeadings = new Hashtable();
    /**
     * Panels recorded through storePanel, each kept at most once as judged by equals.
     */
    Vector panels = new Vector();
    JPanel jPanel4 = new JPanel();
    JButton selectAllButton = new JButton();
    JButton selectNoneButton = new JButton();
    JmSingleFiledLayout verticalFlowLayout2 = new JmSingleFiledLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JTextPane commentLabel = new JTextPane();

    public String getTabLabel()
    {
        return tabLabel;
    }

    /**
     * Starts true, so closing the dialog any way other than OK reports a cancel; among this
     * class's handlers only OK sets it false.
     */
    private boolean userCancelled = true;

    public boolean isUserCancelled()
    {
        return userCancelled;
    }


    public void setTabLabel(String tabs)
    {
        this.tabLabel = tabs;
    }


    public void setNewItemLabel(String label)
    {
        this.newItemLabel = label;
    }


    public void setExistingItemLabel(String label)
    {
        this.existingItemLabel = label;
    }


    /**
     * The label is stored before jbInit because jbInit passes getTabLabel to the header panel. Any
     * exception from setup is printed and the panel is left as far as setup got.
     */
    public ImportPanel(String tabLabel)
    {
        try
        {
            setTabLabel(tabLabel);
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /*
        configureObject

            Rebuilds the import options from the new and pre-existing items
        and ticks every selectable entity. The object argument is not used.
   */
    public boolean configureObject(Object object)
    {
        try
        {
            // Rebuild must come first: selectTickAll walks entityHeadings, which
            // populateImportOptions clears and refills.
            populateImportOptions();
            selectTickAll(true);
        }
        catch(Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ImportPanel", "configureObject: " + e.toString());
        }

        // Returns true even when rebuilding failed; the failure is only logged.
        return true;
    }

    /*
            overloaded
    */
    public boolean configureObject(JmDraggableNode node)
    {
        // Both branches end in the Object overload, which ignores its argument, so the node only
        // matters for the null check.
        if(node != null)
            return configureObject(node.getUserObject());
        else
            return configureObject((Object) null);
    }

    /**
     * setCommentText
     *
     * @param text String
     */
    public void setCommentText(String text)
    {
        commentLabel.setText(text);

    }

    public void setNewItems(Vector newItems)
    {
        this.newItems = newItems;
    }

    public void setPreExistingItems(Vector preExistingItems)
    {
        this.preExistingItems = preExistingItems;
    }

    /*
        setUserCancelled



        Records whether the user cancelled the dialog.
    */
    public void setUserCancelled(boolean userCancelled)
    {
        this.userCancelled = userCancelled;
    }

    /*
        populateImportOptions



            Given new entities and pre-existing entities, this function populates
        all the appropriate customisable options for it.


    */
    private void populateImportOptions()
    {
        try
        {

            // Hidden before clearing and shown again only once a panel is added, so if neither
            // list yields an EntityID item the holder stays hidden.
            holder.setVisible(false);
            holder.removeAll();
            // Clearing the table drops entries from the previous rebuild so they can't be ticked
            // or returned by getSelectedEntities.
            entityHeadings.clear();

            // New items go in before pre-existing ones, so they come first in the holder's
            // component order.
            populateNewEntities();

            populatePreExistingEntities();
        }
        catch(Exception e)
        {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ImportPanel.populateImportOptions", "Exception: " + e.toString());
        }

    }

    /*
        populateNewEntities



            This looks through the newItems list and creates an EntityHeadingPanel for each
        new Entity. Basically, just creates a header, label and icon for it, and adds
        the panel to the holder.

    */
    private void populateNewEntities()
    {
        // A null list adds nothing for this group and leaves the holder's visibility unchanged.
        if(newItems == null)
            return;


        EntityHeadingPanel panel = null;
        Entity o = null;
        for(Iterator e = newItems.iterator(); e.hasNext(); )
        {
            Object anew = e.next();

            // prepare a panel with the Entityinfo
            if(anew == null || !(anew instanceof EntityID))
                continue;

            // An item that passes the EntityID test is used as an Entity; a failed cast throws out
            // to populateImportOptions, which logs it and ends the rebuild at that point.
            o = (Entity) anew;

            panel = new EntityHeadingPanel();
            panel.setPopupActive(false);
            panel.setCheckLabelToDisplay(generateLabel(o));
            panel.setMainLabelToDisplay(newItemLabel);
            panel.setIconToDisplay(generateIcon(o));
            // The entity itself is the table key, so an equal entity listed again replaces the
            // earlier mapping while both panels stay in the holder.
            registerColumnHeading(o, panel);
            holder.add(panel);
            // Shown after each add, so one listed item is enough to make the holder visible.
            holder.setVisible(true);

        }

    }

    /*
        populatePreExistingEntities


            This does the same as the above, but with the difference being that
        the checkbox is disabled (not to be ticked at all).


    */
    private void populatePreExistingEntities()
    {
        if(preExistingItems == null)
            return;

        EntityHeadingPanel panel = null;
        Entity o = null;

        for(Iterator e = preExistingItems.iterator(); e.hasNext(); )
        {
            Object anew = e.next();

            // prepare a panel with the Entityinfo
            if(anew == null || !(anew instanceof EntityID))
                continue;
            o = (Entity) anew;

            panel = new EntityHeadingPanel();
            panel.setPopupActive(false);
            panel.setCheckLabelToDisplay(generateLabel(o));
            panel.setMainLabelToDisplay(existingItemLabel);
            panel.setIconToDisplay(generateIcon(o));
            // Disabled so the user can't tick it and selectTickAll skips it.
            panel.getCheckBox().setEnabled(false);
            registerColumnHeading(o, panel);
            holder.add(panel);
            holder.setVisible(true);

        }
    }

    /*
        generateIcon




            This function generates an icon to be displayed within each Entity
        Panel. The default label generator supplies no icon.

    */
    private Icon generateIcon(Entity o)
    {
        Icon image = null;

        try
        {
            if(o == null)
                return null;

            String labelClass = "";

            // The generator is looked up by the entity's type and identified by its class name,
            // then fetched again below if an icon is needed.
            labelClass = ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(o.getType()).getClass().getName();
            if(labelClass.equals(DEFAULT_GENERATOR_CLASS))
                image = null;
            else
                image = ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(o.getType())
                    .getIconFor(o);
        }
        catch(Exception e)
        {
            // Any failure leaves image null, so the panel shows no icon rather than stopping the
            // rebuild.
            e.printStackTrace();
        }

        return image;
    }

    /*
        generateLabel



            This function generates a plain text label for the new and pre-existing
        entities.


    */
    private String generateLabel(Entity o)
    {
        String label = "";
        String labelClass = "";

        try
        {
            if(o == null)
                return "";
            label = null;
            labelClass = ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(o.getType()).getClass().getName();
            // For example, a type served by the default generator gets o.getName(); any other
            // generator supplies its own text through getLabelFor.
            if(labelClass.equals(DEFAULT_GENERATOR_CLASS))
                label = o.getName();
            else
                label = ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(o.getType())
                    .getLabelFor(o);

        }
        catch(Exception e)
        {
            e.printStackTrace();
            // On failure the panel still gets a visible placeholder label instead of being
            // dropped.
            label = "< label error >";
        }

        return label;
    }

    /*
        registerColumnHeading


            This stores the Entity (casting to Object) into a table which is indexed
        to the Entity's panel.

            This allows checkboxes to be looked up for a given Entity.
    */
    private void registerColumnHeading(Object entity, EntityHeadingPanel panel)
    {
        // Hashtable rejects a null key; the populate loops skip null items before reaching here.
        entityHeadings.put(entity, panel);
    }

    /*
        getBoxForItem


            This is an indexed lookup function. Accesses an Entity checkbox
        from memory given an Object.

    */
    private JCheckBox getBoxForItem(Object obj)
    {
        try
        {
            // An object with no entry makes get return null; the resulting exception is swallowed
            // and null is returned.
            return(((EntityHeadingPanel) entityHeadings.get(obj)).getCheckBox());
        }
        catch(Exception e)
        {
        }
        return null;
    }

    /*
        storePanel


            This function keeps a track of all panels that have been stored,
        adding each panel only once.


    */
    public void storePanel(JPanel panel)
    {
        // Vector.contains compares with equals, so an equal panel already stored is not added
        // again.
        if(!(panels.contains(panel)))
            panels.addElement(panel);
    }

    /*
        getSelectedEntities





            This looks up all of the stored entity panels in memory,
        accesses their checkboxes and the ones that are currently ticked
        are added to the return list.
    */
    public Vector getSelectedEntities()
    {
        Object data = null;
        Vector out = new Vector();

        // loop through all the stored entity headings (panels)
        for(Enumeration e = entityHeadings.keys(); e.hasMoreElements(); )
        {
            // Every key comes from entityHeadings, so getBoxForItem finds a box for it; results
            // follow the table's enumeration order, not the on-screen order.
            data = e.nextElement();
            // get the ones that are ticked, and add to output vector
            if(getBoxForItem(data).isSelected() == true)
            {
                out.add(data);
            }
        }

        return out;
    }

    /**
     * getTabIcon (From DefaultEditor)
     *
     * @return ImageIcon
     */
    public ImageIcon getTabIcon()
    {
        // Loads the icon afresh on each call.
        return IconLib.loadImageIcon("resources/sccoloptions.png");
    }

    /**
     * Builds the component tree: header at the top, OK and Cancel at the bottom, and in the centre
     * the read-only comment area above a bordered area holding the scrolling holder and, to its
     * right, the tick-all and tick-none buttons.
     */
    private void jbInit()
        throws Exception
    {
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        titledBorder2.setTitle("Import");
        cancelButton.setMaximumSize(new Dimension(67, 25));
        cancelButton.setOpaque(false);
        okButton.setMaximumSize(new Dimension(67, 25));
        okButton.setMinimumSize(new Dimension(67, 25));
        okButton.setOpaque(false);
        okButton.setPreferredSize(new Dimension(67, 25));
        setPreferredSize(new Dimension(400, 500));
        setLayout(borderLayout3);
        jPanel1.setBackground(UIManager.getColor("TextField.inactiveBackground"));
        jPanel1.setBorder(null);
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(452, 54));
        jPanel1.setLayout(borderLayout4);
        headerPanel = new JmHeaderPanel(getTabLabel(), getTabLabel(), "resources/simportentity.png");

        jPanel5.setLayout(flowLayout1);
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ImportPanel_cancelButton_actionAdapter(this));
        okButton.setMnemonic('O');
        okButton.setText("OK");
        okButton.addActionListener(new ImportPanel_okButton_actionAdapter(this));
        this.setShaded(true);
        this.setSolidFill(true);
        this.setInstalled(false);
        this.setMaximumSize(new Dimension(400, 500));
        this.setMinimumSize(new Dimension(400, 500));
        this.setOpaque(true);
        jPanel5.setOpaque(false);
        titledBorder1.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        titledBorder1.setTitle("From");
        jPanel2.setBorder(titledBorder2);
        jPanel2.setOpaque(true);
        jPanel2.setLayout(borderLayout1);
        titledBorder2.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        // Clears the "Import" title set earlier, so the outer border is drawn without text.
        titledBorder2.setTitle("");

        jPanel3.setLayout(borderLayout2);
        jPanel3.setOpaque(false);
        holder.setLayout(verticalFlowLayout1);
        jMenuItem1.setMnemonic('P');
        jMenuItem1.setText("Use Prompted Value");
        jMenuItem1.addActionListener(new ImportPanel_jMenuItem1_actionAdapter(this));
        selectAllButton.setBackground(UIManager.getColor("Button.background"));
        selectAllButton.setMaximumSize(new Dimension(32, 32));
        selectAllButton.setMinimumSize(new Dimension(32, 32));
        selectAllButton.setOpaque(false);
        selectAllButton.setPreferredSize(new Dimension(32, 32));
        selectAllButton.setToolTipText("Tick all columns");
        selectAllButton.setIcon(selectAllImage);
        selectAllButton.setText("");
        selectAllButton.addActionListener(new ImportPanel_selectAllButton_actionAdapter(this));
        selectNoneButton.setMaximumSize(new Dimension(32, 32));
        selectNoneButton.setMinimumSize(new Dimension(32, 32));
        selectNoneButton.setOpaque(false);
        selectNoneButton.setPreferredSize(new Dimension(32, 32));
        selectNoneButton.setToolTipText("Tick none of the columns");
        selectNoneButton.setIcon(selectNoneImage);
        selectNoneButton.setText("");
        selectNoneButton.addActionListener(new ImportPanel_selectNoneButton_actionAdapter(this));
        jPanel4.setLayout(verticalFlowLayout2);
        commentLabel.setBackground(UIManager.getColor("TextField.inactiveBackground"));
        // Disabled and non-editable, with the disabled text colour set to the label colour, so the
        // comment reads like ordinary label text.
        commentLabel.setEnabled(false);
        commentLabel.setOpaque(true);
        commentLabel.setDisabledTextColor(UIManager.getColor("Label.foreground"));
        commentLabel.setEditable(false);

        commentLabel.setText("");
        holder.setBackground(UIManager.getColor("List.background"));
        holder.setOpaque(true);
        jPanel4.setOpaque(true);
        jPanel5.add(okButton, null);
        jPanel5.add(cancelButton, null);
        this.add(jPanel3, BorderLayout.CENTER);
        jPanel1.add(commentLabel, BorderLayout.CENTER);
        jPanel3.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jPanel2.add(jPanel4, BorderLayout.EAST);
        jPanel4.add(selectAllButton, null);
        jPanel4.add(selectNoneButton, null);
        jScrollPane1.getViewport().add(holder, null);
        jPanel3.add(jPanel1, BorderLayout.NORTH);
        this.add(headerPanel, BorderLayout.NORTH);
        this.add(jPanel5, BorderLayout.SOUTH);
        jPopupMenu1.add(jMenuItem1);
    }

    public static void main(String [] args)
    {
    }

    void cancelButton_actionPerformed(ActionEvent e)
    {
        // Unticks enabled boxes before closing, so getSelectedEntities afterwards returns no item
        // whose box is enabled.
        selectTickAll(false);

        ConfigurationContext.panelDisposeParent(ImportPanel.this);

    }

    void okButton_actionPerformed(ActionEvent e)
    {
        // Cleared before the parent is disposed, so the flag is already false by the time the
        // window closes.
        setUserCancelled(false);

        ConfigurationContext.panelDisposeParent(ImportPanel.this);
    }

    public void editingCanceled(ChangeEvent e)
    {
        // Marks the edit as cancelled; the boxes are left as they are.
        setUserCancelled(true);
    }

    void jMenuItem1_actionPerformed(ActionEvent e)
    {
    }

    void selectAllButton_actionPerformed(ActionEvent e)
    {
        selectTickAll(true);
    }

    void selectNoneButton_actionPerformed(ActionEvent e)
    {
        selectTickAll(false);
    }

    private void selectTickAll(boolean value)
    {
        JCheckBox box = null;

        for(Enumeration e = entityHeadings.keys(); e.hasMoreElements(); )
        {
            // get the checkbox stored for that entity item
            // tick it or untick it, and go on to the next

            box = getBoxForItem(e.nextElement());

            // Only enabled boxes change: with three enabled and two disabled boxes, ticking all
            // sets the three and leaves the two untouched.
            if(box.isEnabled())
                box.setSelected(value);
        }
    }

    void selectAll_mouseClicked(MouseEvent e)
    {
        // When the click leaves the heading box ticked, every enabled column box is unticked.
        if(selectAll.getCheckBox().isSelected())
            selectTickAll(false);
    }

    void column_mouseClicked(MouseEvent e)
    {
        if(e.getSource() instanceof JCheckBox)
        {
            // Ticking any column box unticks the heading box.
            if(((JCheckBox) e.getSource()).isSelected())
                selectAll.getCheckBox().setSelected(false);
        }
    }
}
