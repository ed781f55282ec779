/*
 * Contract for parsers driven by a file name; V3AutoTriggersDatParser does its real parsing
 * through a separate File overload.
 */
package com.velvedex.centralconfig.common.parsers;

public interface V3FileParser {
	/**
		Given a filename, the the V3FileParser should be able to read that file
		and either process the results directly and return an array of Strings OR
		return a datastructure of some kind of the parsed file.
	  @param fileName the name of the file to parse.
	  @return an array of strings that represents the results of the file parse.
  */
  String[] parseFile(String fileName);


}
