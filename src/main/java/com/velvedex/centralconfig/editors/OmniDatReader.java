/*
 * Parses an omni.dat style file line by line into a Hashtable that maps each bracketed section
 * name to a list of host:port strings. getEntries reads the file, processString turns one server
 * line into a host:port string, and goFigure adds that string to the section's list from
 * getListForKey. Lines that start with primary go to the front of the list. The file comes from
 * getRootPath, which uses an explicitly set path or else the etc directory under the home given to
 * the constructor.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.util.Lib;

import java.io.RandomAccessFile;
import java.util.Hashtable;

/**
 * Reads the omni.dat interfaces file and collects the server entries of each
 * section into a Hashtable keyed by section name.
 */
public class OmniDatReader extends CommonInterfacesReader {


  /**
   * With no explicit path, Windows gets an empty path, so opening it fails and getEntries returns
   * an empty table.
   */
  public String getRootPath() {
    if (getFilePath() == null) {
      return (OpSys.isWindows()) ? "" : NCHOME + Lib.FS + "etc" + Lib.FS +
          "omni.dat";
    } else {
      return getFilePath();
    }
  }

  public OmniDatReader(String ncHome) {
    NCHOME = ncHome;
  }

  public OmniDatReader() {
  }

  public static void main(String[] args) {
    OmniDatReader interfacesFileReader =
        new OmniDatReader(System.getProperty("nc.home"));

    System.out.println("reader.getEntries()=" +
                       interfacesFileReader.getEntries());

  }

  /**
   * A comment line maps to an empty string, which callers skip. Four tokens give token 1, a colon,
   * token 3 and (SSL): "A h 1 2" gives "h:2(SSL)". Any other count gives token 1 and token 2: "A h
   * 4100" gives "h:4100". A line too short for the index throws, the exception is swallowed, and
   * the trimmed line itself is returned.
   */
  public String processString(String inputString) {
    String result = inputString.trim();
    if (result.startsWith("#")) {
      return "";
    }

    try {
      String[] items = Lib.tokenize(result, " \t");
      if (items.length == 4) {
        return items[1] + ":" + items[3] + "(SSL)";
      } else {
        return items[1] + ":" + items[2];
      }
    } catch (Exception e) {
    }

    return result;
  }

  /**
   * Skips empty results and values already in the section's list, so a repeated line adds nothing.
   * A line beginning with primary, in any case, puts its value at the head and any other line at
   * the tail; the same list is then stored again under the section key.
   */
  void goFigure(Hashtable htEntries, String sLine, String sKey, String result) {
    if (result.length() > 0) {
      if (!getListForKey(sKey).contains(result)) {
        if (sLine.toLowerCase().trim().startsWith("primary")) {
          getListForKey(sKey).addFirst(result);
        } else {
          getListForKey(sKey).addLast(result);
        }
        htEntries.put(sKey, getListForKey(sKey));
      }
    }
  }

  public Hashtable getEntries() {

    Hashtable hashtable = new Hashtable();

    RandomAccessFile raf = null;

    String sKey = "";

    try {
      raf = new RandomAccessFile(getRootPath(), "r");

      raf.seek(0);

      String file_line = "";
      boolean foundTable = false;
      boolean tableStart = false;
      boolean tableEnd = false;
      String section = "";
      // Lines before the first [name] header never count, and only lines containing a colon are
      // treated as server entries.
      while (null != (file_line = raf.readLine())) {

        if (file_line.startsWith("[") && file_line.endsWith("]")) {
          section = file_line.substring(1, file_line.length() - 1);
          if (!foundTable) {
            foundTable = true;
          }
        }

        if (file_line.startsWith("{")) {
          tableStart = true;
          tableEnd = false;
        }
        if (file_line.startsWith("}")) {
          tableStart = false;
          tableEnd = true;
        }

        if ((file_line.indexOf(":") > -1) && foundTable) {
          // a five-field line holds both a master port and a primary port

          String array[] = Lib.tokenize(file_line, " \t");

          // For "Primary: h 4100 x 4101" the first call adds "h:4101(SSL)" and the second adds
          // "h:4100". Both go to the head, so h:4100 ends up first; on a non-primary line the SSL
          // entry stays first.
          if (array.length == 5) {
            String nod_Item = array[0];
            String nodemaster = array[1];
            String nodemasterport = array[2];
            String nodeprimary = array[3];
            String nodeprimaryport = array[4];
            String result2 = processString(nod_Item + " " + nodemaster + " " + nodemasterport);
            goFigure(hashtable, file_line, section, processString(nod_Item + " " + nodemaster + " " + nodeprimary + " " + nodeprimaryport));
            goFigure(hashtable, file_line, section, result2);
            continue;
          }

          String result = processString(file_line);
          if (result.length() > 0) {
            goFigure(hashtable, file_line, section, result);
          }
        }

      } // of while()

      raf.close();

    } catch (Exception e) {
      // A failure such as a missing file is only printed, and the caller gets whatever was
      // collected up to that point.
      System.err.println(e.toString());
    }
    finally {
      if (raf != null) {
        try {
          raf.close();
        }
        catch (Exception ex) {}
      }
    }

    return hashtable;
  }

} /* end */
