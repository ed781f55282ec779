/*
 * Button that accepts string drops: while dropping is enabled, the dragged text is read and handed
 * to instantiateObject, and any other flavor is rejected. The DropTarget created in the field
 * initializer registers the button as its own listener, so drop is the only callback that does
 * work.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.util.Lib;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.JButton;

/**
 * used to create a button which acts as a drop target
 */
public class JmDropReceiverButton
    extends JButton implements DropTargetListener {

    DropTarget dropTarget = new DropTarget(this, this);
    private boolean dropEnabled = true;

    /**
     * Empty hook that receives the dropped text; it has no effect unless a subclass overrides it.
     */
    public void instantiateObject(String arg1) {

    }

    public JmDropReceiverButton() {
    }

    public void dragEnter(DropTargetDragEvent dtde) {
    }

    public void dragOver(DropTargetDragEvent dtde) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void drop(DropTargetDropEvent dtde) {
        // While disabled, the drop is neither accepted nor rejected, and the method returns at
        // once.
        if (isDropEnabled() == false) {
            return;
        }
        String dropData = null;

        try {
            Transferable transferable = dtde.getTransferable();
            if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                // Appending an empty string makes the value a String, so a null result would
                // arrive as the text "null".
                dropData = (String) transferable.getTransferData(DataFlavor.
                    stringFlavor) + "";
                instantiateObject(dropData);
                dtde.getDropTargetContext().dropComplete(true);
            }
            else {

                System.err.println("Rejected");
                dtde.rejectDrop();
                dtde.getDropTargetContext().dropComplete(true);
            }
        }
        catch (IOException io) {
            // Read failures are logged as warnings and the drop is rejected, rather than the
            // exception propagating.
            Lib.log(Lib.WARNING,
                    "JmDropReceiverButton::IOException::drop " +
                    io.getMessage());
            dtde.rejectDrop();
            dtde.getDropTargetContext().dropComplete(true);
        }
        catch (UnsupportedFlavorException ufe) {
            Lib.log(Lib.WARNING,
                    "JmDropReceiverButton::UnsupportedFlavorException::drop " +
                    ufe.getMessage());
            dtde.rejectDrop();
            dtde.getDropTargetContext().dropComplete(true);
        }
        dtde.getDropTargetContext().dropComplete(true);

    }

    public void setDropEnabled(boolean dropEnabled) {
        this.dropEnabled = dropEnabled;
    }

    public boolean isDropEnabled() {
        return dropEnabled;
    }
}
