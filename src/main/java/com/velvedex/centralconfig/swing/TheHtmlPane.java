/*
 * Scrollable HTML viewer that follows clicked links inside its own non-editable JEditorPane. A
 * click or a call to linkURL swaps in the wait cursor and queues a PageLoader on the Swing event
 * queue. The loader runs twice: first it loads the page, then it re-queues itself with a null URL
 * and on that second pass restores the saved cursor and repaints. If loading fails, the previous
 * document is put back and the toolkit beeps.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;

import java.awt.Component;
import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

class TheHtmlPane extends JScrollPane implements HyperlinkListener {
    JEditorPane html = new JEditorPane();

    public TheHtmlPane() {
        this.html.setEditable(false);
        this.html.addHyperlinkListener(this);

        getViewport().add(this.html);
    }

    public void hyperlinkUpdate(HyperlinkEvent hyperlinkevent) {
        // Only clicks are acted on; ENTERED and EXITED hover events are ignored.
        if (hyperlinkevent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            linkActivated(hyperlinkevent.getURL());
        }
    }

    /**
     * Shows the wait cursor and queues the load. The
     * old cursor is passed along so it can be put back afterwards.
     */
    protected void linkActivated(URL url) {
        Cursor cursor = this.html.getCursor();
        Cursor cursor1 = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

        this.html.setCursor(cursor1);

        PageLoader pageloader = new PageLoader(url, cursor);

        SwingUtilities.invokeLater(pageloader);
    }


    /**
     * Same path as a clicked link but callable from outside, and it echoes the URL to standard
     * output; a null URL just restores the cursor on the loader's first pass.
     */
    public void linkURL(URL url) {

        System.out.println("URL:" + url);
        Cursor cursor = this.html.getCursor();
        Cursor cursor1 = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

        this.html.setCursor(cursor1);

        PageLoader pageloader = new PageLoader(url, cursor);

        SwingUtilities.invokeLater(pageloader);
    }

    /**
     * Holds the URL to load and the cursor to restore; the url field doubles as the phase flag,
     * non-null meaning load and null meaning restore.
     */
    class PageLoader implements Runnable {
        URL url;
        Cursor cursor;

        PageLoader(URL url, Cursor cursor) {
            this.url = url;
            this.cursor = cursor;
        }

        public void run() {
            if (this.url == null) {
                TheHtmlPane.this.html.setCursor(this.cursor);

                // The parent is the scroll pane's viewport, repainted so the restored cursor and
                // new content show.
                Component component = TheHtmlPane.this.html.getParent();

                component.repaint();
            } else {
                // The current document is kept so a failed setPage can fall back to what was
                // showing before.
                Document document = TheHtmlPane.this.html.getDocument();

                try {
                    TheHtmlPane.this.html.setPage(this.url);
                } catch (IOException exception) {
                    Lib.log(Logger.WARN, "HTML viewer:: run " + exception.getMessage());

                    TheHtmlPane.this.html.setDocument(document);

                    TheHtmlPane.this.getToolkit().beep();
                } finally {
                    // Reschedule with a null URL so the original cursor gets restored
                    this.url = null;

                    SwingUtilities.invokeLater(this);
                }
            }
        }
    }
}
