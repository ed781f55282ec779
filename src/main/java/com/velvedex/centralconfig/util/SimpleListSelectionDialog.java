/*
 * Shows a warning-style Yes/No confirmation dialog that lists a set of strings in a read-only
 * scrolling text area between a top message and a bottom message. The constructor builds the
 * layout in jbInit, fills the list through setValues, relabels the OK/Cancel buttons as Yes/No and
 * then shows itself, so a modal dialog's constructor returns only after the dialog is closed. The
 * button listeners record the choice in the static mode field and dispose the dialog, and callers
 * read that choice afterwards with isOK.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDialog;
import com.velvedex.swing.JmDialogButtons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SimpleListSelectionDialog extends JmDialog
{
	JPanel mainPanel = new JPanel();
	JPanel titlePanel = new JPanel();
	JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK_CANCEL, JmDialogButtons.ALIGN_RIGHT);
	JPanel contentPanel = new JPanel();
	JScrollPane contentScrollPanel = new JScrollPane();
	JLabel typeIcon = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	private JTextArea contentList = new JTextArea();

	/**
	 * Result codes stored in mode; CANCELLED is the value each dialog starts with.
	 */
	private int CANCELLED = 0, OKED = 1;
	/**
	 * Static, so every instance reads and writes the same value: isOK on any instance reports the
	 * choice made in the most recently answered dialog.
	 */
	public static int mode = 0;
	Border border1 = BorderFactory.createEmptyBorder(0, 4, 0, 4);
	TitledBorder titledBorder1 = new TitledBorder("");
	Border border2 = BorderFactory.createEmptyBorder(8, 12, 0, 0);
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel messageTextTop = new JLabel();
	JLabel messageTextBottom = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	Border border3 = BorderFactory.createEmptyBorder(12, 12, 0, 0);
	Border border4 = BorderFactory.createEmptyBorder(12, 12, 0, 0);
	Border border5 = BorderFactory.createEmptyBorder(8, 8, 0, 0);
	Border border6 = BorderFactory.createEmptyBorder(12, 12, 0, 0);

	public SimpleListSelectionDialog(Frame frame, String title, boolean modal, String aMessageTop, String aMessageBottom, String[] contentList)
	{
		super(frame, title, modal);
		try
		{
			// A failure while building the layout is only printed; construction carries on and the
			// dialog is still filled and shown.
			jbInit();
			// pack sizes the window from the preferred sizes set in jbInit, such as 450 by 300 for
			// the main panel.
			pack();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		setValues(contentList);

		typeIcon.setIcon(Lib.getStandardIcon(JOptionPane.WARNING_MESSAGE));

		buttonPanel.setText(JmDialogButtons.BUTTON_OK, "Yes");
		buttonPanel.setText(JmDialogButtons.BUTTON_CANCEL, "No");
		messageTextTop.setText(aMessageTop);
		messageTextBottom.setText(aMessageBottom);

		// Reset before showing so a choice left over from an earlier dialog does not carry into
		// this one.
		mode = CANCELLED;
		// For a modal dialog this call blocks until a button handler disposes the window, so the
		// result is ready when the constructor returns.
		show();

		return;
	}
	public void setValues(String[] values)
	{
		String tmp = "";

		// Appends a newline after each value, so {"a", "b"} becomes "a\nb\n"; values must not be
		// null, and an empty array clears the area.
		for (int i = 0; i < values.length; i++)
			tmp = tmp.concat(values[i] + "\n");
		contentList.setText(tmp);
		// Moves the caret to the start so the scroll pane shows the first line rather than the end
		// of the text.
		contentList.setCaretPosition(0);
	}


	/**
	 * True only if the last button pressed was Yes. Closing the window any other way counts as
	 * No.
	 */
	public boolean isOK()
	{
		return (this.mode == OKED);
	}


	/**
	 * Builds the component tree: the button row sits at the bottom of mainPanel, the top message
	 * at its top, and its middle holds the scrolled list with the bottom message beneath it; the
	 * icon is added to the content pane on the west side. It also wires the Yes and No buttons to
	 * the two handlers below.
	 */
	private void jbInit() throws Exception
	{
		mainPanel.setLayout(borderLayout3);
		buttonPanel.setLayout(flowLayout1);
		buttonPanel.setBorder(null);
		buttonPanel.setMaximumSize(new Dimension(32767, 30));
		buttonPanel.setMinimumSize(new Dimension(100, 30));
		buttonPanel.setOpaque(true);
		buttonPanel.setPreferredSize(new Dimension(100, 30));
		typeIcon.setBorder(border4);
		typeIcon.setMaximumSize(new Dimension(50, 50));
		typeIcon.setMinimumSize(new Dimension(50, 50));
		typeIcon.setPreferredSize(new Dimension(50, 50));
		typeIcon.setIconTextGap(12);
		typeIcon.setText("");
		typeIcon.setVerticalAlignment(SwingConstants.TOP);
		// Non-editable, non-opaque and given the control background, so the list is drawn like the
		// surrounding dialog rather than as an input field.
		contentList.setBackground(SystemColor.control);
		contentList.setFont(new java.awt.Font("Microsoft Sans Serif", Font.PLAIN, 11));
		contentList.setBorder(border2);
		contentList.setOpaque(false);
		contentList.setEditable(false);
		contentList.setMargin(new Insets(16, 8, 8, 8));
		contentList.setTabSize(4);
		contentScrollPanel.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		contentScrollPanel.setBorder(border5);
		contentScrollPanel.setMinimumSize(new Dimension(50, 100));
		contentScrollPanel.setPreferredSize(new Dimension(50, 100));
		mainPanel.setMinimumSize(new Dimension(450, 300));
		mainPanel.setPreferredSize(new Dimension(450, 300));
		messageTextTop.setFont(new java.awt.Font("Microsoft Sans Serif", Font.PLAIN, 11));
		messageTextTop.setBorder(border3);
		messageTextTop.setMaximumSize(new Dimension(44, 60));
		messageTextTop.setMinimumSize(new Dimension(50, 60));
		messageTextTop.setOpaque(false);
		messageTextTop.setPreferredSize(new Dimension(50, 60));
		// Placeholder texts for both messages; the constructor replaces them with the caller's
		// messages after jbInit has run.
		messageTextTop.setText("prompt");
		titlePanel.setBorder(null);
		titlePanel.setMinimumSize(new Dimension(50, 50));
		titlePanel.setPreferredSize(new Dimension(50, 50));
		titlePanel.setLayout(borderLayout1);
		contentPanel.setLayout(borderLayout4);
		messageTextBottom.setBorder(border6);
		messageTextBottom.setMaximumSize(new Dimension(32767, 32767));
		messageTextBottom.setMinimumSize(new Dimension(50, 50));
		messageTextBottom.setPreferredSize(new Dimension(50, 50));
		messageTextBottom.setText("prompt");
		getContentPane().add(mainPanel);
		titlePanel.add(messageTextTop, BorderLayout.CENTER);
		getContentPane().add(typeIcon, BorderLayout.WEST);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		contentPanel.add(messageTextBottom, BorderLayout.SOUTH);
		contentPanel.add(contentScrollPanel, BorderLayout.CENTER);
		mainPanel.add(contentPanel, BorderLayout.CENTER);
		mainPanel.add(titlePanel, BorderLayout.NORTH);
		// The text area becomes the viewport's view; the vertical scroll bar appears only when the
		// list is taller than the 100-pixel preferred height.
		contentScrollPanel.getViewport().add(contentList, BorderLayout.CENTER);

		buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK,
										new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});

		buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL,
										new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});


		return;
	}

	void okButton_actionPerformed(ActionEvent e)
	{
		// Yes: OKED is stored before dispose so isOK already reports true when a blocked modal
		// constructor resumes.
		mode = OKED;
		dispose();
	}

	void cancelButton_actionPerformed(ActionEvent e)
	{
			// No: store CANCELLED and close the dialog.
			mode = CANCELLED;
			dispose();
	}

}
