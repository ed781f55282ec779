/*
 * Shows the RMAs held by the current remote central repository in a single-selection table. A
 * footer gives the repository ident and a count, and a toolbar has add, edit, connect, ping and
 * telnet buttons. updateTable rebuilds every row from the repository under a lock; the
 * constructor, the fixed-rate timer, incoming messages and unrecognised editor events all call it.
 * Other editor events patch single rows in place and then re-sort. Each row holds the RMA's Host
 * object for the sixth column and ends with the RMA itself. Toolbar buttons are enabled or
 * disabled from the selection count by syncButtons.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.CreateNewAgent;
import com.velvedex.centralconfig.actions.DoPing;
import com.velvedex.centralconfig.actions.DoTelnet;
import com.velvedex.centralconfig.actions.SeeCurrentConfiguration;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RMA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TimedAction;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.jms.Message;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AllRMAsPanel extends DefaultEditor implements Printable, TimedAction
{
	/**
	 * Replaced in jbInit by a table built with the six column headers, so this first instance is
	 * never shown.
	 */
	JmTable rmaTable = new JmTable();

	BorderLayout borderLayout1 = new BorderLayout();

	ImageIcon newImage = IconLib.loadImageIcon("resources/new_rma.gif");

	ImageIcon connectImage = IconLib.loadImageIcon("resources/smallnotconnected.gif");

	ImageIcon pingImage = IconLib.loadImageIcon("resources/ping.gif");

	ImageIcon telnetImage = IconLib.loadImageIcon("resources/tohost.gif");

	ImageIcon editImage = IconLib.loadImageIcon("resources/edit_rma.gif");

	/**
	 * Guards updateTable, which the timer as well as event and message handlers call.
	 */
	Object lock = new Object();

	/**
	 * Read by the timer task on each tick; while false, scheduled refreshes are skipped.
	 */
	boolean on = false;

	/**
	 * Shared by all instances; only main puts a panel into it.
	 */
	static JFrame jf = new JFrame();

	JLabel jLabel1 = new JLabel();

	JmHeaderPanel mainTitleLabel;

	Timer timer;

	/**
	 * Period in milliseconds for scheduleAtFixedRate, so 30000 refreshes every 30 s. It must be
	 * set before installTimer and must be positive, or Timer throws IllegalArgumentException.
	 */
	public int refreshPeriod = 30000;

	/**
	 * Initial delay in milliseconds before the first scheduled refresh; Timer rejects negative
	 * values.
	 */
	public int updateDelay = 0;

	public String getTabLabel()
	{
		return "RMAs";
	}

	/**
	 * Delegates printing of page i to the table and returns its page-exists or no-such-page
	 * result.
	 */
	public int print(Graphics g, PageFormat pf, int i) throws PrinterException
	{
		return rmaTable.print(g, pf, i);
	}

	JButton telnetButton = new JButton();

	JToolBar jToolBar1 = new JToolBar();

	JButton editButton = new JButton();

	JButton addButton = new JButton();

	JButton pingButton = new JButton();

	JButton connectButton = new JButton();

	/**
	 * Any exception from these steps is printed, and the panel is left in whatever state it
	 * reached.
	 */
	public AllRMAsPanel()
	{
		try
		{
			// Must run first, since updateTable writes into the table and footer label that jbInit
			// creates and configures.
			jbInit();
			ConfigurationContext.registerJmEditorEventListener(this);
			updateTable();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Replaces all table rows with the repository's RMAs, building each row with createDataRow.
	 * The lock keeps concurrent callers from interleaving their row replacements. If any
	 * repository call throws, the outer catch prints it and the table keeps its previous rows.
	 */
	public void updateTable()
	{
		RMA rmas[] = null;
		RemoteCentralRepository rcr = null;
		synchronized (lock)
		{
			try
			{
				try
				{
					rcr = ConfigurationContext.getCurrentRemoteCentralRepository();

				}
				catch (Exception e1)
				{
					jLabel1.setText("Repository: not contactable");
				}

				// Also reached when the lookup above threw; the table then keeps its old rows.
				if (rcr == null)
				{
					jLabel1.setText("Repository: no RMAs");

					return;
				}

				rmas = rcr.getRMAs();

				// The count is the repository total and includes host-less RMAs deleted below.
				// With 5 RMAs, one of them without a host, the footer says 5 but the table shows 4
				// rows.
				jLabel1.setText("Repository: " + rcr.getIdent() + " RMA count " + rmas.length);

				Vector v = new Vector(rmas.length);

				for (int k = 0; k < rmas.length; k++)
				{
					if (rmas[k].getHost() != null)
						v.addElement(createDataRow(rmas[k]));
					else
					{
						// RMAs without a host are removed from the repository
						ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllRMAsPanel", "updateTable: found RMA with no associated host (id = "
								+ rmas[k].getID() + ").  This will be removed.");

						// If this remote delete throws, the outer catch ends the refresh before
						// setNewData, so none of the new rows are shown.
						rcr.deleteEntityRMI((Entity) rmas[k]);

					}
				}

				// The whole row set is swapped in one call rather than row by row.
				rmaTable.getTable().invalidate();
				rmaTable.setNewData(v);
				rmaTable.getTable().revalidate();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();

			}

		}
	}

	/**
	 * RMA and Host payloads go to their own handlers without any visibility or focus check. A null
	 * arg fails both instanceof tests and reaches the switch. There deleteRow and updateRow fall
	 * back to the selected row.
	 */
	public void editorEventFired(JmEditorEvent jee)
	{
		if (jee.arg instanceof RMA)
		{
			rmaEvent(jee);

			return;
		}
		else if (jee.arg instanceof Host)
		{
			hostEvent(jee);

			return;
		}

		if (!isShowing())
			return;

		// When no frame is focused, this check is skipped and the event is processed.
		if (ConfigurationContext.getCurrentFocusedFrame() != null)
			if (!ConfigurationContext.getCurrentFocusedFrame().isAncestorOf(this))
				return;

		try
		{
			// Ids 4, 2 and 1 edit one row and fall through to the sort below. Id 8 is ignored. Any
			// other id reloads the whole table and skips the sort and message.
			switch (jee.id)
			{
				case 4:
					deleteRow((BasicRMA) jee.arg);
					updateFooter();
					break;

				case 2:
					updateRow((BasicRMA) jee.arg);
					break;

				case 1:
					addRow((BasicRMA) jee.arg);
					updateFooter();
					break;

				case 8:
					return;

				default:
					updateTable();
					return;
			}

			// Re-sorts after a single-row change and then announces it through sendUpdatedMessage.
			rmaTable.sort();
			sendUpdatedMessage();

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllRMAsPanel", "editorEventFired: " + ex.toString());
		}
		finally
		{
			// Runs on every path past the focus checks, including the id 8 return and the full
			// reload.
			ConfigurationContext.showWorking(false);
		}
	}

	/**
	 * Counts the rows now in the table rather than the repository total. A RemoteException sets
	 * the footer to "not contactable"; other exceptions propagate to the caller.
	 */
	private void updateFooter()
	{
		try
		{
			jLabel1.setText("Repository: " + ConfigurationContext.getCurrentRemoteCentralRepository().getIdent() + " RMA count " + rmaTable.m_table.getRowCount());
		}
		catch (RemoteException ex)
		{
			jLabel1.setText("Repository: not contactable");
		}
	}

	/**
	 * Handles events whose payload is an RMA. Id 4 removes the row and returns without sorting or
	 * sending a message. Ids 1 and 64 append a row, id 2 rebuilds one, and id 8 is ignored. Unlike
	 * the general path, the footer is not updated here.
	 */
	private void rmaEvent(JmEditorEvent jee)
	{
		try
		{
			ConfigurationContext.showWorking(true);

			RMA rma = (RMA) jee.arg;

			if (rma == null)
			{
				ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllRMAsPanel", "editorEventFired: editor event fired with null RMA item");

				return;
			}

			switch (jee.id)
			{
				case 4:
					deleteRow(rma);

					return;

				case 2:
					updateRow(rma);
					break;

				case 1:
				case 64:
					addRow(rma);
					break;

				case 8:
					return;

				default:
					updateTable();
					return;
			}

			rmaTable.sort();
			sendUpdatedMessage();

		}
		catch (Exception ex)
		{
			ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllRMAsPanel", "editorEventFired: " + ex.toString());
		}
		finally
		{
			ConfigurationContext.showWorking(false);
		}
	}

	/**
	 * Only id 2 is acted on. Every row whose RMA has the same host ID gets the new Host set on its
	 * RMA and is rebuilt, so the host name and Platform column change. With rows 0 and 3 on host
	 * ID 7, both are rebuilt and other rows are untouched.
	 */
	private void hostEvent(JmEditorEvent jee)
	{
		try
		{
			ConfigurationContext.showWorking(true);

			BasicHost host = (BasicHost) jee.arg;
			RMA rma;
			Vector v;
			int value;

			switch (jee.id)
			{
				case 2:
					// We need to find out which RMAs had this host associated with
					// them
					v = findHosts(host);
					rma = null;
					value = -1;
					for (Iterator iter = v.iterator(); iter.hasNext();)
					{
						value = ((Integer) iter.next()).intValue();
						rma = (RMA) rmaTable.getObjectAtRow(value);
						// Mutates the RMA object held by the table, not a copy made here.
						rma.setHost(host);
						rmaTable.updateRow(value, createDataRow(rma));
					}
					break;

				default:
					return;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllRMAsPanel", "hostEvent: " + ex.toString());
		}
		finally
		{
			ConfigurationContext.showWorking(false);
		}
	}

	/**
	 * Returns the row indices, as Integers, whose RMA's host ID matches. The empty catch skips
	 * rows whose object cannot be read as an RMA or whose host is null.
	 */
	private Vector findHosts(Host host)
	{
		RMA rma;
		int rc = rmaTable.getTable().getRowCount();
		Vector v = new Vector();
		for (int i = 0; i < rc; i++)
		{
			try
			{
				rma = (RMA) rmaTable.getObjectAtRow(i);
				if (rma.getHost().getID() == host.getID())
				{
					v.addElement(new Integer(i));
				}
			}
			catch (Exception ex)
			{
			}
		}

		return v;
	}

	/**
	 * A null rma means the current selection. A row of -1 (nothing selected or no match) removes
	 * nothing.
	 */
	private void deleteRow(RMA rma)
	{
		int row = -1;
		if (rma == null)
			row = rmaTable.getTable().getSelectedRow();
		else
			row = findRMA(rma);
		if (row > -1)
			rmaTable.removeRow(row);

	}

	/**
	 * Linear scan that returns the first row whose RMA ID equals the given one, or -1 if none
	 * matches. Rows that throw while being read are skipped.
	 */
	private int findRMA(RMA rma)
	{
		RMA r;
		int rc = rmaTable.getTable().getRowCount();
		for (int i = 0; i < rc; i++)
		{
			try
			{
				r = (RMA) rmaTable.getObjectAtRow(i);
				if (r.getID() == rma.getID())
				{
					return i;
				}
			}
			catch (Exception ex)
			{
			}
		}

		return -1;
	}

	/**
	 * Finds the row the same way as deleteRow and rebuilds it from the given RMA; no match leaves
	 * the table unchanged.
	 */
	private void updateRow(RMA rma)
	{
		int row = -1;
		if (rma == null)
			row = rmaTable.getTable().getSelectedRow();
		else
			row = findRMA(rma);
		if (row > -1)
			rmaTable.updateRow(row, createDataRow(rma));

	}

	/**
	 * Appends at the end; callers sort afterwards to restore the table order.
	 */
	private void addRow(RMA rma)
	{
		rmaTable.addRow(createDataRow(rma));
	}

	/**
	 * Builds one row in header order: host name, port, certificate path, agent id and decoded
	 * status. The Host object fills the Platform column, and the RMA is added last. That makes
	 * seven elements, so the Vector sized 6 grows once. Any exception, such as a null host, is
	 * printed and null is returned.
	 */
	private Vector createDataRow(RMA rma)
	{
		try
		{
			Vector v = new Vector(6, 1);

			v.addElement(rma.getHost().getName());

			v.addElement(new Integer(rma.getPort()));

			v.addElement(rma.getCertificateFilePath());

			v.addElement(new Integer(rma.getAgentId()));
			v.addElement(RMAStateDecoder.stateToString(rma.getStatus()));

			v.addElement(rma.getHost());
			v.addElement(rma);

			return v;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			return null;
		}
	}

	/**
	 * setOn and setOff only gate the timer's refreshes; events and messages still update the
	 * table.
	 */
	public void setOn()
	{
		on = true;
	}

	public void setOff()
	{
		on = false;
	}

	public boolean isOn()
	{
		return on;
	}

	/**
	 * Only re-evaluates the toolbar buttons; it does not reload data.
	 */
	public void resync()
	{
		syncButtons();
	}

	/**
	 * Single selection mode keeps the count at 0 or 1, and higher counts would leave the buttons
	 * unchanged. The add button is never touched, so it stays enabled.
	 */
	public void syncButtons()
	{
		int selectedRowCount = rmaTable.getTable().getSelectedRowCount();

		if (selectedRowCount == 0)
		{
			editButton.setEnabled(false);
			pingButton.setEnabled(false);
			telnetButton.setEnabled(false);
			connectButton.setEnabled(false);
		}
		else if (selectedRowCount == 1)
		{
			editButton.setEnabled(true);
			telnetButton.setEnabled(true);
			pingButton.setEnabled(true);
			connectButton.setEnabled(true);
		}
	}

	/**
	 * Each call starts a new Timer whose thread hands doScheduledTask to the Swing thread, where
	 * editor events change the rows, every refreshPeriod ms after updateDelay, skipping runs while
	 * the panel is off.
	 */
	public void installTimer()
	{
		// A Timer built this way runs a non-daemon thread, which keeps the JVM alive until the
		// timer is cancelled.
		timer = new Timer();

		timer.scheduleAtFixedRate(new TimerTask()
		{

			public void run()
			{
				if (isOn())
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							doScheduledTask();
						}
					});
			}
		}, updateDelay, refreshPeriod);
	}

	/**
	 * Scheduled callback that always does a full reload.
	 */
	public void doScheduledTask()
	{
		updateTable();
	}

	/**
	 * Messages from this host or from other editor types are ignored; if those checks throw, the
	 * error is logged and the table reloads anyway, on the Swing thread.
	 */
	public void onMessage(Message m)
	{
		try
		{
			// The base handler runs before the filters, so it also sees messages this panel then
			// ignores.
			super.onMessage(m);

			if (getEditorMessageHandler().isFromThisHost(m))
				return;

			if (!getEditorMessageHandler().isFromThisEditorType(m))
				return;

		}
		catch (Exception jmse)
		{
			ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllRMAsPanel", "onMessage: " + jmse.toString());
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				updateTable();
			}
		});
	}

	/**
	 * Builds the six-column table, footer and header, and wires the mouse and button adapters. The
	 * toolbar is handed to setUplinkToolBar instead of being added to this panel. Only the add
	 * button starts enabled.
	 */
	private void jbInit() throws Exception
	{
		mainTitleLabel = new JmHeaderPanel("RMA Report", "Below is a table of all the known RMAs", "resources/sagent.png");
		this.setLayout(borderLayout1);

		Vector headers = new Vector();
		Vector initialData = new Vector();

		// Column order must match the element order produced by createDataRow.
		headers.addElement(new ColumnData("Host", 100, JLabel.LEFT, false));
		headers.addElement(new ColumnData("Port", 100, JLabel.LEFT, false));
		headers.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
		headers.addElement(new ColumnData("AgentID", 100, JLabel.LEFT, false));
		headers.addElement(new ColumnData("Status", 100, JLabel.LEFT, false));
		headers.addElement(new ColumnData("Platform", 100, JLabel.LEFT, false));

		headers.trimToSize();
		initialData.trimToSize();

		rmaTable = new JmTable("RMAs", headers, initialData);

		rmaTable.setOpaque(false);
		rmaTable.setImageName("resources/remoteagent.gif");
		rmaTable.getTable().addMouseListener(new AllRMAsPanel_rmaTable_mouseAdapter(this));
		// With single selection, the edit loop in editButton_actionPerformed sees at most one row.
		rmaTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jLabel1.setText("OK");
		mainTitleLabel.setLeftColor(Color.white);
		mainTitleLabel.setRightColor(Color.white);
		mainTitleLabel.setOpaque(true);

		// Column 5 holds the Host object, so this renderer receives a Host rather than text.
		rmaTable.getTable().getColumnModel().getColumn(5).setCellRenderer(new HostTableCellRenderer());

		rmaTable.setPreferredSize(new Dimension(400, 200));

		telnetButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
		telnetButton.setBorderPainted(false);
		telnetButton.setEnabled(false);
		telnetButton.setMaximumSize(new Dimension(28, 28));
		telnetButton.setOpaque(false);
		telnetButton.setMinimumSize(new Dimension(28, 28));
		telnetButton.setToolTipText("Telnet to  Host ");
		telnetButton.setPreferredSize(new Dimension(28, 28));
		telnetButton.setFocusPainted(false);
		telnetButton.setIcon(telnetImage);
		telnetButton.setHorizontalTextPosition(SwingConstants.CENTER);
		telnetButton.setMargin(new Insets(0, 0, 0, 0));
		telnetButton.setText("");
		telnetButton.addActionListener(new AllRMAsPanel_telnetButton_actionAdapter(this));

		jToolBar1.setOpaque(false);
		jToolBar1.setToolTipText("Host Specific Actions");
		jToolBar1.setFloatable(false);

		editButton.setText("");
		editButton.addActionListener(new AllRMAsPanel_editButton_actionAdapter(this));
		editButton.setMargin(new Insets(0, 0, 0, 0));
		editButton.setHorizontalTextPosition(SwingConstants.CENTER);
		editButton.setIcon(editImage);
		editButton.setFocusPainted(false);
		editButton.setPreferredSize(new Dimension(28, 28));
		editButton.setToolTipText("Edit  Definition");
		editButton.setMinimumSize(new Dimension(28, 28));
		editButton.setOpaque(false);
		editButton.setMaximumSize(new Dimension(28, 28));
		editButton.setEnabled(false);
		editButton.setBorderPainted(false);
		editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

		addButton.setText("");
		addButton.addActionListener(new AllRMAsPanel_addButton_actionAdapter(this));
		addButton.setMargin(new Insets(0, 0, 0, 0));
		addButton.setFocusPainted(false);
		addButton.setIcon(newImage);
		addButton.setPreferredSize(new Dimension(28, 28));
		addButton.setToolTipText("Add RMA");
		addButton.setMinimumSize(new Dimension(28, 28));
		addButton.setOpaque(false);
		addButton.setMaximumSize(new Dimension(28, 28));
		addButton.setBorderPainted(false);
		addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

		pingButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
		pingButton.setBorderPainted(false);
		pingButton.setEnabled(false);
		pingButton.setMaximumSize(new Dimension(28, 28));
		pingButton.setOpaque(false);
		pingButton.setMinimumSize(new Dimension(28, 28));
		pingButton.setToolTipText("Ping Host");
		pingButton.setPreferredSize(new Dimension(28, 28));
		pingButton.setFocusPainted(false);
		pingButton.setIcon(pingImage);
		pingButton.setHorizontalTextPosition(SwingConstants.CENTER);
		pingButton.setMargin(new Insets(0, 0, 0, 0));
		pingButton.setText("");
		pingButton.setVerticalAlignment(SwingConstants.BOTTOM);
		pingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		pingButton.addActionListener(new AllRMAsPanel_pingButton_actionAdapter(this));

		connectButton.setText("");
		connectButton.setVerticalAlignment(SwingConstants.CENTER);
		connectButton.setVerticalTextPosition(SwingConstants.CENTER);
		connectButton.addActionListener(new AllRMAsPanel_connectButton_actionAdapter(this));
		connectButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
		connectButton.setMargin(new Insets(0, 0, 0, 0));
		connectButton.setHorizontalTextPosition(SwingConstants.CENTER);
		connectButton.setIcon(connectImage);
		connectButton.setFocusPainted(false);
		connectButton.setPreferredSize(new Dimension(28, 28));
		connectButton.setToolTipText("Connect to  RMA");
		connectButton.setMinimumSize(new Dimension(28, 28));
		connectButton.setOpaque(false);
		connectButton.setMaximumSize(new Dimension(28, 28));
		connectButton.setEnabled(false);
		connectButton.setBorderPainted(false);
		connectButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

		this.add(rmaTable, java.awt.BorderLayout.CENTER);
		this.add(jLabel1, java.awt.BorderLayout.SOUTH);
		this.add(mainTitleLabel, java.awt.BorderLayout.NORTH);
		jToolBar1.add(addButton, null);
		jToolBar1.add(editButton, null);
		jToolBar1.add(connectButton, null);
		jToolBar1.add(pingButton, null);
		jToolBar1.add(telnetButton, null);

		// The toolbar is placed through the base editor rather than laid out in this panel.
		setUplinkToolBar(jToolBar1);
	}

	/**
	 * Shows the panel alone in the shared frame. No timer is installed, so the table only reloads
	 * on messages or editor events.
	 */
	public static void main(String[] argv)
	{
		AllRMAsPanel arm = new AllRMAsPanel();

		jf.getContentPane().add(arm);
		jf.pack();
		jf.show();
	}

	/**
	 * Each handler here builds a new action object and runs it with a null event; no row or RMA is
	 * passed from this panel.
	 */
	void pingButton_actionPerformed(ActionEvent e)
	{
		DoPing doPing = new DoPing();

		doPing.actionPerformed(null);
	}

	void telnetButton_actionPerformed(ActionEvent e)
	{
		DoTelnet doTelnet = new DoTelnet();

		doTelnet.actionPerformed(null);
	}

	void connectButton_actionPerformed(ActionEvent e)
	{
		SeeCurrentConfiguration seeDeamonConfiguration = new SeeCurrentConfiguration();

		seeDeamonConfiguration.actionPerformed(null);
	}

	void addButton_actionPerformed(ActionEvent e)
	{
		CreateNewAgent createNewAgent = new CreateNewAgent();

		createNewAgent.actionPerformed(null);
	}

	/**
	 * Opens an editor for each selected row and clears that row from the selection. syncButtons
	 * then disables the row-specific buttons.
	 */
	void editButton_actionPerformed(ActionEvent e)
	{
		int rows[] = rmaTable.getTable().getSelectedRows();

		if (rows.length < 1)
			return;

		for (int i = 0; i < rows.length; i++)
		{
			editRMA(rows[i]);
			rmaTable.getTable().getSelectionModel().removeSelectionInterval(rows[i], rows[i]);
		}

		syncButtons();
	}

	void rmaTable_mouseReleased(MouseEvent e)
	{
		syncButtons();
	}

	/**
	 * Registering this panel as a listener makes saves in the editor come back through
	 * editorEventFired.
	 */
	private void editRMA(RMA rma)
	{
		BasicRMAEditor bre = new BasicRMAEditor();

		bre.setEditingExistingObject(true);
		bre.configureObject(rma);
		bre.addJmEditorEventListener(this);
		ConfigurationContext.showTheUser(bre, "Edit RMA Details", 8);
	}

	/**
	 * The row index is passed as the table reports it, and the row object is cast to RMA.
	 */
	private void editRMA(int rowIndex)
	{
		RMA o = (RMA) rmaTable.getObjectAtRow(rowIndex);

		editRMA(o);
	}

	/**
	 * Buttons are re-synced on every press. A double-click opens the editor for the selected row
	 * unless nothing is selected (-1).
	 */
	void rmaTable_mousePressed(MouseEvent e)
	{
		syncButtons();

		if (e.getClickCount() == 2)
		{
			int rowIndex = rmaTable.getTable().getSelectedRow();

			if (rowIndex == -1)
				return;

			editRMA(rowIndex);
		}
	}
}
