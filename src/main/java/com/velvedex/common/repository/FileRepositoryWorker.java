/*
 * Builds a repository's directory tree from an XML control file. run takes a Hashtable of settings
 * and parses the control file with a FileRepositoryStructureParser rooted at the configured
 * directory. It then hands the parser's two path lists to FileRepositoryStructureBuilder. An
 * argument of any other type does nothing.
 */
package com.velvedex.common.repository;

import java.io.File;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class FileRepositoryWorker {

  public FileRepositoryWorker() {
  }

  public void run(Object argument) throws Exception {

    String strConfigFilePath;
    File configFile;

    String strRepositoryPath;

    if (argument instanceof Hashtable) {
      Hashtable configTable = (Hashtable)argument;

      // A missing CONTROL_FILE entry throws NullPointerException from toString.
      strConfigFilePath = configTable.get(FileRepository.CONTROL_FILE).toString();
      configFile = new File(strConfigFilePath);

      strRepositoryPath = configTable.get(FileRepository.REPOSITORY_DIR_NAME) + "";

      try {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setValidating(false);
        // Without namespace awareness, the qualified name the handler receives is the plain tag it
        // compares against.
        spf.setNamespaceAware(false);
        // do not resolve external entities from the control file
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        FileRepositoryStructureParser docParser = new FileRepositoryStructureParser(strRepositoryPath);
        SAXParser saxParser = spf.newSAXParser();
        saxParser.parse(strConfigFilePath, docParser);

        // Runs only after a complete, successful parse, so a rejected document creates nothing on
        // disk.
        FileRepositoryStructureBuilder.buildRepository(docParser.
            getDirectoryOutput(), docParser.getFileOutput());

      }
      catch (Exception ex) {
        throw ex;

      }

    }
  }
}
