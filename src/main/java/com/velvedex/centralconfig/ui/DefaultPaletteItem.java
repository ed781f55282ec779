/*
 * A palette entry holding a label, type, icon, tooltip and context string. setContext splits the
 * context as comma-separated values into the list of object types the item applies to. Each
 * applicability check stores its result in currentApplicability, which isApplicable then reports.
 */
package com.velvedex.centralconfig.ui;

import com.velvedex.centralconfig.util.PaletteItem;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Vector;

public class DefaultPaletteItem implements PaletteItem
{
	private String label;
	private String type;
	private String context;
	private String icon;
	private String tip;

	private boolean currentApplicability = true;
	private String[] applicableClasses = null;

	public void setApplicable (boolean state)
	{
		currentApplicability = state;
	}

	public boolean isApplicable()
	{
		return currentApplicability;
	}

	/**
	 * Returns true as soon as any node's objectType is in the applicable list. With no match, the
	 * last check leaves the flag false. Trims the caller's vector in place.
	 */
	public boolean isApplicableForSelection(java.util.Vector v)
	{
		boolean test = false;
		v.trimToSize();
		for (int c=0;c<v.capacity() && !test;c++)
		{
			JmDraggableNode mncn = (JmDraggableNode) v.elementAt(c);
			if (isApplicableForSelection(mncn.objectType))
			{
				test = true;
				break;
			}
		}
		return test;
	}

	/**
	 * Overwrites the stored applicability with this single test.
	 */
	public boolean isApplicableForSelection(String p_contexParam)
	{
		setApplicable (Lib.arrayContains(applicableClasses, p_contexParam));

		return isApplicable();
	}

	public String getTooltip()
	{
		return tip;
	}

	public void setTooltip (String p_tip)
	{
		tip = p_tip;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel (String p_label)
	{
		label = p_label;
	}


	public void setType (String p_type)
	{
		type = p_type;
	}

	public String getType()
	{
		return type;
	}

	public void setContext(String p_contex)
	{
		context = p_contex;
		applicableClasses = Lib.tokenizeCsv(context);
	}


	public String getContext()
	{
		return context;
	}

	public void setIcon(String p_icon)
	{
		icon = p_icon;
	}

	public String getIcon()
	{
		return icon;
	}

	/**
	 * Needs at least four tokens, in the order type, label, icon and tooltip. No context is set,
	 * so applicableClasses stays null until setContext runs.
	 */
	public DefaultPaletteItem(String[] toks)
	{
		setType(toks[0]);
		setLabel(toks[1]);
		setIcon(toks[2]);
		setTooltip(toks[3]);
	}

	public DefaultPaletteItem()
	{

	}
}
