/*
 * Shows the first page of the connection import wizard, telling the user which configuration file
 * the import reads. setSharedData stores the file name (sql.ini on Windows, omni.dat elsewhere) in
 * the shared table. It then asks the matching reader for its root path under the nc.home system
 * property and rewrites the filePath label with that folder and the bolded file name.
 * getSharedData returns the same table with NC_HOME and the file name refreshed, so later pages
 * such as the summary can read CONNECTIONS_FILE_NAME. Both methods fire ButtonBarEvents to the
 * wizard's button bar, and jbInit builds the static text once from the constructor.
 */
package com.velvedex.centralconfig.wizards.store;

import com.velvedex.centralconfig.editors.CommonInterfacesReader;
import com.velvedex.centralconfig.editors.OmniDatReader;
import com.velvedex.centralconfig.editors.SqlIniReader;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ImportConnectionsWelcome extends WizardPanel {

    JPanel jPanel1 = new JPanel();
    JToolBar jToolBar1 = new JToolBar();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel13 = new JLabel();
    JLabel jLabel14 = new JLabel();
    JLabel jLabel15 = new JLabel();
    JLabel jLabel16 = new JLabel();
    /**
     * Icon shown beside the blue note at the bottom of the page.
     */
    final ImageIcon warnImage = IconLib.getImageIcon("resources/about24.gif");
    /**
     * Holds placeholder text until setSharedData fills in the real path.
     */
    JLabel filePath = new JLabel();
    JLabel jLabel19 = new JLabel();
    JLabel jLabel111 = new JLabel();
    JToolBar jToolBar3 = new JToolBar();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel18 = new JLabel();

    /**
     * Layout errors are printed and swallowed, so a failed jbInit still yields a page, possibly
     * only partly built.
     */
    public ImportConnectionsWelcome() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the table on first use, then on every call overwrites NC_HOME and
     * CONNECTIONS_FILE_NAME from the current system property and platform.
     */
    public TypedHashtable getSharedData() {
        if (data == null)
            data = new TypedHashtable();


        data.put("NC_HOME", System.getProperty("nc.home"));

        if (OpSys.isWindows())
            data.put("CONNECTIONS_FILE_NAME", "sql.ini");
        else
            data.put("CONNECTIONS_FILE_NAME", "omni.dat");

        // Two Restart events follow, with code 2 and then code 0; the codes pass through unchanged
        // to the listeners.
        fireButtonBarEvent(new ButtonBarEvent(this,
                2,
                "Restart"));



        fireButtonBarEvent(new ButtonBarEvent(this,
                0,
                "Restart"));
        return data;
    }

    public void setSharedData(TypedHashtable data) {
        // Unlike getSharedData, this does not create a table, so the caller must pass a non-null
        // one before the put calls below.
        this.data = data;

        String nchome = System.getProperty("nc.home");
        String omnidatName = "";

        CommonInterfacesReader interfacesReader;
        // The reader and the file name are chosen in the same branch, so the label always names
        // the file that reader handles.
        if (OpSys.isWindows()) {
            this.data.put("CONNECTIONS_FILE_NAME", "sql.ini");
            interfacesReader = new SqlIniReader(nchome);
        } else {
            this.data.put("CONNECTIONS_FILE_NAME", "omni.dat");
            interfacesReader = new OmniDatReader(nchome);
        }

        omnidatName = interfacesReader.getRootPath();
        // Keeps everything up to the last Lib.FS separator and appends the bolded file name. If
        // Lib.FS is "/" and the root path is "/a/b/c" on a non-Windows host, the label shows
        // "/a/b/<b>omni.dat</b>". A path with no separator gives -1 here, and substring then
        // throws.
        int ind = omnidatName.lastIndexOf(Lib.FS);
        omnidatName = omnidatName.substring(0, ind) + Lib.FS + "<b>"
                + this.data.get("CONNECTIONS_FILE_NAME") + "</b>";

        // Wrapped in html so the bold tags render in the JLabel.
        filePath.setText("<html> " + omnidatName + ".</html>");


        // Six events follow in a fixed order: Restart (3), Next (2), Back (3), Finish (2), Restart
        // (0) and OK (0). Listeners receive them in that order.
        fireButtonBarEvent(new ButtonBarEvent(this,
                3,
                "Restart"));

        fireButtonBarEvent(new ButtonBarEvent(this,
                2,
                "Next"));



        fireButtonBarEvent(new ButtonBarEvent(this,
                3,
                "Back"));



        fireButtonBarEvent(new ButtonBarEvent(this,
                2,
                "Finish"));

        fireButtonBarEvent(new ButtonBarEvent(this,
                0,
                "Restart"));

        fireButtonBarEvent(new ButtonBarEvent(this,
                0,
                "OK"));
    }

    private void jbInit() throws Exception {
        setHelpText("This wizard allows you to import the details of your existing connections." +
                " It is automatically displayed when the " +
                OEM.getProductId() + " detects that the configuration file has changed.");

        setTitle("Connection Import");

        setImageName("resources/sdownload.png");

        jPanel1.setOpaque(false);
        // jPanel1 has a null layout and no children. It only fills the east edge, while the
        // visible text is stacked in vertical, non-floatable toolbars.
        jPanel1.setLayout(null);
        jToolBar1.setOrientation(JToolBar.VERTICAL);
        jToolBar1.setOpaque(false);
        jToolBar1.setFloatable(false);
        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel1.setText("Connection Import Wizard");
        jLabel2.setText("  ");
        jLabel3.setText("<html>This tool allows you to import the details of " +
                "existing connections from your configuration file:</html>");
        jLabel5.setText("Once imported you will be able to configure your " +
                Strings.ObjectServer + "s and " +
                Strings.ProcessAgent + "s.");
        jLabel6.setText("<html>You can use <b>File - Import </b> to re-run this tool at any time" +
                " to add / modify connection details. </html>");
        filePath.setOpaque(false);
        filePath.setText(" this will be filled in on running");
        // Single-space labels act as spacers between the text lines and at the west edge.
        jLabel19.setText(" ");
        jLabel111.setText(" ");
        jLabel10.setText("<html><b>Please Note</b> : When finished, this wizard " +
                "replaces <u>any previous</u> import of " +
                "connections. If you select <b>Finish</b> at this point, " +
                "the Wizard will <u>import all connections</b> that conform " +
                "to best practice</u> naming conventions; <i>" +
                Strings.ProcessAgent +
                "</i> names end in <b>_PA</b> <i>" +
                Strings.ObjectServer + "</i> " +
                "names have no _ suffix</html>");

        // The note is aligned to the bottom-left, with its text to the right of the warning icon.
        jLabel10.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel10.setVerticalTextPosition(SwingConstants.TOP);
        jLabel10.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel10.setForeground(Color.blue);
        jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel10.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel10.setIcon(warnImage);

        jToolBar3.setOrientation(JToolBar.VERTICAL);
        jToolBar3.setOpaque(false);
        jToolBar3.setFloatable(false);
        // Final arrangement puts the empty panel on the east, a spacer label on the west, the main
        // text toolbar in the center and the note toolbar at the south edge.
        add(jPanel1, BorderLayout.EAST);
        jToolBar1.add(jLabel1, null);
        jToolBar1.add(jLabel2, null);
        jToolBar1.add(jLabel3, null);
        jToolBar1.add(filePath, null);
        jToolBar1.add(jLabel19, null);
        jToolBar1.add(jLabel5, null);
        jToolBar1.add(jLabel6, null);
        add(jToolBar3, java.awt.BorderLayout.SOUTH);
        jToolBar3.add(jLabel10, null);
        jToolBar3.add(jLabel18, null);
        add(jLabel111, java.awt.BorderLayout.WEST);
        add(jToolBar1, BorderLayout.CENTER);
    }
}
