/*
 * Label that can act both as a drag source and as the data being dragged. Each constructor
 * registers the label with the default drag source for copy or move gestures; when dragging is
 * enabled, a gesture starts a drag of a new label whose text is TABLE and whose data is itself. As
 * a Transferable the label offers its data under its own flavor and the data's text under the
 * string flavor.
 */
package com.velvedex.swing;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class JmDraggableLabel
        extends JmLabel
        implements Transferable, DragGestureListener, DragSourceListener
{
    DragSource dragSource;

    /**
     * Indexes into flavors; they must follow that array's order.
     */
    static final int TREE = 0;
    static final int STRING = 1;
    static final int PLAIN_TEXT = 2;

    /**
     * Has this class as its representation class under the serialized-object MIME type, so equals
     * matches only flavors built for this same class.
     */
    public static final DataFlavor DEFAULT_DRAGGABLE_LABEL_FLAVOR =
            new DataFlavor(com.velvedex.swing.JmDraggableLabel.class,
                           "Default DraggableLabel ");
    /**
     * Holds two flavors, so PLAIN_TEXT indexes past its end and getTransferData checks the length
     * before using it.
     */
    static DataFlavor flavors[] = {
            DEFAULT_DRAGGABLE_LABEL_FLAVOR,
            DataFlavor.stringFlavor
    };

    private JmDraggableLabel data;
    /**
     * False by default, so no drag starts until setDragEnabled(true) is called.
     */
    private boolean dragEnabled;

    public void setData(JmDraggableLabel data) {
        this.data = data;
    }

    public JmDraggableLabel getData() {
        return data;
    }

    public JmDraggableLabel() {
        dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE,
                this);
    }

    public JmDraggableLabel(String s) {
        super(s);
        dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE,
                this);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    /**
     * Text comes from data, not from this label, so data must be set first. toString is the
     * fallback when the text is null. The default label flavor yields data itself; the string
     * flavor, or a plain-text flavor at index 2, yields its text; any other flavor throws.
     */
    public Object getTransferData(DataFlavor flavor) throws
            UnsupportedFlavorException, IOException {
        Object ret_val = null;

        if (flavor.equals(flavors[TREE])) {
            ret_val = data;
        } else if (flavor.equals(flavors[STRING])) {
            String text = data.getText();

            if (text == null)
                ret_val = data.toString();
            else
                ret_val = text.toString();

        } else if (flavors.length > PLAIN_TEXT && flavor.equals(flavors[PLAIN_TEXT])) {
            String text = data.getText();
            String s;

            if (text == null)
                s = data.toString();
            else
                s = text.toString();

            ByteArrayInputStream bais = new ByteArrayInputStream(s.getBytes());

            ret_val = bais;
        } else
            throw new UnsupportedFlavorException(flavor);

        return ret_val;
    }

    /**
     * Linear search with DataFlavor.equals over the same array getTransferDataFlavors returns.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        boolean ret_val = false;
        int len = flavors.length;

        for (int i = 0; i < len; ++i) {
            if (flavor.equals(flavors[i])) {
                ret_val = true;
                break;
            }
        }

        return ret_val;
    }

    public void dragGestureRecognized(DragGestureEvent DGE) {
        if (isDragEnabled()) {
            // The dragged object is a fresh label whose data points to itself, so the default
            // flavor yields that new label and the string flavor yields TABLE, not this label's
            // text.
            JmDraggableLabel SelectedNode = new JmDraggableLabel("TABLE");
            SelectedNode.setData(SelectedNode);

            // This label, not the dragged one, receives the drag source callbacks, all of which
            // are empty.
            dragSource.startDrag(DGE,
                    DragSource.DefaultMoveDrop,
                    (Transferable) SelectedNode,
                    this);
        }
    }


    public void dragEnter(DragSourceDragEvent DSDE) {
    }

    public void dragOver(DragSourceDragEvent DSDE) {
    }

    public void dropActionChanged(DragSourceDragEvent DSDE) {
    }

    public void dragExit(DragSourceEvent DSE) {
    }

    public void dragDropEnd(DragSourceDropEvent DSDE) {
    }

    public void setDragEnabled(boolean bool) {
        dragEnabled = bool;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }
}
