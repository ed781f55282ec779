/*
 * Makes a name for a copy that clashes with none of the given names, comparing each element's
 * toString while ignoring case. It then cuts the name to at most 30 characters, adding a numbered
 * tilde suffix that also avoids clashes.
 */
package com.velvedex.centralconfig.common;

public class CopyNameCreator {
	public static String createUniqueCopyName(String name, Object[] names) {
		String origName = name;

		int count = 0;
		boolean foundName = true;
		while (foundName) {
			// Example from main: with Copy of blah taken, the first pass tries Copy of blah and
			// the next tries Copy (1) of blah, which is free and is returned.
			if (count == 0) {
				name = "Copy of " + origName;
				count++;
			} else
				name = "Copy (" + count++ + ") of " + origName;

			foundName = findName(name, names);
		}

		return createLimitedName(name, 30, names);
	}

	private static String createLimitedName(String name, int MAX, Object[] names) {
		String limitedName = name;
		int index = 1;

		if (name.length() > MAX) {
			boolean found = true;

			while (found) {
				String ext = "~" + index++;

				// For a 40-character name, the suffix ~1 keeps the first 28 characters so the
				// result is exactly 30; ~10 keeps 27.
				limitedName = name.substring(0, MAX - ext.length()) + ext;

				found = findName(limitedName, names);

			}

			name = limitedName;
		}

		return name;
	}

	private static boolean findName(String name, Object[] names) {
		for (int i = 0; i < names.length; i++) {
			// Every element must be non-null, since toString is called on each.
			if (names[i].toString().compareToIgnoreCase(name) == 0) {
				return true;
			}
		}

		return false;
	}

	public static void main(String[] args) {
		String name = CopyNameCreator.createUniqueCopyName("blah", new String[] {
				"blah", "ug", "wow", "Copy of blah" });
		System.out.println(name);
	}
}
