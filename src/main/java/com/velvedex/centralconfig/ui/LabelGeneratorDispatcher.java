/*
 * Picks a LabelGenerator for an object's context, usually a node's objectType, to supply its label
 * text, tooltip and icons. initialize creates the default generator and reads the resource bundle.
 * The bundle's generatorTypes list names the types, and each type's Class and Context keys
 * register a class name under a context in a static table. On first lookup a name is resolved to a
 * Class, instantiated through its no-argument constructor, and cached per context in a static
 * table shared by all dispatchers. Null, unregistered or failing contexts fall back to the default
 * generator, which is null until initialize has run.
 */
package com.velvedex.centralconfig.ui;

import com.velvedex.centralconfig.generators.DefaultLabelGenerator;
import com.velvedex.centralconfig.generators.LabelGenerator;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.jt.NcoServiceNode;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class LabelGeneratorDispatcher
{
	private ResourceBundle resources = null;

	DefaultLabelGenerator defaultLabelGenerator = null;

	private String resourceFilename = "com.velvedex.centralconfig.ui.LabelGeneratorDispatcher";

	/**
	 * Each value is either a class-name String or a resolved Class. getGeneratorForClass swaps the
	 * string for the Class on first use.
	 */
	private static Hashtable generators = new Hashtable();

	/**
	 * Static, so the generators listed in the bundle are installed once per JVM, or again after
	 * deInstallGenerators, whichever dispatcher asks first.
	 */
	static boolean installed = false;

	/**
	 * Generator instances keyed by the context string, created lazily. deInstallGenerators does
	 * not clear it, so instances already built stay in use.
	 */
	static Hashtable viewedGenerators = null;

	Class inBoundClass = null;

	/**
	 * Operation codes for getNodeImage. OPEN selects the opened icon, CLOSED the folder-closed
	 * icon, and any other value the plain icon.
	 */
	static int OPEN = 0;

	static int CLOSED = 1;

	static int NODE = 2;

	LabelGenerator lg;

	/**
	 * Scratch fields from here down are overwritten by each lookup, so they are shared between
	 * calls on one dispatcher.
	 */
	Class _classToCreate = null;

	LabelGenerator _classLoaded = null;

	Constructor _cons = null;

	/**
	 * These empty arrays select the no-argument constructor and call it.
	 */
	Class _dummyClasssArg[] = new Class[0];

	Object _dummyObjectArray[] = new Object[0];

	Object _currentGen;

	public LabelGeneratorDispatcher()
	{

	}

	public LabelGeneratorDispatcher (boolean p_initialize)
	{
		if (p_initialize)
			initialize();
	}

	private Object loadClass (String p_className)
	{
		try
		{
			return Lib.getInstance(p_className);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * A missing bundle logs a warning and exits the JVM with status 1, so when this returns,
	 * resources is set.
	 */
	public synchronized void loadResources()
	{
		try
		{
			resources = (PropertyResourceBundle) ResourceBundle.getBundle(
					resourceFilename);
		}
		catch (MissingResourceException e)
		{
			Lib.log(Lib.WARNING,
					"LabelGeneratorDispatcher::properties " + resourceFilename +
					" not found" + e.getMessage());
			System.exit(1);
		}
	}

	public void deInstallGenerators()
	{
		generators.clear();
		installed = false;
	}

	/**
	 * The flag is set before the loop, so a type that fails is logged and skipped, not retried.
	 * For a type Folder it reads the keys FolderClass and FolderContext.
	 */
	private void installGenerators()
	{
		if (installed)
			return;
		installed = true;
		String generatorTypesString = Lib.getResourceString(resources,
				"generatorTypes");
		String elements[] = Lib.tokenize(generatorTypesString);
		for (int c = 0; c < elements.length; c++)
			try
			{
				installGenerator(elements[c]);
			}
			catch (Exception e)
			{
				Lib.log(Lib.ERROR,
						"LabelGeneratorDispatcher::installGenerators " +
						" Failed to load " + elements[c]);
			}
	}

	private void nowInstallGenerator()
	{

	}

	/**
	 * Registers only the class name; the class is loaded on the first lookup for that context.
	 */
	private void installGenerator(String type)
	{
		String className = Lib.getResourceString(resources, type + "Class");

		try
		{
			installGenerator(Lib.getResourceString(resources, type + "Context"),
							 className);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void removeGenerator(String p_context)
	{
		generators.remove(p_context);
	}

	public void installGenerator(String p_context, String p_generator)
	{
		generators.put(p_context, p_generator);
	}

	public void installGenerator(String p_context, Class p_generator)
	{
		generators.put(p_context, p_generator);
	}

	public String getContextForGenerator(Class p_generator)
	{
		return (String) Lib.reverseLookup(generators, p_generator);
	}

	/**
	 * The order matters: the default generator exists before any lookup, and generators are
	 * installed only once the bundle has loaded.
	 */
	public synchronized void initialize()
	{
		defaultLabelGenerator = new DefaultLabelGenerator();

		loadResources();

		if (resources != null)
		{
			installGenerators();
		}
	}

	/**
	 * Any failure prints the trace and returns a fixed fallback icon instead of throwing.
	 */
	public ImageIcon getIconFor(Object p_object)
	{
		try
		{
			return getGeneratorFor(p_object).getIconFor(p_object);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			return IconLib.getImageIcon("resources/back24.gif");
		}
	}

	public ImageIcon getIconForNode(JmDraggableNode p_node)
	{
		return getIconForClass(p_node, NODE);
	}

	public ImageIcon getOpenedIconForNode(JmDraggableNode p_node)
	{
		return getIconForClass(p_node, OPEN);
	}

	public ImageIcon getClosedIconForNode(JmDraggableNode p_node)
	{
		return getIconForClass(p_node, CLOSED);
	}

	/**
	 * Renders one tree cell. A null node shows Null Node, and a context without a generator shows
	 * No Generator. NcoServiceNode text turns white when selected and black otherwise, and other
	 * nodes keep their foreground. A leaf gets the plain icon, an open branch the opened icon, any
	 * other branch the closed icon, and an invisible graphic gets no icon.
	 */
	public void update(JmDraggableNode p_node, boolean p_isLeaf, boolean p_isOpen,
					   boolean p_isSelected, JLabel p_labelToUpdate)
	{
		if (p_node == null)
		{
			p_labelToUpdate.setText("Null Node");
			return;
		}

		try
		{
			lg = getGeneratorFor(p_node.objectType);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Lib.log(Lib.ERROR,
					"LabelGeneratorDispatcher::update " +
					"  Failed to get label generator for " + p_node);
		}

		if (lg == null)
		{
			Lib.log(Lib.ERROR,
					"LabelGeneratorDispatcher::update " +
					" Failed to get label generator for " + p_node.objectType);
			p_labelToUpdate.setText("No Generator");
			return;
		}

		p_labelToUpdate.setText(lg.getLabelFor(p_node));
		p_labelToUpdate.setToolTipText(lg.getTooltipFor(p_node));
		if (p_node instanceof com.velvedex.swing.jt.NcoServiceNode)
		{
			if (p_isSelected)
				p_labelToUpdate.setForeground(java.awt.Color.WHITE);
			else
				p_labelToUpdate.setForeground(java.awt.Color.BLACK);
		}

		if (p_node.isGraphicVisible())
		{
			if (p_isLeaf)
				p_labelToUpdate.setIcon(lg.getIconFor(p_node));
			else
			if (p_isOpen)
				p_labelToUpdate.setIcon(lg.getOpenedIconFor(p_node));
			else
				p_labelToUpdate.setIcon(lg.getFolderClosedIconFor(p_node));
		}
		else
			p_labelToUpdate.setIcon(null);
	}

	public String getLabelForNode(JmDraggableNode p_node)
	{
		return getGeneratorFor(p_node.objectType).getLabelFor(p_node);
	}

	/**
	 * Example: context Folder registered as a class name. The first call resolves the class,
	 * builds one instance and caches it under Folder, and later calls return that same instance.
	 */
	public LabelGenerator getGeneratorFor(Object p_context)
	{
		if (p_context == null)
		{
			return defaultLabelGenerator;
		}

		if (viewedGenerators == null)
			viewedGenerators = new Hashtable();

		if (viewedGenerators.containsKey(p_context+""))
		{
			_classLoaded = (LabelGenerator) viewedGenerators.get(p_context);
			return _classLoaded;
		}


		// find the generator class registered for this context; if there is
		// none, the default label generator is returned.
		_classToCreate = getGeneratorForClass(p_context+"");

		if (_classToCreate != null)
		{
			try
			{
				_cons = _classToCreate.getConstructor(_dummyClasssArg);
				_classLoaded = (LabelGenerator) _cons.newInstance(
						_dummyObjectArray);

				if (_classLoaded != null)
				{
					viewedGenerators.put(p_context+"", _classLoaded);
					return _classLoaded;
				}
			}
			catch (Exception ex)
			{
				Lib.log(Lib.WARNING,
						"LabelGeneratorDispatcher:: getting generator ", ex);
				ex.printStackTrace();
				return defaultLabelGenerator;
			}
		}
		else if (_classToCreate != null)
			if (_classToCreate.getPackage().getName().startsWith("com.velvedex."))
				Lib.log(Lib.DEBUG,
					"LabelGeneratorDispatcher:getGeneratorFor ", p_context +
												 "" + (_classToCreate == null ?
						"" : _classToCreate.toString()));

		return defaultLabelGenerator;
	}

	public ImageIcon getIconForClass(String p_context)
	{
		return getGeneratorFor(p_context).getIconFor(p_context);
	}

	public ImageIcon getIconForClass(JmDraggableNode p_node, int p_operation)
	{
		return getNodeImage(getGeneratorFor(p_node.objectType), p_node, p_operation);
	}

	private ImageIcon getNodeImage(LabelGenerator p_labelGen,
								   JmDraggableNode p_tree, int op)
	{
		if (op == OPEN)
			return p_labelGen.getOpenedIconFor(p_tree);
		else
		if (op == CLOSED)
			return p_labelGen.getFolderClosedIconFor(p_tree);
		else
			return p_labelGen.getIconFor(p_tree);
	}

	/**
	 * Returns null for an unregistered context or a class name that cannot be loaded.
	 * getGeneratorFor then uses the default generator.
	 */
	public Class getGeneratorForClass(Object p_context)
	{
		try
		{
			_currentGen = generators.get(p_context);
			if (_currentGen instanceof String)
			{
				// Replaces the stored name with the loaded Class, so Class.forName runs only once
				// per context.
				installGenerator(p_context.toString(), Class.forName( (String) _currentGen));
				return (Class) generators.get(p_context);
			}

			return (Class) _currentGen;

		}
		catch (ClassNotFoundException ex)
		{
			Lib.log(Lib.ERROR, "No class given ", ex);
			return null;
		}
	}

}
