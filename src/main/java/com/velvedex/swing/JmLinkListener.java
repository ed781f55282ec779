/*
 * Handles hyperlink events from an editor pane. The pointer becomes a hand while over a link and
 * goes back to the default when it leaves. Any other event passes the link's URL to
 * DoF1.showBrowserHTML.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.actions.DoF1;

import java.awt.Cursor;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class JmLinkListener implements HyperlinkListener {

	private JEditorPane pane;

	private JTextField urlField;

	public JmLinkListener(JEditorPane pane, JTextField urlField, JLabel label) {
		this.pane = pane;
		this.urlField = urlField;
	}

	public JmLinkListener(JEditorPane pane) {
		this(pane, null, null);
	}

	public void hyperlinkUpdate(HyperlinkEvent hle) {
		HyperlinkEvent.EventType type = hle.getEventType();

		if (type == HyperlinkEvent.EventType.ENTERED)
			pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		else if (type == HyperlinkEvent.EventType.EXITED) {
			pane.setCursor(Cursor.getDefaultCursor());
		} else {
			// A null URL makes toString throw inside this try, so that case is only printed, as is
			// any failure to show the page.
			try {
				DoF1.showBrowserHTML(hle.getURL().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public JTextField getUrlField() {
		return urlField;
	}

	public JEditorPane getPane() {
		return pane;
	}
}
