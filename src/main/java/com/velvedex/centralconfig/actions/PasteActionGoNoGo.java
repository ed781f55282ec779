package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.GoNoGo;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.PA;
import com.velvedex.swing.JmDraggableNode;

import java.awt.datatransfer.Transferable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Decides whether a paste is allowed, using the focused internal frame, the current selection and
 * the clipboard contents.
 */
public class PasteActionGoNoGo
        implements GoNoGo {

    public PasteActionGoNoGo() {
    }

    public boolean isGo() {

        boolean result = false;

        Object isf = ConfigurationContext.getActiveDesktop().getJmDesktopManager().getCurrentInternalFrame();

        // check that a document is active and has focus cause it's one thing to be selected but if the docs not
        // got the focus, then don't allow a paste.

        if (isf != null) {
            result = ConfigurationContext.getActiveDesktop().getJmDesktopManager().getCurrentInternalFrame().isSelected();
        }

        // Without a selected internal frame nothing can be pasted, and the selection and clipboard
        // are never looked at.
        if (result == false) {
            return false;
        }

        Vector currentSelection = ConfigurationContext.getCurrentSelection();

        // Only the first selected element is inspected. An empty or null selection, a null first
        // element, or a node whose user object is not a BasicPA all allow the paste.
        if (currentSelection != null && currentSelection.size() > 0) {
            Object o = currentSelection.get(0);

            if (o == null) {
                result = true;
            } else if (o instanceof JmDraggableNode) {
                JmDraggableNode n = (JmDraggableNode) o;
                Object userObject = n.getUserObject();

                if (userObject instanceof BasicPA) {
                    // OK so we have a BasicPA selected, if selection size is > 1 don't allow a paste.
                    if (currentSelection.size() > 1) {
                        return false;
                    } else {
                        // so it's just one.  check if the clipboard has PA to add
                        try {
                            Transferable t = ConfigurationContext.clipboard.getContents(this);

                            // result is still true from the focus check here, so a supported
                            // flavour that is not a clone, or a clone of another PA, allows the
                            // paste.
                            if (t.isDataFlavorSupported(JmDraggableNode.localBaseItemFlavor)) {
                                JmDraggableNode obj = (JmDraggableNode) t.getTransferData(JmDraggableNode.localBaseItemFlavor);

                                // A PA clone's user object is read as a Hashtable that holds the
                                // source PA under "SRC_PA".
                                if (obj.getSubType().equals("PA_CLONE_MUPPET")) {
                                    Hashtable ht = (Hashtable) obj.getUserObject();
                                    PA srcPA = (PA) ht.get("SRC_PA");
                                    PA targetPA = (PA) userObject;

                                    // no pasting a PA clone onto the PA it came from
                                    if (srcPA.getName().equals(targetPA.getName())) {
                                        result = false;
                                    }
                                }

                            } else {
                                result = true;
                            }
                        } catch (Exception ex) {
                            // Any failure while reading or casting the clipboard contents blocks
                            // the paste.
                            result = false;
                        }

                    }
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        } else {
            result = true;
        }

        return result;
    }

}
