/*
 * Permissions editor with an absolutely positioned layout. It shows available roles and users on
 * two tabs, a list of applied roles, and a column of icon buttons. configureObject takes an
 * HttpCentralConfigClient, calls its four loaders, and then fills the roles and users lists. Each
 * list entry is one token of the '='-delimited first cell of each returned row.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.common.HttpCentralConfigClient;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class PermissionsPanel extends DefaultEditor {
	JPanel		 jPanel1	= new JPanel();

	JList		 rolesList	= new JList();
	JButton		 addSelected	= new JButton();
	JScrollPane	 jScrollPane3	= new JScrollPane();
	JScrollPane	 jScrollPane2	= new JScrollPane();
	JButton		 removeAll	= new JButton();
	JButton		 removeSelected = new JButton();
	JButton		 addAll		= new JButton();
	JButton		 newRole	= new JButton();
	JList		 appliedList	= new JList();
	BorderLayout	 borderLayout1	= new BorderLayout();

	ImageIcon	newImage	= IconLib.loadImageIcon	("resources/Add24.gif");
	ImageIcon	addImage	= IconLib.getImageIcon	("resources/add1.gif");
	ImageIcon	removeImage	= IconLib.getImageIcon	("resources/del1.gif");
	ImageIcon	removeAllImage	= IconLib.getImageIcon	("resources/delall.gif");
	ImageIcon	addAllImage	= IconLib.getImageIcon	("resources/addall.gif");

	JmLabel		 jLabel1	= new JmLabel();
	JmLabel		 jLabel2	= new JmLabel();
	JList		 usersList	= new JList();
	JScrollPane	 jScrollPane4	= new JScrollPane();
	JTabbedPane	 jTabbedPane1	= new JTabbedPane();
	JLabel		 jLabel3	= new JLabel();
	JPanel		 jPanel2	= new JPanel();

	/**
	 * v holds row vectors whose element 0 is a String. trimToSize makes the capacity equal the
	 * size, so the loop covers exactly the rows. If tokenizing "a=b" yields {"a", "b"}, a token of
	 * 1 keeps "b". A row with too few tokens throws ArrayIndexOutOfBoundsException. The caller's
	 * vector is trimmed in place.
	 */
	protected Vector getVectorElementsAt(int token, Vector v) {
		v.trimToSize();
		Vector   fel = new Vector(v.capacity());

		for (int i = 0; i < v.capacity(); i++) {
			String		line	=  (String) ((Vector) v.elementAt(i)).elementAt(0);
			String[]	tline	=  Lib.tokenize(line, "=");
			fel.addElement(tline[token]);
		}

		return fel;
	}

	/**
	 * obj must be an HttpCentralConfigClient, or the cast throws ClassCastException. The four
	 * getters are called only for their effect before the vectors are read, and hosts and groups
	 * are not shown. The method always returns true.
	 */
	public boolean configureObject(Object obj) {

		HttpCentralConfigClient d = (HttpCentralConfigClient) obj;

		d.getUsers();
		d.getRoles();
		d.getHosts();
		d.getGroups();

		Lib.updateListContents(rolesList,  getVectorElementsAt(1, d.getRolesVector()));
		Lib.updateListContents(usersList,  getVectorElementsAt(1, d.getUsersVector()));

		return true;
	}

	/**
	 * If building the layout fails, the stack trace is printed and the panel stays partly built.
	 */
	public PermissionsPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * jPanel1 has a null layout, so each of its children appears only with explicit bounds.
	 * jPanel2 keeps JPanel's default flow layout to stack the four 32 by 32 buttons inside its
	 * 57-pixel width.
	 */
	private void jbInit() throws Exception {
		jPanel1.setLayout(null);
		addSelected.setPreferredSize(new Dimension(32, 32));
		// What each button shows comes from its tooltip and icon, not its field name: addSelected
		// carries the add-all icon and tooltip, and addAll carries the add-selected ones.
		addSelected.setToolTipText("Add All Roles");
		addSelected.setIcon(addAllImage);
		removeAll.setPreferredSize(new Dimension(32, 32));
		removeAll.setToolTipText("Remove All Roles");
		removeAll.setIcon(removeAllImage);
		removeSelected.setPreferredSize(new Dimension(32, 32));
		removeSelected.setToolTipText("Remove Selected Role(s)");
		removeSelected.setIcon(removeImage);
		addAll.setPreferredSize(new Dimension(32, 32));
		addAll.setToolTipText("Add Selected Role(s)");
		addAll.setIcon(addImage);
		   newRole.setBounds(new Rectangle(112, 236, 32, 32));
		newRole.setPreferredSize(new Dimension(32, 32));
		newRole.setIcon(newImage);
		// The editor itself uses a BorderLayout, and jPanel1 fills its center.
		setLayout(borderLayout1);
		jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		jLabel1.setBounds(new Rectangle(6, 0, 152, 17));
		jLabel1.setText("Available :");
		jLabel2.setText("Applied Roles:");
		jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		jLabel2.setBounds(new Rectangle(226, 1, 152, 17));
		jTabbedPane1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		jTabbedPane1.setBounds(new Rectangle(6, 17, 147, 216));
		jScrollPane3.setBounds(new Rectangle(222, 38, 157, 195));
		jPanel2.setOpaque(false);
		jPanel2.setBounds(new Rectangle(157, 49, 57, 154));
		setOpaque(false);
		jPanel1.setOpaque(false);
		add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jScrollPane3, null);
		jPanel1.add(jTabbedPane1, null);
		// The roles and users lists sit in tabs titled "Roles" and "Users", and each list is
		// placed in its scroll pane's viewport below.
		jTabbedPane1.add(jScrollPane2, "Roles");
		jTabbedPane1.add(jScrollPane4, "Users");
		jPanel1.add(jLabel3, null);
		jPanel1.add(jPanel2, null);
		jPanel2.add(addSelected, null);
		jPanel2.add(removeAll, null);
		jPanel2.add(removeSelected, null);
		jPanel2.add(addAll, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(newRole, null);
		jScrollPane4.getViewport().add(usersList, null);
		jScrollPane2.getViewport().add(rolesList, null);
		jScrollPane3.getViewport().add(appliedList, null);
	}
}
