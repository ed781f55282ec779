package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.HelpTextManager;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class JmTaskList extends JmPanel implements Serializable {
	/**
	 * Shared by every task list: the key is the task list, the value is its context. setContext
	 * and addNotify add entries, and removeNotify removes them. Hashtable rejects null values, so
	 * setContext(null) throws NullPointerException.
	 */
	static Hashtable contextGrouping = new Hashtable();

	/**
	 * Field initializers run before the constructor body, so jbInit and setExpanded can already
	 * use these icons.
	 */
	ImageIcon smallIcon = JmUtils.loadImageIcon("plaf/images/redclose1.gif");
	ImageIcon collapsedIcon = JmUtils
			.loadImageIcon("plaf/images/wabb3.gif");

	ImageIcon expandedIcon = JmUtils
			.loadImageIcon("plaf/images/wabc3.gif");

	Color b_bgdc = new Color(32, 134, 185);
	Color b_bgdc2 = new Color(4, 105, 157);
	Color g_bgdc = new Color(225, 226, 226);
	Color g_bgd2 = new Color(206, 210, 213);
	private String helpSubject;
	private String helpText;
	private boolean expanded = false;
	JmShadedPanel holder = new JmShadedPanel();
	JmShadedPanel topPanel = null;
	private boolean switchable = true;
	private boolean headerMouseSensitive = false;
	private boolean initialToggleState = true;
	private boolean radioStyleLogic = true;
	private JComponent context = null;
	private HelpTextManager manager = null;
	private boolean antiAliased;
	private boolean subTask = false;
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	private JmTaskList superTask;
	JButton actuator = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel realSmallLabel = new JLabel();
	JPanel jPanel1 = new JPanel();
	Border border1;
	Border border2;
	BorderLayout borderLayout3 = new BorderLayout();
	/**
	 * This is transient, so listeners are not serialized. After reading, it is null until
	 * addActionListener is called again.
	 */
	private transient Vector actionListeners;
	BorderLayout borderLayout4 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JmShadedPanel corePanel = new JmShadedPanel();
	JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
	private boolean autoExpansionFill = false;

	public ImageIcon getRealSmallImage() {
		return (ImageIcon) realSmallLabel.getIcon();
	}

	/**
	 * The manager is set before jbInit, so labels added while building already reach it. Errors in
	 * jbInit are only printed, which can leave the list partly built.
	 */
	public JmTaskList(HelpTextManager manager) {
		super();

		setManager(manager);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor for the JmTaskList object
	 */
	public JmTaskList() {
		super();

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The main program for the JmTaskList class
	 * 
	 * @param args
	 *            The command line arguments
	 */
	public static void main(String[] args) {
		new JmTaskList();
	}

	/**
	 * Sets the helpSubject attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new helpSubject value
	 */
	public void setHelpSubject(String value) {
		// The subject is also shown as the header title.
		helpSubject = value;

		jLabel1.setText(value);
	}

	/**
	 * Gets the helpSubject attribute of the JmTaskList object
	 * 
	 * @return The helpSubject value
	 */
	public String getHelpSubject() {
		return helpSubject;
	}

	/**
	 * Sets the helpText attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new helpText value
	 */
	public void setHelpText(String value) {
		helpText = value;
	}

	/**
	 * Gets the helpText attribute of the JmTaskList object
	 * 
	 * @return The helpText value
	 */
	public String getHelpText() {
		return helpText;
	}

	/**
	 * Sets the expanded attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new expanded value
	 */
	public void setExpanded(boolean value) {
		// The flag is set before the try, so if a later step throws, expanded keeps the new value
		// while colours, icon or visibility may still show the old state. The error is only
		// printed.
		expanded = value;

		try {
			if (expanded) {
				topPanel.setLeftColor(b_bgdc);
				topPanel.setRightColor(b_bgdc2);
				topPanel.setBorder(border1);

				actuator.setIcon(expandedIcon);

				jLabel1.setForeground(Color.white);
			} else {
				topPanel.setLeftColor(g_bgdc);
				topPanel.setRightColor(g_bgd2);
				actuator.setIcon(collapsedIcon);
				jLabel1.setForeground(Color.black);

				topPanel.setBorder(border2);
			}

			holder.setVisible(expanded);

			resyncShape();

			if (expanded) {
				// Only expanding changes the active editor. Collapsing leaves it as it is.
				DefaultEditor de = Lib.getDefaultEditor(this);

				if (de != null) {
					// The active editor is cleared before it is set, so setActive(de) always comes
					// after a switch away, even when de was already active.
					MdiUplinkManager.getInstance().setActive(null);

					MdiUplinkManager.getInstance().setActive(de);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the expanded attribute of the JmTaskList object
	 * 
	 * @return The expanded value
	 */
	public boolean isExpanded() {
		return expanded;
	}

	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
	}

	/**
	 * Only default fields are restored. A read list has no listeners and is not in contextGrouping
	 * until it is displayed or setContext is called again.
	 */
	private void readObject(ObjectInputStream s) throws ClassNotFoundException,
			IOException {
		s.defaultReadObject();
	}

	/**
	 * Tells whether the component belongs to this task list's own frame
	 * (holder or header) rather than to its content.
	 * 
	 * @param cmp
	 *            The component to check
	 * @return true for the holder or the header panel
	 */
	public boolean internalComponent(Component cmp) {
		// This query has a side effect: every JmActionLabel checked here goes to the manager's
		// manageText, whether or not it is finally added. A null cmp throws NullPointerException.
		if (cmp.equals(holder) || cmp.equals(topPanel)) {
			return true;
		} else {
			if (cmp instanceof JmActionLabel) {
				if (manager != null) {
					manager.manageText((JmActionLabel) cmp);
				}
			}

			return false;
		}
	}

	/**
	 * Only the holder and the header go into this panel's own layout. Any other component goes to
	 * corePanel, and its constraints and index are ignored.
	 */
	public Component add(Component c) {
		if (internalComponent(c)) {
			super.add(c);
		} else {
			addComponent(c);
		}

		return c;
	}

	public Component add(String s, Component c) {
		if (internalComponent(c)) {
			super.add(s, c);
		} else {
			addComponent(c);
		}

		return c;
	}

	public Component add(Component comp, int index) {
		if (internalComponent(comp)) {
			super.add(comp, index);
		} else {
			addComponent(comp);
		}

		return comp;
	}

	public void add(Component arg1, Object arg2) {
		if (internalComponent(arg1)) {
			super.add(arg1, arg2);
		} else {
			addComponent(arg1);
		}
	}

	public void add(Component arg1, Object arg2, int arg3) {
		if (internalComponent(arg1)) {
			super.add(arg1, arg2, arg3);
		} else {
			addComponent(arg1);
		}
	}

	/**
	 * Adds a component to the content panel
	 * 
	 * @param cmp
	 *            The component to add
	 */
	public void addComponent(Component cmp) {
		corePanel.add(cmp);

		setVisibility();
	}

	/**
	 * Sets the visible attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new visible value
	 */
	public void setVisible(boolean value) {
		setVisibility();

		super.setVisible(value);
	}

	// Currently does nothing.
	private void setVisibility() {
	}

	/**
	 * Removes a component from the content panel
	 * 
	 * @param cmp
	 *            The component to remove
	 */
	public void removeComponent(Component cmp) {
		// Unlike addComponent, this does not call setVisibility.
		corePanel.remove(cmp);
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// A copy is returned, so callers can change it without touching the size held by the
		// parent class.
		return new Dimension(d);
	}

	private void jbInit() throws Exception {
		topPanel = new JmShadedPanel(JmUtils.getTaskBarTexture());

		topPanel.setTaskFill(true);

		border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
				Color.black, new Color(51, 153, 204),
				new Color(0, 0, 51), new Color(4, 105, 157));
		border2 = BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(
				221, 224, 227), new Color(225, 226, 226), new Color(
				153, 153, 153), new Color(206, 210, 213));
		actuator.setBorder(null);
		actuator.setMaximumSize(new Dimension(20, 20));
		actuator.setMinimumSize(new Dimension(20, 20));
		actuator.setOpaque(false);
		actuator.setPreferredSize(new Dimension(20, 20));
		actuator.setRequestFocusEnabled(false);
		actuator.setBorderPainted(false);
		actuator.setContentAreaFilled(false);
		actuator.setFocusPainted(false);
		actuator.setHorizontalTextPosition(SwingConstants.CENTER);
		actuator.setIcon(expandedIcon);
		actuator.setMargin(new Insets(1, 1, 1, 1));
		actuator.setPressedIcon(null);
		actuator.setRolloverEnabled(false);
		actuator.setRolloverSelectedIcon(expandedIcon);
		topPanel.setLayout(borderLayout2);
		topPanel.setTabLabel("Change me");
		topPanel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				topPanel_mouseClicked(e);
			}
		});
		topPanel.setFillDirection(SwingConstants.HORIZONTAL);
		topPanel.setLeftColor(new Color(32, 134, 185));
		topPanel.setRightColor(new Color(4, 105, 157));
		topPanel.setRounded(false);
		topPanel.setShaded(true);
		topPanel.setSolidFill(true);
		topPanel.setBorder(border1);
		topPanel.setMinimumSize(new Dimension(122, 19));
		topPanel.setOpaque(false);
		topPanel.setPreferredSize(new Dimension(122, 19));
		topPanel.setRequestFocusEnabled(true);
		this.setEnabled(true);
		this.setBorder(null);
		this.setMinimumSize(new Dimension(48, 48));
		this.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentHidden(ComponentEvent e) {
				this_componentHidden(e);
			}
		});
		this.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
		});
		borderLayout2.setVgap(2);
		holder.setFillDirection(JmShadedPanel.LEFT_RIGHT);
		holder.setRounded(true);
		holder.setShaded(true);
		holder.setSolidFill(false);
		holder.setBorder(null);
		actuator.setText(" ");
		actuator.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				actuator_mouseEntered(e);
			}

			public void mouseExited(MouseEvent e) {
				actuator_mouseExited(e);
			}

			public void mouseClicked(MouseEvent e) {
				actuator_mouseClicked(e);
			}
		});
		jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
		jLabel1.setForeground(Color.white);
		jLabel1.setText("Change me");
		jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jLabel1_mouseClicked(e);
			}
		});
		realSmallLabel.setMaximumSize(new Dimension(20, 20));
		realSmallLabel.setMinimumSize(new Dimension(20, 20));

		realSmallLabel.setPreferredSize(new java.awt.Dimension(20, 20));

		realSmallLabel.setIcon(smallIcon);
		realSmallLabel.setText("");
		realSmallLabel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				realSmallLabel_mouseClicked(e);
			}
		});
		// 32767 is Short.MAX_VALUE: the width may grow freely while the height stays at 22.
		jPanel1.setMaximumSize(new Dimension(32767, 22));
		jPanel1.setMinimumSize(new Dimension(40, 22));
		jPanel1.setOpaque(false);

		jPanel1.setPreferredSize(new Dimension(40, 22));
		jPanel1.setLayout(borderLayout3);
		corePanel.setFillDirection(SwingConstants.HORIZONTAL);

		corePanel.setLeftColor(SystemColor.infoText);
		corePanel.setShaded(false);
		corePanel.setSolidFill(true);
		corePanel.setBackground(new Color(239, 239, 239));
		corePanel.setLayout(verticalFlowLayout1);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		topPanel.add(jLabel1, BorderLayout.CENTER);
		topPanel.add(jPanel1, BorderLayout.WEST);
		jPanel1.add(actuator, BorderLayout.WEST);
		jPanel1.add(realSmallLabel, BorderLayout.EAST);
		this.setLayout(borderLayout1);
		this.add(holder, BorderLayout.CENTER);
		holder.setLayout(borderLayout4);
		holder.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(corePanel, null);
		// This needs topPanel, created at the top of this method, and the icons and borders set
		// above, or setExpanded would act on null or unstyled parts. The header is added only
		// after the first expand or collapse.
		setExpanded(initialToggleState);
		this.add(topPanel, BorderLayout.PAGE_START);
	}

	/**
	 * Sets the realSmallImage attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new realSmallImage value
	 */
	public void setRealSmallImage(ImageIcon value) {
		realSmallLabel.setIcon(value);
	}

	/**
	 * Toggles this task list, collapsing the other task lists that share its
	 * context, and notifies the action listeners.
	 * 
	 * @param evt
	 *            The mouse event
	 */
	void actuator_mouseClicked(MouseEvent evt) {
		// If switchable is false, a click does nothing at all: no toggle and no event. Without
		// radio-style logic, other lists are not collapsed. Clicks on the label, the small icon
		// and the header panel also come through here.
		if (switchable) {
			Enumeration e = contextGrouping.keys();

			while (radioStyleLogic && e.hasMoreElements()) {
				JmTaskList element = (JmTaskList) e.nextElement();

				// Only lists that called setContext are keys, so their context is never null. If
				// this list has no context, equals(null) is false and no other list is collapsed.
				if (!element.equals(this) && element.getContext().equals(getContext())) {
					element.setExpanded(false);
				}
			}

			setExpanded(!expanded);

			// The action command is the new state as text, "true" or "false", and the event id is
			// 0.
			fireActionPerformed(new ActionEvent(this, 0,
					expanded + ""));
		}
	}

	/**
	 * Sets the switchable attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new switchable value
	 */
	public void setSwitchable(boolean value) {
		// A list that cannot be switched also ignores clicks on its label and header, not only the
		// hidden button.
		switchable = value;

		// remove component from view
		actuator.setVisible(switchable);
	}

	/**
	 * Gets the switchable attribute of the JmTaskList object
	 * 
	 * @return The switchable value
	 */
	public boolean isSwitchable() {
		return switchable;
	}

	/**
	 * Sets the initialToggleState attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new initialToggleState value
	 */
	public void setInitialToggleState(boolean value) {
		initialToggleState = value;
		// Setting the initial state also applies it now, not only at build time.
		setExpanded(initialToggleState);
	}

	/**
	 * Gets the initialToggleState attribute of the JmTaskList object
	 * 
	 * @return The initialToggleState value
	 */
	public boolean isInitialToggleState() {
		return initialToggleState;
	}

	/**
	 * Sets the context attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new context value
	 */
	public void setContext(JComponent value) {
		context = value;

		contextGrouping.put(this, context);
	}

	public void addNotify() {
		super.addNotify();

		if (context != null) {
			contextGrouping.put(this, context);
		}
	}

	public void removeNotify() {
		contextGrouping.remove(this);

		super.removeNotify();
	}

	/**
	 * Gets the context attribute of the JmTaskList object
	 * 
	 * @return The context value
	 */
	public JComponent getContext() {
		return context;
	}

	/**
	 * Sets the manager attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new manager value
	 */
	public void setManager(HelpTextManager value) {
		manager = value;
	}

	/**
	 * Gets the manager attribute of the JmTaskList object
	 * 
	 * @return The manager value
	 */
	public HelpTextManager getManager() {
		return manager;
	}

	/**
	 * The application frame is invalidated first and validated last, so the nearer relayout below
	 * happens inside one frame-wide validation.
	 */
	void resyncShape() {
		ConfigurationContext.getApplicationFrame().invalidate();

		// A sub task lives inside another task list, so the container around its super task is
		// laid out again. Nothing is done when there is no super task or it has no parent.
		if (isSubTask()) {
			if (getSuperTask() != null
					&& getSuperTask().getParent() != null) {
				getSuperTask().getParent().invalidate();
				getSuperTask().getParent().validate();
				getSuperTask().getParent().repaint();
			}
		} else {
			if (getParent() != null) {
				getParent().invalidate();
				getParent().validate();
				getParent().repaint();
			}
		}

		ConfigurationContext.getApplicationFrame().validate();
	}

	/**
	 * Sets the antiAliased attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new antiAliased value
	 */
	public void setAntiAliased(boolean value) {
		antiAliased = value;
	}

	/**
	 * Gets the antiAliased attribute of the JmTaskList object
	 * 
	 * @return The antiAliased value
	 */
	public boolean isAntiAliased() {
		return antiAliased;
	}

	/**
	 * Sets the coreLeftColor attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new coreLeftColor value
	 */
	public void setCoreLeftColor(Color value) {
		corePanel.setLeftColor(value);
	}

	/**
	 * Gets the coreLeftColor attribute of the JmTaskList object
	 * 
	 * @return The coreLeftColor value
	 */
	public Color getCoreLeftColor() {
		return corePanel.getLeftColor();
	}

	/**
	 * Sets the coreRightColor attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new coreRightColor value
	 */
	public void setCoreRightColor(Color value) {
		corePanel.setRightColor(value);
	}

	/**
	 * Gets the coreRightColor attribute of the JmTaskList object
	 * 
	 * @return The coreRightColor value
	 */
	public Color getCoreRightColor() {
		return corePanel.getRightColor();
	}

	/**
	 * Gets the corePanel attribute of the JmTaskList object
	 * 
	 * @return The corePanel value
	 */
	public JPanel getCorePanel() {
		return corePanel;
	}

	void actuator_mousePressed(MouseEvent evt) {
	}

	/**
	 * Unlike a click on the header, this toggles without collapsing other lists in the same
	 * context and without notifying action listeners.
	 */
	void this_mousePressed(MouseEvent evt) {
		if (switchable && headerMouseSensitive) {
			setExpanded(!expanded);
		}
	}

	void this_componentHidden(ComponentEvent evt) {
		resyncShape();
	}

	void holder_componentHidden(ComponentEvent evt) {
		resyncShape();
	}

	void holder_componentShown(ComponentEvent evt) {
		resyncShape();
	}

	void corePanel_componentResized(ComponentEvent evt) {
		resyncShape();
	}

	void holder_componentResized(ComponentEvent evt) {
		resyncShape();
	}

	void actuator_mouseEntered(MouseEvent evt) {
		actuator.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		// With no help text, the tooltip is left as it was. Otherwise it reflects the state at
		// hover time: "Close ..." when expanded, "Open ..." when collapsed.
		String help = getHelpText();

		if (help != null) {
			if (expanded) {
				actuator.setToolTipText("Close " + help);
			} else {
				actuator.setToolTipText("Open " + help);
			}
		}
	}

	/**
	 * Sets the subTask attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new subTask value
	 */
	public void setSubTask(boolean value) {
		subTask = value;
	}

	/**
	 * Gets the subTask attribute of the JmTaskList object
	 * 
	 * @return The subTask value
	 */
	public boolean isSubTask() {
		return subTask;
	}

	void actuator_mouseExited(MouseEvent evt) {
		actuator.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Sets the superTask attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new superTask value
	 */
	public void setSuperTask(JmTaskList value) {
		superTask = value;
	}

	/**
	 * Gets the superTask attribute of the JmTaskList object
	 * 
	 * @return The superTask value
	 */
	public JmTaskList getSuperTask() {
		return superTask;
	}

	/**
	 * Gets the headerMouseSensitive attribute of the JmTaskList object
	 * 
	 * @return The headerMouseSensitive value
	 */
	public boolean isHeaderMouseSensitive() {
		return headerMouseSensitive;
	}

	/**
	 * Sets the headerMouseSensitive attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new headerMouseSensitive value
	 */
	public void setHeaderMouseSensitive(boolean value) {
		headerMouseSensitive = value;
	}

	/**
	 * Sets the radioStyleLogic attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new radioStyleLogic value
	 */
	public void setRadioStyleLogic(boolean value) {
		radioStyleLogic = value;
	}

	void jLabel1_mouseClicked(MouseEvent evt) {
		actuator_mouseClicked(evt);
	}

	void realSmallLabel_mouseClicked(MouseEvent evt) {
		actuator_mouseClicked(evt);
	}

	void topPanel_mouseClicked(MouseEvent evt) {
		actuator_mouseClicked(evt);
	}

	public synchronized void removeActionListener(ActionListener l) {
		if (actionListeners != null && actionListeners.contains(l)) {
			Vector v = (Vector) actionListeners.clone();
			v.removeElement(l);
			actionListeners = v;
		}
	}

	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
	}

	public void setInternals(int weightx) {
	}

	/**
	 * Copy-on-write: the vector is never changed in place, only replaced. A listener that is
	 * already present is not added again.
	 */
	public synchronized void addActionListener(ActionListener l) {
		Vector v = actionListeners == null ? new Vector(2)
				: (Vector) actionListeners.clone();

		if (!v.contains(l)) {
			v.addElement(l);
			actionListeners = v;
		}
	}

	/**
	 * This reads the current vector without the lock and loops over that snapshot. Listeners added
	 * or removed during dispatch do not change this round.
	 */
	protected void fireActionPerformed(ActionEvent e) {
		if (actionListeners != null) {
			Vector listeners = actionListeners;
			int count = listeners.size();

			for (int i = 0; i < count; i++) {
				((ActionListener) listeners.elementAt(i)).actionPerformed(e);
			}
		}
	}

	/**
	 * Gets the autoExpansionFill attribute of the JmTaskList object
	 * 
	 * @return The autoExpansionFill value
	 */
	public boolean isAutoExpansionFill() {
		return autoExpansionFill;
	}

	/**
	 * Sets the autoExpansionFill attribute of the JmTaskList object
	 * 
	 * @param value
	 *            The new autoExpansionFill value
	 */
	public void setAutoExpansionFill(boolean value) {
		autoExpansionFill = value;
	}

	public JmShadedPanel getHolder() {
		return holder;
	}
}
