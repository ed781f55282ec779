/*
 * Holds per-attribute settings (binary or string, plus an optional editor name and arguments) in a
 * Hashtable. The table is loaded from a text file when the object is constructed, can be queried
 * and extended, and can be written back. read parses lines of the form name=type[,editor [args]]
 * and save writes the same form. Keys are lowercased by read, but lookups and addAttribute use
 * keys exactly as passed, so a mixed-case key does not match an entry that was read from the file.
 */
package com.velvedex.centralconfig.ldap;

import com.velvedex.common.repository.util.Lib;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

public class AttributeConfig {

	/**
	 * A relative name, resolved against the process working directory.
	 */
	public static String defaultConfig = "attributes.config";

	private Hashtable attrProp = null;
	/**
	 * Set to true only when addAttribute inserts a new entry.
	 */
	private boolean changed = false;


	public AttributeConfig() {	this(defaultConfig); }
	public AttributeConfig(String filename) {

		attrProp	= read(filename);
	}

	public AttributeProperties getProperties(String key) {

		return (AttributeProperties)attrProp.get(key);
	}

	public boolean isBinary(String key) {

		AttributeProperties ap;

		ap	= getProperties(key);

		// A key with no entry counts as not binary.
		if (ap != null && ap.isBinary() == true)
			return true;
		return false;
	}

	public String getBinaryList() {

		// The result separates keys with spaces and ends with a trailing space. For example,
		// binary keys a and b give "a b " or "b a ", because the order follows Hashtable
		// enumeration. Every key must have properties, or the loop fails.
		String		list	= new String();
		Enumeration e;
		String		key;

		e	= attrProp.keys();
		while (e.hasMoreElements()) {
			key	= (String)e.nextElement();

			if (getProperties(key).isBinary() == true)
				list += key + " ";
		}
		return list;
	}

	public boolean addAttribute(String key) {

		if (attrProp == null)
			attrProp = new Hashtable();

		// An existing key is left untouched and the method returns false. A new key gets binary
		// properties with no editor and is stored exactly as given.
		if (attrProp.get(key) == null) {

			attrProp.put(key, new AttributeProperties(true));
			changed = true;

			return true;

		} else
			return false;
	}


	public void save() { save(defaultConfig);	}
	/**
	 * The file is overwritten. Each line is key=binary or key=string, followed by ",editorName"
	 * and then " editorArgs". Arguments are written only when an editor name exists, for example
	 * "photo=binary,Img 64". An IOException, including a missing directory, is logged and not
	 * rethrown.
	 */
	public void save(String filename) {

		Enumeration 			e = attrProp.keys();
		String					key;
		PrintWriter				writer;
		AttributeProperties		ap;

		try {
			writer = new PrintWriter(new FileOutputStream(filename));

			while (e.hasMoreElements()) {
				key	= (String)e.nextElement();
				ap	= (AttributeProperties)attrProp.get(key);
				writer.print(key + "=");
				if (ap.isBinary())
					writer.print("binary");
				else
					writer.print("string");

				if (ap.getEditorName() != null) {
					writer.print("," + ap.getEditorName());

					if (ap.getEditorArgs() != null)
						writer.print(" " +  ap.getEditorArgs());
				}
				writer.println();
			}

			writer.close();
		} catch (IOException ioe) {
			Lib.log(Lib.ERROR, "IO error: " + ioe.getMessage());
		}
	}

	/**
	 * This method never throws. Any exception is logged, and the entries parsed up to that point
	 * are returned, so a missing file gives an empty table.
	 */
	public Hashtable read(String filename) {

		Hashtable		table		= new Hashtable();
		String			line;
		BufferedReader	reader;
		AttributeProperties ap;

		try {
			reader = new BufferedReader(new FileReader(filename));

			while ((line = reader.readLine()) != null) {

				line	= line.trim();

				// Lines are trimmed before this check, so indented comments and whitespace-only
				// lines are skipped.
				if (line.startsWith("#") || line.length() == 0)
					continue;

				// For each line
				int			i;
				String		editor;
				String		editorName 	= null;
				String		editorArgs 	= null;


				// The first comma splits off the editor before '=' is looked for. For example,
				// "photo=binary,Img 64" leaves "photo=binary" and the editor "Img 64".
				i			= line.indexOf(',');
				if (i == -1) {
					editor		= null;
				} else {
					editor		= line.substring(i+1).trim();
					line		= line.substring(0, i).trim();
				}

				i			= line.indexOf('=');
				// A line without '=' is skipped with a warning.
				if (i == -1) {
					Lib.log(Lib.WARNING, "Attributes = missing");
					continue;
				}

				String attribute = line.substring(0, i).trim();
				String type		 = line.substring(i+1).trim();

				if (editor != null) {
					// The first space separates the name from the arguments. For example, "Img 64
					// x" gives the name "Img" and the arguments "64 x".
					i		= editor.indexOf(' ');
					if (i == -1) {
						editorName	= editor;
						editorArgs	= null;
					} else {
						editorName	= editor.substring(0, i).trim();
						editorArgs	= editor.substring(i+1).trim();
					}
				}

				ap	= new AttributeProperties(editorName, editorArgs, false);

				// The type is matched by case-sensitive prefix, so "bin" or "binary" means binary
				// and "str" or "string" means string. Values such as "int" or "Binary" cause the
				// line to be skipped.
				if (type.startsWith("bin"))
					ap.setBinary(true);
				else if (type.startsWith("str"))
					ap.setBinary(false);
				else {
					Lib.log(Lib.WARNING, "Unknow data type");
					continue;
				}

				// A later line with the same lowercased name replaces an earlier one.
				table.put(attribute.toLowerCase(), ap);
			}

		} catch (Exception e){
			Lib.log(Lib.WARNING, "Error " + e.getMessage());
		}

		return table;
	}

	/**
	 * Prints one line per entry to standard output, in Hashtable order.
	 */
	public void print() {

		Enumeration 			e;
		AttributeProperties		ap;
		String					key;

		e = attrProp.keys();

		System.out.println("# ATTRIBUTE CONFIG #");
		while (e.hasMoreElements()) {
			key = (String)e.nextElement();
			ap	= (AttributeProperties)attrProp.get(key);

			System.out.print("Attribute: " + key);
			System.out.println(" (" + ap.toString() + ")");
		}
	}
}
