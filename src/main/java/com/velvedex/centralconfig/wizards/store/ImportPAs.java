package com.velvedex.centralconfig.wizards.store;

import com.velvedex.centralconfig.editors.InterfacesDefinitionReader;
import com.velvedex.centralconfig.editors.OmniDatReader;
import com.velvedex.centralconfig.editors.SqlIniReader;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.TwinListPanel;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;

/**
 * Wizard page for choosing which connections are process agents. It reads and writes its two lists
 * through the shared data table under the keys ALL_CONNECTIONS and PA_CONNECTIONS.
 */
public class ImportPAs
    extends WizardPanel
{
    ButtonGroup buttonGroup1 = new ButtonGroup();

    TwinListPanel connectionsPanel = new TwinListPanel();
    JPanel jPanel1 = new JPanel();

    /**
     * Cleared after the first filter pass, so coming back to this page keeps the user's own moves
     * between the lists instead of sorting them by name again.
     */
    boolean firstTimeFilter = true;

    // constructor
    public ImportPAs()
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // data management
    // read
    public void setSharedData(TypedHashtable data)
    {
        this.data = data;

        boolean connectionsRead = false;

        // get all Connections list and the PA connections list
        DefaultListModel allConnections = (DefaultListModel)this.data.get("ALL_CONNECTIONS");
        DefaultListModel paConnections = (DefaultListModel)this.data.get("PA_CONNECTIONS");

        // if all connections does not exist
        // we create it, put it, and read the file
        if(allConnections == null)
        {
            connectionsRead = true;
            allConnections = new DefaultListModel();
            // This must be stored before readFile runs, because readFile fetches the model from
            // the table by key and clears it.
            this.data.put("ALL_CONNECTIONS", allConnections);
            readFile();
        }

        // if the PA connections does not exist
        // we create it, and put it
        if(paConnections == null)
        {
            paConnections = new DefaultListModel();
            this.data.put("PA_CONNECTIONS", paConnections);
        }

        // if the all connections list was just created, read the file again
        if(connectionsRead)
        {
            readFile();
        }

        // move the PA connections to the selected list only once
        if (firstTimeFilter)
        {
            // Moves every entry whose first word ends in _PA, in any letter case, from the all
            // list to the selected list.
            filter(allConnections, paConnections);
            firstTimeFilter = false;
        }

        // Display
        connectionsPanel.getSrcList().setModel(allConnections);
        connectionsPanel.getDstList().setModel(paConnections);

        validateSettings();
    }

    // write
    public TypedHashtable getSharedData()
    {
        // A fresh table is made here if setSharedData was never called, so the panel's models
        // still have somewhere to go.
        if(data == null)
        {
            data = new TypedHashtable();
        }

        DefaultListModel allConnections = (DefaultListModel)this.connectionsPanel.getSrcList().getModel();
        this.data.put("ALL_CONNECTIONS", allConnections);

        DefaultListModel selectedConnections = (DefaultListModel)this.connectionsPanel.getDstList().getModel();
        this.data.put("PA_CONNECTIONS", selectedConnections);

        return data;
    }

    // read the file and put the connections in the 'all connections' model
    void readFile()
    {
        InterfacesDefinitionReader interfaceDefReader = null;

        // Only sql.ini and omni.dat, in any letter case, select a reader. Both readers get the
        // NC_HOME value from the shared data.
        String type = data.getString("CONNECTIONS_FILE_NAME");

        if ( type.equalsIgnoreCase("sql.ini"))
        {
            interfaceDefReader = new SqlIniReader(data.getString("NC_HOME"));
        }
        else if ( type.equalsIgnoreCase("omni.dat"))
        {
            interfaceDefReader = new OmniDatReader(data.getString("NC_HOME"));
        }


        interfaceDefReader.setFilePath(interfaceDefReader.getRootPath());
        Hashtable connectionsTable = interfaceDefReader.getEntries();

        // Get the 'all connections' model
        DefaultListModel all = (DefaultListModel)data.get("ALL_CONNECTIONS");

        // clean it to be filled up
        all.clear();

        // Each entry becomes the key and the value joined by one space, and filter relies on that
        // space to split off the key. Hashtable key order is not defined, so the list order may
        // differ from one read to the next.
        Enumeration keys = connectionsTable.keys();
        while(keys.hasMoreElements())
        {
            String key = (String)keys.nextElement();
            Object value = connectionsTable.get(key);
            all.addElement(key + " " + value);
        }

        data.put("ALL_CONNECTIONS", all);
    }

    // parse the connections from the all to put them in the selected
    private void filter(DefaultListModel all, DefaultListModel selected)
    {
        // Entries with no space stay in the all list. For example, "AB_pa x" moves because "AB_PA"
        // ends with _PA, while "AB_PAX x" stays.
        String head = null;
        String connection = null;
        int spaceIndex = -1;

        Enumeration connections = all.elements();
        while(connections.hasMoreElements())
        {
            connection = (String)connections.nextElement();
            spaceIndex = connection.indexOf(' ');

            if(spaceIndex != -1)
            {
                head = connection.substring(0, spaceIndex);

                // add the PA connections in the selected list
                if(head.toUpperCase().endsWith("_PA"))
                    selected.addElement(connection);
            }
        }

        // remove the selected connections from the all list
        connections = selected.elements();
        // Removal is a second pass so the all list is not changed while it is being enumerated.
        // Any entry equal to one already in the selected list is removed too.
        while(connections.hasMoreElements())
        {
            connection = (String)connections.nextElement();
            all.removeElement(connection);
        }
    }

    /**
     * Refreshes the twin-list buttons, then sends a ButtonBarEvent with code 2 for both Finish and
     * Next.
     */
    void validateSettings()
    {
        this.connectionsPanel.syncButtons();

        // notify the button bar about the 'Finish' and 'Next' buttons
        this.fireButtonBarEvent(new ButtonBarEvent(this, 2, "Finish"));
        this.fireButtonBarEvent(new ButtonBarEvent(this, 2, "Next"));
    }

    private void jbInit()
        throws Exception
    {
        // GUI
        this.setHelpText("This section of the Wizard allows you to specify which " + Strings.ProcessAgent + "s will be available within " + OEM.getProductId() + ". The Wizard may be invoked at anytime to change this selection.");
        this.setTitle(Strings.ProcessAgent + " Connections");
        this.setImageName("resources/stpa.png");

        this.add(connectionsPanel, BorderLayout.CENTER);

        // labels
        connectionsPanel.setSourceListName("All Connections");
        connectionsPanel.setDestinationListName(Strings.ProcessAgent + "s");
    }

    void omnihomeTextField_keyReleased(KeyEvent e)
    {
        validateSettings();
    }

    void omnihomeTextField_focusLost(FocusEvent e)
    {
        validateSettings();
    }

    void omnihomeTextField_focusGained(FocusEvent e)
    {
        // Gaining focus is treated the same as losing it: both revalidate.
        omnihomeTextField_focusLost(e);
    }

    void omnihomeTextField_keyTyped(KeyEvent e)
    {
        validateSettings();
    }
}
