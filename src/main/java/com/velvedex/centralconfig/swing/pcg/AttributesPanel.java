/*
 * A panel titled "Attributes" that shows one scrollable tab per EditorGroups entry. Each tab lays
 * out its editors as GridBag rows: label in column 0, editor in column 1, and a "..." button in
 * column 2 for dialog-based editors. install prepares three shared constraint objects before any
 * row is added, and after that the rows differ only in gridy. setAllChildrenEnabled later walks
 * the same tab structure to enable or disable every row component.
 */
package com.velvedex.centralconfig.swing.pcg;

import com.velvedex.centralconfig.services.Connection;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

class AttributesPanel extends JmPanel {
	private static final int Y_INSET = 3;

	private static final int X_INSET = 3;

	private Connection connection;

	private ObjectProxy objectProxy;

	private JTabbedPane jTabbedPane = new JTabbedPane();

	GridBagConstraints labelConstraints = new GridBagConstraints();

	GridBagConstraints editorConstraints = new GridBagConstraints();

	GridBagConstraints buttonConstraints = new GridBagConstraints();

	AttributesPanel(Connection connection, ObjectProxy objectProxy,
			EditorGroups editorGroupArray[]) {
		setTabLabel("Attributes");

		// install must run before anything is added, because every row reuses its constraints; if
		// it returns false the whole JVM exits with status 12345.
		if (!install())
			System.exit(12345);

		this.connection = connection;
		this.objectProxy = objectProxy;
		setLayout(new BorderLayout());
		// "Center" is the value of BorderLayout.CENTER, so the tabs fill the panel.
		add(jTabbedPane, "Center");
		for (int i = 0; i < editorGroupArray.length; i++) {
			String name = editorGroupArray[i].getName();

			JPanel tabPanel = new JPanel();
			JScrollPane scrollPane = new JScrollPane(tabPanel);

			tabPanel.setLayout(new GridBagLayout());

			GroupedAttributeEditor editors[] = editorGroupArray[i]
					.getEditors();

			for (int j = 0; j < editors.length; j++) {
				GroupedAttributeEditor editor = editors[j];
				JComponent label = editor.getLabel();
				AttributeEditor attributeEditor = editor.getEditor();
				// Only editors that are Components are placed. The row index is the editor's
				// position j, so a skipped editor leaves its row empty.
				if (attributeEditor instanceof Component) {
					// The same constraint objects can be reused because GridBagLayout copies the
					// constraints when each component is added.
					labelConstraints.gridy = j;
					editorConstraints.gridy = j;
					buttonConstraints.gridy = j;
					if (label != null)
						tabPanel.add(label, labelConstraints);

					tabPanel.add((Component) attributeEditor,
							editorConstraints);

					if (attributeEditor instanceof DialogOnlyPanel)
						tabPanel
								.add(
										new LaunchDialogButton(
												(DialogOnlyPanel) attributeEditor),
										buttonConstraints);

				}
			}

			jTabbedPane.addTab(name, scrollPane);
		}

	}

	/**
	 * Column 0 holds a right-aligned label. Column 1 holds an editor that fills its cell and takes
	 * all extra width. Column 2 holds a left-aligned button that ends the row. A weighty of 1 on
	 * each makes rows share extra height evenly. Returns true unless an assignment throws.
	 */
	public boolean install() {
		try {
			labelConstraints.anchor = GridBagConstraints.EAST;
			labelConstraints.insets = new Insets(3, 3, 3, 3);
			labelConstraints.weighty = 1.0D;

			labelConstraints.gridx = 0;

			editorConstraints.fill = GridBagConstraints.BOTH;
			editorConstraints.insets = new Insets(3, 3, 3, 3);
			editorConstraints.weightx = 1.0D;
			editorConstraints.weighty = 1.0D;

			editorConstraints.gridx = 1;

			buttonConstraints.anchor = GridBagConstraints.WEST;
			buttonConstraints.gridwidth = GridBagConstraints.REMAINDER;
			buttonConstraints.insets = new Insets(3, 0, 3, 3);
			buttonConstraints.weighty = 1.0D;

			buttonConstraints.gridx = 2;

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Toggles the direct children of each tab's scrolled panel.
	 */
	public void setAllChildrenEnabled(boolean state) {
		for (int i = 0; i < jTabbedPane.getTabCount(); i++) {
			// Each tab must be a JScrollPane whose view is the GridBag panel built in the
			// constructor; any other kind of tab would fail this cast.
			Container editorContainer = (Container) ((JScrollPane) jTabbedPane
					.getComponentAt(i)).getViewport().getView();

			Component components[] = editorContainer.getComponents();

			for (int j = 0; j < components.length; j++)
				components[j].setEnabled(state);

		}

	}
}
