/*
 * Builds attribute metadata from Structure rows and caches it per Connection. connectionTable maps
 * each connection to a Hashtable keyed "metaClass|attributeName". getOrCreateAttributeDetails
 * fills that table from a row, and the public getAttributeDetails and getReadableAttributes look
 * names up in it for an ObjectProxy. One instance acts as both factory and cache, while the
 * objects it creates carry the per-attribute values read by the getters and toString.
 */
package com.velvedex.centralconfig.swing.pcg;

import com.velvedex.centralconfig.services.Connection;
import com.velvedex.centralconfig.util.Structure;

import java.util.Hashtable;
import java.util.Vector;

public class AttributeDetails {
	String attributeName;

	String metaClass;

	/**
	 * Cache key "metaClass|attributeName": meta class "Host" and attribute "Port" give
	 * "Host|Port".
	 */
	String key = "";

	boolean systemAttribute = false;

	boolean valueHidden = false;

	boolean valueEditable = false;

	AttributeType type = null;

	private boolean initialized = false;

	boolean hasEditor = false;

	private EditorGenerator editorGenerator = null;

	private static String CR = "\n";

	Structure denotation = null;

	/**
	 * Each Connection gets its own Hashtable, so identical keys from different connections stay
	 * apart; getDataTableForConnection fills this lazily.
	 */
	Hashtable connectionTable = new Hashtable();

	private static final String attributeName_ = "ATTRIBUTE-NAME";

	private static final String metaClass_ = "META-CLASS";

	private static final String systemAttribute_ = "SYSTEM_ATTRIBUTE";

	private static final String valueHidden_ = "VALUE_HIDDEN";

	private static final String valueEditable_ = "VALUE_EDITABLE";

	private static final String type_ = "TYPE";

	private static final String name_ = "NAME";

	private static final String attribute_ = "ATTRIBUTE";

	private static final String keySeparator_ = "|";

	public Structure getDenotation() {
		return denotation;
	}

	public boolean hasEditor() {
		return hasEditor;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public String getMetaClass() {
		return metaClass;
	}

	public boolean isSystemAttribute() {
		return systemAttribute;
	}

	public boolean isValueHidden() {
		return valueHidden;
	}

	public boolean isValueEditable() {
		return valueEditable;
	}

	public AttributeType getType() {
		return type;
	}

	/**
	 * Copies the name, the meta class and three flags from the row into a new object. Each flag
	 * must be present as a Boolean, because a missing one is unboxed from null and throws
	 * NullPointerException.
	 */
	public AttributeDetails getAttributeDetails(Structure info) {
		AttributeDetails newInfo = new AttributeDetails();
		newInfo.attributeName = (String) info
				.getAttributeValue(attributeName_, null);
		newInfo.metaClass = (String) info.getAttributeValue(metaClass_, null);
		newInfo.valueHidden = ((Boolean) info.getAttributeValue(valueHidden_,
				null)).booleanValue();
		newInfo.valueEditable = ((Boolean) info.getAttributeValue(
				valueEditable_, null)).booleanValue();
		newInfo.systemAttribute = ((Boolean) info.getAttributeValue(
				systemAttribute_, null)).booleanValue();
		newInfo.key = newInfo.metaClass + keySeparator_ + newInfo.attributeName;
		String denot = "";
		denot = newInfo.attributeName;
		// "Host::Port" gives denotation names {TYPE, "Host"} and values {ATTRIBUTE, "Host::Port"};
		// an unscoped name gets null as its second name.
		int seperatorIndex = denot.indexOf("::");
		if (seperatorIndex != -1) {
			String scopedName = denot.substring(0, seperatorIndex);
			newInfo.denotation = makeDenotation(newInfo.attributeName,
					scopedName);
		} else
			newInfo.denotation = makeDenotation(newInfo.attributeName, null);
		Structure type2 = (Structure) info
				.getAttributeValue(type_, null);
		try {
			if (type2 != null)
				System.out.println("TBD");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return newInfo;
	}

	/**
	 * Returns null, after printing the stack trace, if the Structure constructor throws.
	 */
	private Structure makeDenotation(String attrName, String scopedName) {
		String names[] = { type_, scopedName };
		Object values[] = { attribute_, attrName };
		Structure result = null;
		try {
			result = new Structure(names, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The result has one slot per requested name, in the same order, and a slot is null where no
	 * cached entry matches.
	 */
	public final AttributeDetails[] getAttributeDetails(
			Connection connection, ObjectProxy proxy, String[] attributeNames) {
		if (getDataTableForConnection(connection).isEmpty()) {
			Vector data = null;
			for (int index = 0; data != null && index < data.size(); index++)
				getOrCreateAttributeDetails(connection, proxy,
						(Structure) data.elementAt(index));

		}
		AttributeDetails result[] = new AttributeDetails[attributeNames.length];
		for (int index = 0; index < result.length; index++)
			result[index] = getAttributeDetails(connection, proxy,
					attributeNames[index]);

		return result;
	}

	/**
	 * If no entry is found, or the cached meta class differs from the row's, a new object is built
	 * and stored under its own key; otherwise the cached object is returned as is.
	 */
	private AttributeDetails getOrCreateAttributeDetails(
			Connection connection, ObjectProxy proxy, Structure dataRow) {
		AttributeDetails details = getAttributeDetails(connection, proxy,
				(String) dataRow
						.getAttributeValue(attributeName_, null));
		if (details == null
				|| !details.metaClass
						.equals(dataRow.getAttributeValue(
								metaClass_, null))) {
			details = getAttributeDetails(dataRow);
			Hashtable dataTable = getDataTableForConnection(connection);
			dataTable.put(details.key, details);
		}
		return details;
	}

	private AttributeDetails getAttributeDetails(Connection connection,
			ObjectProxy proxy, String nameFromEditorGroup) {
		// Passes an empty class-name array, so on this path only names containing "::" can be
		// found.
		return getAttributeDetails(
				getDataTableForConnection(connection),
				proxy.getClassName(), nameFromEditorGroup, new String[0]);
	}

	/**
	 * A scoped name looks up prefix plus "|" plus the full name, so "Host::Port" looks for
	 * "Host|Host::Port", which only a row with meta class "Host" matches. An unscoped name is
	 * tried against each entry of classNameParts in order, the first hit wins, and an empty array
	 * gives null.
	 */
	private AttributeDetails getAttributeDetails(Hashtable dataTable,
			String classOfObjectWithProblem, String nameFromEditorGroup,
			String classNameParts[]) {
		String denot = "";
		denot = nameFromEditorGroup;
		int seperatorIndex = denot.indexOf("::");
		if (seperatorIndex != -1) {
			String scopedName = denot.substring(0, seperatorIndex);
			return (AttributeDetails) dataTable.get(scopedName
					+ keySeparator_ + nameFromEditorGroup);
		}
		for (int index = 0; index < classNameParts.length; index++) {
			AttributeDetails info = (AttributeDetails) dataTable
					.get(classNameParts[index] + keySeparator_
							+ nameFromEditorGroup);
			if (info != null)
				return info;
		}
		return null;
	}

	/**
	 * Creates and registers an empty table the first time a connection is seen, then returns that
	 * same table on later calls; Hashtable rejects null keys, so a null connection throws
	 * NullPointerException.
	 */
	private Hashtable getDataTableForConnection(Connection connection) {
		Hashtable table = (Hashtable) connectionTable.get(connection);
		if (table != null)
			return table;
		table = new Hashtable();
		connectionTable.put(connection, table);
		return table;
	}

	/**
	 * The loop adds requestedProperties[index] for every slot without checking its details entry,
	 * so all names the proxy reports come back in their original order.
	 */
	public final String[] getReadableAttributes(Connection connection,
			ObjectProxy proxy) {
		String requestedProperties[] = proxy.getViewableAttributes(connection);
		AttributeDetails details[] = getAttributeDetails(connection, proxy,
				requestedProperties);
		Vector viewable = new Vector();
		for (int index = 0; index < details.length; index++)
			viewable.addElement(requestedProperties[index]);

		String result[] = new String[viewable.size()];
		viewable.copyInto(result);
		return result;
	}

	/**
	 * One field per line, with flags shown as "Yes" or "No".
	 */
	public String toString() {
		return getClass().getName()
				+ CR
				+ "attribute: "
				+ attributeName
				+ CR
				+ " part of a     : "
				+ metaClass
				+ CR
				+ " data type     : "
				+ type
				+ CR
				+ " system defined: "
				+ (systemAttribute ? "Yes" : "No")
				+ CR
				+ " value hidden  : "
				+ (valueHidden ? "Yes" : "No")
				+ CR
				+ " value editable: "
				+ (valueEditable ? "Yes" : "No")
				+ CR
				+ " denotation    :" + denotation + CR;
	}

}
