/*
 * Shows the file repositories held by the central repository as a single-selection Swing list and
 * lets the user edit, add or delete them. uploadData fetches the entries over RMI and puts them in
 * the list model that the list displays. A separate mouse adapter forwards presses so that a
 * double click reaches the edit handler, which passes the selected FileRepository to the inherited
 * configureObject. Deletion asks for confirmation, removes the entry from the model, and then asks
 * the remote repository to delete it.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.FileRepository;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.jt.FileSystemViewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class AllFileRepositoriesEditor extends BasicFileRepositoryEditor {

    JmShadedPanel itemsPanel = new JmShadedPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JList listOfThings = new JList();
    JPanel jPanel1 = new JPanel();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Shared list model: uploadData clears and refills it, and the delete handler removes single
     * entries from it.
     */
    DefaultListModel model = new DefaultListModel();
    final ImageIcon resetImage = IconLib.getImageIcon("resources/undo24.gif");
    ImageIcon addImage = IconLib.loadImageIcon("resources/Add24.gif");
    ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
    ImageIcon saveImage = IconLib.loadImageIcon("resources/save24.gif");
    ImageIcon editImage = IconLib.loadImageIcon("resources/edit24.gif");

    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();

    public AllFileRepositoriesEditor() {
        try {
            this.listOfThings.setModel(model);
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTabLabel() {
        return "File Repositories";
    }

    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        itemsPanel.setShaded(false);
        itemsPanel.setBorder(BorderFactory.createEtchedBorder());
        itemsPanel.setOpaque(false);
        itemsPanel.setPreferredSize(new Dimension(150, 150));
        itemsPanel.setLayout(borderLayout2);
        jPanel1.setLayout(borderLayout1);
        jPanel1.setOpaque(false);
        titledBorder2.setTitle(" Repositories");
        titledBorder2.setTitleFont(new Font("Dialog", Font.PLAIN, 11));
        listOfThings.addMouseListener(new AllFileRepositoriesEditor_listOfThings_mouseAdapter(this));
        jPanel2.setBorder(null);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(borderLayout3);
        listOfThings.setOpaque(true);
        listOfThings.setModel(model);
        listOfThings.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Only itemsPanel is added to the editor itself; the list sits inside it, in the centre of
        // jPanel1, with the empty, borderless jPanel2 above it.
        this.add(itemsPanel, BorderLayout.WEST);
        itemsPanel.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jScrollPane1.getViewport().add(listOfThings, null);
    }

    void editButton_actionPerformed(ActionEvent e) {
        // The instanceof test also rejects list entries of any other type, so only a
        // FileRepository reaches the handler.
        if ((listOfThings.getSelectedValue() != null) &&
                (listOfThings.getSelectedValue() instanceof FileRepository)) {
            FileRepository obj = (FileRepository) listOfThings.getSelectedValue();

            // The repository's fields are printed to standard output before it is handed on for
            // editing.
            System.out.println(" " + obj.getDefaultInstallArchive());
            System.out.println(" " + obj.getFilepath());
            System.out.println(" " + obj.getName());
            System.out.println(" " + obj.getInstalled());
            super.configureObject(obj);
        }
    }

    public void uploadData() {
        Object[] aVal = null;

        try {
            // A null result would throw at aVal.length and end in the same catch block as a failed
            // remote call.
            aVal = ConfigurationContext.getCurrentRemoteCentralRepository().getFileRepositorysRMI();

            // The model is cleared only after the fetch succeeds, so a failed fetch keeps the
            // entries already shown.
            model.removeAllElements();

            // The bound length - 1 visits every index, and an empty array adds nothing, which
            // leaves the list empty.
            for (int i = 0; i <= aVal.length - 1; i++){
                model.addElement(aVal[i]);
            }
        } catch (Exception e) {
             e.printStackTrace();
             ShowDialog.showWarning(null, "Repository", "Unable to contact the central repository",true);
        }
    }

    public void downloadData() {}

    void listOfThings_mouseReleased(MouseEvent e) {}

    void addButton_actionPerformed(ActionEvent e) {
	    // A new FileRepository supplies the starting path for the viewer; appending "" turns a
	    // null name into the text "null".
	    FileRepository  fr = new FileRepository();
	    ConfigurationContext.showTheUser(new FileSystemViewer(fr.getFilepath()),
					     fr.getName() + "", 4);
    }

    void deleteButton_actionPerformed(ActionEvent e) {
        if ((listOfThings.getSelectedValue() != null) &&
                (listOfThings.getSelectedValue() instanceof FileRepository)) {
            FileRepository obj = (FileRepository) listOfThings.getSelectedValue();

            if (ShowDialog.askYesNo(null, "Confirmation Required", "Remove " + obj.getName() + " from the system ?") ) {
                // The entry leaves the model before the remote delete, so it stays hidden even if
                // that call fails, until the next uploadData.
                model.removeElement(obj);
                try {
                        // The name is captured before the remote call and is used in the
                        // confirmation message afterwards.
                        String str = obj.getName();
                        ConfigurationContext.getCurrentRemoteCentralRepository().deleteFileRepository(obj);
                        // The audit entry is written only after the remote delete returns without
                        // throwing.
                        ConfigurationContext.getLogger().logAudit(Logger.INFO,
                            ConfigurationContext.getCurrentUserName(), 
                            "Removed file repository: "+obj.getName());
                        ShowDialog.showMessage(null, "File Repository ", str + " has been removed.");
                    } catch (RemoteException ex) {
                        ShowDialog.showWarning(null, "File Repository", "Failed to remove repository",true);
                    }
                } else {
                    ShowDialog.showMessage(null, "File Repository", "No action taken");
            }
        }
    }

    // A double click opens the selected repository for editing.
    void listOfThings_mousePressed(MouseEvent e) {
        // Clicks are counted on press, and the edit handler is passed null because it never reads
        // its event.
        if (e.getClickCount() == 2) {
            editButton_actionPerformed(null);
        }
    }

}
