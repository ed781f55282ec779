/*
 * Shows classes as a table beneath a toolbar of New, Edit and Delete buttons. configureObject
 * reads rows from a Hashtable's RESULTS_VECTOR entry and places a new JmTable in the centre panel.
 * As an MDIUplink, the panel can hand its toolbar to a host toolbar through uplinkToolBar and take
 * it back in deactivate, hiding its own top panel each time. The linkingActivated flag backs the
 * on, off and uplinking calls.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class V3xClassesPanel extends DefaultEditor implements MDIUplink
{

	JmShadedPanel jPanel1 = new JmShadedPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JmShadedPanel jPanel2 = new JmShadedPanel();
	JToolBar jToolBar1 = new JToolBar();
	JButton newClassButton = new JButton();
	JButton editClassButton = new JButton();
	JButton deleteClassButton = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Read by isOn and isUplinking and written by setOn, setOff and setUplinking; it starts true.
	 */
	boolean linkingActivated = true;

	public V3xClassesPanel()
	{
		// The icon and tab label are set only after jbInit succeeds, because any exception skips
		// them and is printed.
		try
		{
			jbInit();
			setTabIcon(IconLib.getImageIcon("resources/hc_classes.jpg"));
			setTabLabel("Classes");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Each RESULTS_VECTOR entry is a String array: element 1 is parsed as an Integer and passed
	 * with element 0 to Lib.insertObject. For example, the row {"Order", "12"} gives 12 and
	 * "Order". A non-numeric element 1 throws NumberFormatException out of this method. An empty
	 * vector produces a table with only the two columns.
	 */
	public boolean configureObject(Object object)
	{
		Vector resultsVector = (Vector) ((Hashtable) object).get("RESULTS_VECTOR");
		Vector columnVector = new Vector(2, 1);
		Vector data = new Vector(2, 1);

		columnVector.addElement(new ColumnData("Identifier", 40, SwingConstants.CENTER, false));
		columnVector.addElement(new ColumnData("Class", 100, SwingConstants.LEADING, false));

		columnVector.trimToSize();
		for (int j = 0; j <= resultsVector.size() - 1; j++)
		{
			String[] row = (String[]) resultsVector.elementAt(j);
			Lib.insertObject(data, new Integer(row[1]), row[0]);
		}

		JmTable jmTab = new JmTable("Classes", columnVector, data);

		// BorderLayout treats the null constraint as the centre position.
		jPanel2.add(jmTab, null);
		return true;
	}

	public boolean configureObject(JmDraggableNode dn)
	{
		return configureObject(dn.getUserObject());
	}

	/**
	 * Reverses uplinkToolBar. The toolbar's current parent is saved first, because adding
	 * jToolBar1 to jPanel1 removes it from that parent, which is then revalidated so the host lays
	 * out without it.
	 */
	public void deactivate()
	{
		JComponent parent = (JComponent) jToolBar1.getParent();
		parent.invalidate();
		jPanel1.add(jToolBar1, BorderLayout.BEFORE_LINE_BEGINS);
		jPanel1.setVisible(false);
		parent.revalidate();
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

	public void setUplinking(boolean linkingActivated)
	{
		this.linkingActivated = linkingActivated;
	}

	public void uplinkHelp()
	{
	}

	/**
	 * Moving jToolBar1 into the host bar takes it out of jPanel1, so the now-empty top panel is
	 * hidden. The host's parent is invalidated before the move and validated after it, so the new
	 * buttons get laid out.
	 */
	public void uplinkToolBar(JToolBar bar)
	{
		bar.getParent().invalidate();
		bar.add(jToolBar1);
		bar.getParent().validate();
		jPanel1.setVisible(false);
	}

	public void uplinkMenus(JMenuBar bar)
	{
	}

	public boolean isUplinking()
	{
		return linkingActivated;
	}

	public boolean isViewable()
	{
		return true;
	}

	public String getViewabilityMessage()
	{
		return "Doh !";
	}

	/**
	 * Each button's anonymous listener forwards to its matching *_actionPerformed method. The
	 * toolbar starts inside jPanel1 at the top, and jPanel2 in the centre receives the tables from
	 * configureObject.
	 */
	private void jbInit() throws Exception
	{
		setLayout(borderLayout1);

		jPanel1.setFillDirection(JmShadedPanel.DOWN_TO_TOP);
		jPanel1.setShaded(false);
		jPanel1.setSolidFill(true);
		jPanel1.setOpaque(false);

		newClassButton.setText("New");
		newClassButton.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				newClassButton_actionPerformed(e);
			}
		});

		editClassButton.setText("Edit");
		editClassButton.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				editClassButton_actionPerformed(e);
			}
		});

		deleteClassButton.setText("Delete");
		deleteClassButton.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				deleteClassButton_actionPerformed(e);
			}
		});

		jToolBar1.setOpaque(false);

		jPanel2.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
		jPanel2.setShaded(false);
		jPanel2.setSolidFill(true);
		jPanel2.setLayout(borderLayout2);

		setShaded(false);
		add(jPanel1, BorderLayout.NORTH);
		add(jPanel2, BorderLayout.CENTER);
		jPanel1.add(jToolBar1, null);
		jToolBar1.add(newClassButton, null);
		jToolBar1.add(editClassButton, null);
		jToolBar1.add(deleteClassButton, null);
	}

	void newClassButton_actionPerformed(ActionEvent e)
	{
	}

	void editClassButton_actionPerformed(ActionEvent e)
	{
	}

	void deleteClassButton_actionPerformed(ActionEvent e)
	{
	}
}
