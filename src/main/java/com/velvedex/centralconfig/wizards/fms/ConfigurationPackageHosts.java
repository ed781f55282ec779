/*
 * Wizard page that lists repository hosts in a checkable list and publishes the checked ones as
 * destinations. setSharedData reuses a "HOST_LIST" model from the shared table, or else calls
 * addHosts, which fills the list and stores the repository under "REPOSITORY". getSharedData puts
 * the checked Host objects under "DESTINATION_HOST_LIST" and the list's current model under
 * "HOST_LIST". Mouse clicks, relayed by a separate adapter class, and selection callbacks all call
 * validateSettings. That call leaves Next enabled and Finish disabled whatever is checked.
 */
package com.velvedex.centralconfig.wizards.fms;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmJList;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ConfigurationPackageHosts
        extends WizardPanel
implements ListSelectionListener
{
     JPanel jPanel1 = new JPanel();
     BorderLayout borderLayout1 = new BorderLayout();
     JScrollPane jScrollPane1 = new JScrollPane();
     JPanel jPanel4 = new JPanel();
     BorderLayout borderLayout3 = new BorderLayout();
     JLabel jLabel1 = new JLabel();
    /**
     * Each entry is added with the host's name as its label and the Host as its object, and
     * getCheckedSelection returns the checked objects.
     */
    JmJList hostsList = new JmJList();
    DefaultListModel model = null;

    public ConfigurationPackageHosts() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The disable-then-enable pair means Next always ends up enabled after this call; the check
     * state of the list is never consulted.
     */
    void validateSettings() {
        // button bar action 2 enables the named button, 3 disables it
        fireButtonBarEvent(new ButtonBarEvent(this, 3, "Finish"));
        fireButtonBarEvent(new ButtonBarEvent(this, 3, "Next"));
        fireButtonBarEvent(new ButtonBarEvent(this, 2, "Next"));
    }

    public void setSharedData(TypedHashtable sharedData) {
        data = sharedData;
        // A null table leaves the list untouched and skips validation.
        if (data == null)
            return;

        // Installing the shared model makes the list show the same hosts another page may already
        // have loaded.
        if (data.containsKey("HOST_LIST")) {
            model = (DefaultListModel) data.get("HOST_LIST");
            hostsList.setModel(model);
        } else {
            model = new DefaultListModel();
            addHosts();
            data.put("HOST_LIST", model);
        }

        validateSettings();
    }


    public TypedHashtable getSharedData() {
        if (data == null) {
            data = new TypedHashtable();
        }
        data.put("DESTINATION_HOST_LIST", getDestinationHosts());
        // "HOST_LIST" is overwritten on each call with whatever model the list currently shows.
        data.put("HOST_LIST", hostsList.getModel());

        return data;
    }

    /**
     * Copies the checked objects in the order getCheckedSelection gives them; with nothing checked
     * the model is empty.
     */
    protected DefaultListModel getDestinationHosts() {
        DefaultListModel destinationHostList = new DefaultListModel();

        Object [] hosts = hostsList.getCheckedSelection();

        if(hosts.length>0){
            for(int j=0;j<hosts.length;j++)
                destinationHostList.addElement( hosts[j] );
        }

        return destinationHostList;
    }

    /**
     * The list's model must be a DefaultListModel for this cast and clear. It is then refilled
     * from the current repository, and the status label shows the repository ident and host count.
     */
    private void addHosts() {

        ((DefaultListModel)hostsList.getModel()).clear();

        Host[] hosts;
        RemoteCentralRepository remrep = null;

        try {
            try {
                remrep = ConfigurationContext.getCurrentRemoteCentralRepository();
                data.put("REPOSITORY", remrep);
            } catch (Exception ex5) {
                jLabel1.setText("Repository: not contactable");
            }

            // If the lookup above threw, this replaces the "not contactable" text with
            // "Repository: no hosts" before returning.
            if (remrep == null) {
                jLabel1.setText("Repository: no hosts");
                return;
            }

            hosts = null;

            try {
                hosts = remrep.getHosts();
            } // END try
            catch (RemoteException ex0) {
                jLabel1.setText("Repository: no hosts");
            } // END catch()

            try {
                jLabel1.setText("Repository: " + remrep.getIdent() + " host count " + hosts.length);
            } // END try
            catch (RemoteException ex0) {
                jLabel1.setText("Repository: not contactable");
            } // END catch()

            Vector v;
            v = new Vector(hosts.length);

            // Besides the list entry, each host is packed into a row of name, IP address, platform
            // and the Host itself in the local vector v.
            for (int i = 0; i < hosts.length; i++) {
                Vector v1 = new Vector(4, 1);
                v1.addElement(hosts[i].getName());
                v1.addElement(hosts[i].getIpAddress());
                v1.addElement(hosts[i].getPlatform());
                v1.add(hosts[i]);
                v1.trimToSize();
                v.addElement(v1);
                hostsList.addObject(hosts[i].getName(), hosts[i], true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the wizard help text, title and image, then places the list in a scroll pane with a
     * bold " Selected Hosts" label below it. It also registers the mouse adapter for clicks.
     */
    private void jbInit() throws Exception {
        setHelpText("Please select one or more hosts to which will receive this package. ");
        setTitle("Configuration Package Destinations");
        setImageName("resources/sccon2.png");

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        jPanel4.setLayout(borderLayout3);
        jLabel1.setBackground(SystemColor.window);
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        jLabel1.setOpaque(true);
        jLabel1.setRequestFocusEnabled(false);
        jLabel1.setText(" Selected Hosts");
        jPanel4.setOpaque(false);
        hostsList.addMouseListener(new ConfigurationPackageHosts_hostsList_mouseAdapter(this));
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(hostsList, null);
        jPanel1.add(jLabel1, BorderLayout.SOUTH);


    }

    void hostsList_valueChanged(ListSelectionEvent e) {
        validateSettings();
    }

    void hostsList_propertyChange(PropertyChangeEvent e) {
        validateSettings();
    }

    public void valueChanged(ListSelectionEvent e) {
        validateSettings();
    }

    /**
     * Called by the mouse adapter registered in jbInit on each click in the list.
     */
    void hostsList_mouseClicked(MouseEvent e) {
        validateSettings();
    }
}
