/*
 * Builds a Swing editor panel that pairs an "Available Channels" list with an "Assigned Channels"
 * list and puts a small toolbar of channel buttons above them. configureObject accepts an OS,
 * stores it and creates ChannelData from the current object server node's connection. The add and
 * edit actions open ChannelEditorPanel dialogs that report back to this panel, and
 * editorEventFired turns the relevant events into sendUpdatedMessage calls. The toolbar can be
 * lent to a host toolbar through uplinkToolBar and taken back by deactivate, with linkingActivated
 * recording whether uplinking is on.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.centralconfig.common.TransferVector;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.TwinListPanel;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ChannelData;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class AssignedChannelsEditorPanel extends DefaultEditor implements
		MDIUplink
{
	/**
	 * Two-list panel whose source and destination captions are set in jbInit; it fills the center
	 * of the layout.
	 */
	TwinListPanel jPanel1 = new TwinListPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	ImageIcon addImage = IconLib.loadImageIcon("resources/newchanel.gif");

	ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");

	ImageIcon editImage = IconLib.loadImageIcon("resources/editchanel.gif");

	JPanel toolBarPanel = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Created by createOSData and cleared by reconnect, so it stays null until configureObject
	 * receives an OS and a connection is available; each ChannelEditorPanel receives it.
	 */
	ChannelData channelData = null;

	ConversionsData convData = null;

	/**
	 * Static, so every construction overwrites the value shared by all instances with the
	 * "multi.table.support" preference, which defaults to false.
	 */
	static boolean multiTableSupport = false;

	/**
	 * Flag to determine whether this components listens to uplinkable events.
	 */
	boolean linkingActivated = true;

	/**
	 * Holds the add, edit and delete buttons; it moves between a host toolbar (uplinkToolBar) and
	 * toolBarPanel (deactivate).
	 */
	JToolBar jToolBar1 = new JToolBar();

	JButton addButton = new JButton();

	JButton editButton = new JButton();

	JButton deleteButton = new JButton();

	/**
	 * The superclass call runs for any argument, including null, but only an OS argument is
	 * stored, triggers channel data creation and yields true.
	 */
	public boolean configureObject(Object obj)
	{
		super.configureObject(obj);
		if (obj != null && obj instanceof OS)
		{
			setOS((OS) obj);
			createOSData();
			return true;
		}
		return false;
	}

	public void deactivate()
	{
		// The parent is read before re-adding because adding the toolbar to toolBarPanel detaches
		// it from its current container, which is then revalidated to drop it from the layout.
		JComponent ncpane = (JComponent) jToolBar1.getParent();

		ncpane.invalidate();
		toolBarPanel.add(jToolBar1, BorderLayout.BEFORE_LINE_BEGINS);
		toolBarPanel.setVisible(false);
		ncpane.revalidate();
	}

	public void setOn()
	{
		setUplinking(true);
	}

	public void setOff()
	{
		setUplinking(false);
	}

	public boolean isOn()
	{
		return linkingActivated;
	}

	/**
	 * If this method is called with the state set false, uplinking to toolbars,
	 * menubars and sources is disabled.
	 * 
	 * @param state
	 *            boolean
	 */
	public void setUplinking(boolean state)
	{
		linkingActivated = state;
	}

	public void uplinkHelp()
	{}

	/**
	 * Nests this panel's toolbar inside the host's toolbar and revalidates the host's parent so
	 * the new buttons are laid out; the local toolbar panel is hidden.
	 */
	public void uplinkToolBar(JToolBar tb)
	{
		tb.getParent().invalidate();
		tb.add(jToolBar1);
		tb.getParent().validate();

		toolBarPanel.setVisible(false);
	}

	public void uplinkMenus(JMenuBar mbar)
	{

	}

	/**
	 * Returns true if this component's uplinking methods can be
	 * called by a container.
	 */
	public boolean isUplinking()
	{
		return linkingActivated;
	}

	public ChannelData getChannelData()
	{
		return channelData;
	}

	/**
	 * Failures in preference reading, component setup or listener registration are logged rather
	 * than thrown, which can leave a partly built panel.
	 */
	public AssignedChannelsEditorPanel()
	{
		try
		{
			multiTableSupport = Lib.getUserAttributeStringTruthValue(
					"ui.preferences", "multi.table.support", false);
			jbInit();
			addJmEditorEventListener(this);
			// The hooked field initializer has already run, so hooked is false here and
			// construction registers the panel with ConfigurationContext; unhookListeners undoes
			// that.
			if (!hooked)
				hookListeners();
		}
		catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem(
					"AssignedChannelsEditorPanel.AssignedChannelsEditorPanel",
					e);
		}
	}

	/**
	 * True while this panel is registered as a global editor event listener.
	 */
	boolean hooked = false;

	public void hookListeners()
	{
		ConfigurationContext.registerJmEditorEventListener(this);
		hooked = true;
	}

	public void unhookListeners()
	{
		ConfigurationContext.deRegisterJmEditorEventListener(this);
		hooked = false;
	}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout2);

		jPanel1.setOpaque(false);

		Vector tableColumns = new Vector();

		Vector attributes = new Vector();

		tableColumns.addElement(new ColumnData("Name", 100, JLabel.LEFT,
				false));
		tableColumns.addElement(new ColumnData("Description", 100,
				JLabel.LEFT, false));

		tableColumns.trimToSize();
		attributes.trimToSize();

		// The three buttons share a 28x28 icon-only style; edit and delete start disabled, and
		// delete also starts hidden.
		addButton.setMaximumSize(new Dimension(28, 28));
		addButton.setMinimumSize(new Dimension(28, 28));
		addButton.setOpaque(false);
		addButton.setPreferredSize(new Dimension(28, 28));

		addButton.setToolTipText("Add Channel");
		addButton.setFocusPainted(false);
		addButton.setIcon(addImage);
		addButton.setMargin(new Insets(0, 0, 0, 0));
		addButton.setText("");
		// Only the add button gets an action listener here, routed through the adapter class.
		addButton
				.addActionListener(new AssignedChannelsEditorPanel_addButton_actionAdapter(
						this));

		addButton.setBorderPainted(false);
		addButton.addMouseListener(ConfigurationContext.getMenuProvider()
				.getButtonMouseAdapter());

		editButton.setEnabled(false);
		editButton.setMaximumSize(new Dimension(28, 28));
		editButton.setMinimumSize(new Dimension(28, 28));
		editButton.setOpaque(false);
		editButton.setPreferredSize(new Dimension(28, 28));

		editButton.setToolTipText("Edit Channel");
		editButton.setFocusPainted(false);
		editButton.setHorizontalTextPosition(SwingConstants.CENTER);
		editButton.setIcon(editImage);
		editButton.setMargin(new Insets(0, 0, 0, 0));
		editButton.setText("");

		editButton.setBorderPainted(false);

		deleteButton.setEnabled(false);
		deleteButton.setMaximumSize(new Dimension(28, 28));
		deleteButton.setMinimumSize(new Dimension(28, 28));
		deleteButton.setOpaque(false);
		deleteButton.setPreferredSize(new Dimension(28, 28));

		deleteButton.setToolTipText("Delete Channel");
		deleteButton.setFocusPainted(false);
		deleteButton.setIcon(delImage);
		deleteButton.setVisible(false);
		deleteButton.setMargin(new Insets(0, 0, 0, 0));
		deleteButton.setText("");

		deleteButton.setBorderPainted(false);
		deleteButton.addMouseListener(ConfigurationContext.getMenuProvider()
				.getButtonMouseAdapter());

		jToolBar1.setOpaque(false);
		jToolBar1.setFloatable(false);

		jToolBar1.add(addButton, null);
		jToolBar1.add(editButton, null);
		jToolBar1.add(deleteButton, null);

		// Registering the toolbar with the superclass makes it the one offered to containers that
		// uplink toolbars.
		setUplinkToolBar(jToolBar1);

		setFillDirection(32);

		setShaded(true);
		setOpaque(true);

		jPanel1.setSourceListName("Available Channels");
		jPanel1.setDestinationListName("Assigned Channels");

		add(jPanel1, BorderLayout.CENTER);
	}

	public void download()
	{}

	/**
	 * Row layout is name, description, then the item itself after the two displayed column values.
	 */
	private Vector createDataRow(ChannelItem item)
	{
		Vector tmp = new Vector(3, 1);

		tmp.addElement(item.getChannelName());
		tmp.addElement(item.getDescription());
		tmp.addElement(item);
		return tmp;
	}

	/**
	 * If the id cannot be obtained, the trace is printed and the editor still opens for an item
	 * without an assigned id.
	 */
	void addButton_actionPerformed(ActionEvent e)
	{
		ChannelItem nci = new ChannelItem();

		try
		{

			nci.setChannelId(channelData.getNewUniqueId());

		}
		catch (Exception s_e)
		{
			s_e.printStackTrace();
		}
		addChannel(nci);
	}

	void addChannel(ChannelItem channeli)
	{
		addChannel(channeli, false);
	}

	/**
	 * The editor is marked as creating a new object and reports to this panel, so its events reach
	 * editorEventFired; blocking only changes the display flag passed to showTheUser.
	 */
	void addChannel(ChannelItem channeli, boolean blocking)
	{
		ChannelEditorPanel ed_a = new ChannelEditorPanel(getChannelData(), os
				.getMetaData());
		ed_a.setEditingExistingObject(false);
		ed_a.setOS(getOS());

		ed_a.addJmEditorEventListener(this);
		ed_a.configureObject(channeli);
		ConfigurationContext.showTheUser(ed_a, "New Channel",
				blocking ? 16 : 8, true);
	}

	/**
	 * A null item is ignored; otherwise the editor is marked as editing an existing object and
	 * shown with the non-blocking flag.
	 */
	private void editChannel(ChannelItem channeli)
	{
		if (channeli == null)
			return;
		ChannelEditorPanel ed_a = new ChannelEditorPanel(getChannelData(), os
				.getMetaData());
		ed_a.setOS(getOS());
		ed_a.setEditingExistingObject(true);

		ed_a.addJmEditorEventListener(this);
		ed_a.configureObject(channeli);
		ConfigurationContext.showTheUser(ed_a, "Edit Channel", 8, true);
	}

	private void editChannel(JmDraggableNode user_node)
	{
		if (user_node == null)
			return;
		// The node is tagged as a channel before its user object is read; any user object other
		// than a ChannelItem is ignored.
		user_node.objectType = "Channel";
		Object obj = user_node.getUserObject();
		if (obj instanceof ChannelItem)
		{
			ChannelItem _channeli = (ChannelItem) obj;
			editChannel(_channeli);
		}
	}

	public void editorEventFired(JmEditorEvent evt)
	{
		try
		{
			// Ids 20, 128 and 131 are handled before any payload check, and each is gated by
			// clearToHandleVisibleEditorEvents; 128 sends nothing.
			switch (evt.id)
			{
			case 20:
			{
				if (!clearToHandleVisibleEditorEvents())
					return;
				sendUpdatedMessage();
			}
				return;
			case 128:
			{
				if (!clearToHandleVisibleEditorEvents())
					return;
			}
				return;
			case 131:
			{
				if (!clearToHandleVisibleEditorEvents())
					return;
				sendUpdatedMessage();
			}
				return;

			default:
				// All other ids need a non-empty TransferVector whose first element is a
				// ChannelItem; anything else is dropped silently.
				if (!(evt.arg instanceof TransferVector))
					return;
				TransferVector elements = (TransferVector) evt.arg;
				if (elements.size() == 0)
					return;
				if (!(elements.get(0) instanceof ChannelItem))
					return;
				ChannelItem source = null;
				switch (evt.id)
				{
				// For ids 1, 2 and 4 every element is cast to ChannelItem, so a later non-channel
				// element throws ClassCastException, which is caught and logged below.
				case 1:
				{
					for (Iterator e = elements.iterator(); e.hasNext();)
					{
						source = (ChannelItem) e.next();

					}
					break;
				}

				case 2:
				{
					for (Iterator e = elements.iterator(); e.hasNext();)
					{
						source = (ChannelItem) e.next();

					}
					break;
				}

				case 4:
				{
					for (Iterator e = elements.iterator(); e.hasNext();)
					{
						source = (ChannelItem) e.next();

					}
					break;
				}

				case 8:
					return;

				case 130:
				{
					if (!clearToHandleVisibleEditorEvents())
						return;
					break;
				}

				// An unrecognized id with a valid channel payload triggers download instead of an
				// update message.
				default:
					download();
					return;
				}
				// Reached only from ids 1, 2, 4 and a cleared 130; for example, id 2 with two
				// channel items casts both and then sends one update.
				sendUpdatedMessage();
			}
			return;
		}
		catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem(
					"AssignedChannelsEditorPanel.editorEventFired", e);
		}
	}

	public String getTabLabel()
	{
		return "Classes";
	}

	/**
	 * Dropping the data objects means the next configureObject rebuilds them through createOSData.
	 */
	public boolean reconnect()
	{
		channelData = null;
		convData = null;
		return true;
	}

	/**
	 * Uses the current object server node from ConfigurationContext, not the OS given to
	 * configureObject. A missing connection or an SQL error shows a dialog, other exceptions are
	 * logged, and every failure returns false with channelData left unchanged.
	 */
	private boolean createOSData()
	{
		try
		{
			BasicOS bos = ConfigurationContext.getCurrentObjectServerNode();

			ObjectServerConnect osc = bos.getObjectServerConnect();
			Connection connection = bos.getConnection();

			if (connection == null)
			{
				DBInteractor.showFailedToConnect("GroupsPanel");
				return false;
			}

			channelData = new ChannelData(osc, connection);

			return true;
		}
		catch (SQLException sql_ex)
		{

			DBInteractor.showSQLError(
					"Failed to get classes information from the ObjectServer:",
					"GroupsPanel", sql_ex);
		}
		catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem(
					"AssignedChannelsEditorPanel.createOSData", e);
		}
		return false;
	}

	void deleteButton_actionPerformed(ActionEvent e)
	{

	}

	void classesTable_mousePressed(MouseEvent e)
	{
		syncButtons();
	}

	void classesTable_mouseReleased(MouseEvent e)
	{
		syncButtons();
	}

	public void resync()
	{
		syncButtons();
	}

	/**
	 * nrows starts at 0 here, so the first branch runs and both edit and delete end up disabled.
	 */
	public void syncButtons()
	{
		int nrows = 0;

		if (nrows == 0)
		{
			deleteButton.setEnabled(false);
			editButton.setEnabled(false);
		}
		else if (nrows == 1)
		{
			deleteButton.setEnabled(true);
			editButton.setEnabled(true);
		}
		else if (nrows > 1)
		{
			deleteButton.setEnabled(true);
			editButton.setEnabled(false);
		}
	}

	void classesTable_keyReleased(KeyEvent e)
	{
		// Arrow-key moves change the selection.
		if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)
		{
			syncButtons();
		}
	}

	/**
	 * Runs the panel in a bare frame without configureObject, so no OS or channel data is loaded.
	 */
	public static void main(String[] args)
	{
		try
		{
			AssignedChannelsEditorPanel chanPanel = new AssignedChannelsEditorPanel();
			chanPanel.download();
			JFrame jfr = new JFrame();
			jfr.getContentPane().add(chanPanel);
			jfr.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
