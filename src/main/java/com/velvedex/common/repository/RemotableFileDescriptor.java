/*
 * Describes one file or directory as a serializable value that can be passed between processes and
 * dragged and dropped in Swing. Path, name, size, modification time, service name and system
 * display data are held in plain fields. The directory, readable, writeable, link, contains-files
 * and contents-loaded states are packed as bit values into one int. The first constructor call
 * builds the two shared data flavours, which the Transferable methods then compare against, and
 * getTransferData hands back the descriptor itself.
 */
package com.velvedex.common.repository;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

public class RemotableFileDescriptor implements Serializable, Transferable {

  /**
   * Bit values for fileDescription, each owning one distinct bit; a descriptor flagged once each
   * as a readable, writeable directory holds 0x40 + 0x10 + 0x02 = 0x52.
   */
  private static int isEmptyValue = 0x01;
  private static int isWriteableValue = 0x02;
  private static int containsFilesValue = 0x04;
  private static int contentsLoadedValue = 0x08;
  private static int isReadableValue = 0x10;
  private static int isLinkValue = 0x20;
  private static int isDirectoryValue = 0x40;

  /**
   * Packed state bits; it starts at zero, so every flag reads false until its setter is called
   * with true.
   */
  private int fileDescription = 0x00;
  private String absolutePath = "";
  private long fileSize = 0;
  private long lastModified = 0;
  private String fileName = "";
  private String serviceName = "";
  private javax.swing.ImageIcon fileIcon;
  private String systemDisplayName;
  private String systemTypeDescription;

  public String getServiceName() {
    return serviceName;
  }

  public void setServiceName(String slname) {
    serviceName = slname;
  }

  /**
   * The shared static flavours are created only on the first construction, and later instances
   * reuse them. If the local flavour cannot be created, it stays null and only a message is
   * printed. The serial flavour is always built from this class.
   */
  public RemotableFileDescriptor() {
    if (!installedDataFlavours) {
      try {
        localBaseItemFlavor =
        new DataFlavor("application/x-java-jvm-local-objectref;class=com.velvedex.common.repository.RemotableFileDescriptor");
      } catch (ClassNotFoundException cnfe) {
        System.out.println("RemotableFileDescriptor: unable to create data flavor");
      }
      serialBaseItemFlavor =
      new DataFlavor(this.getClass(), "RemotableFileDescriptor");

      installedDataFlavours = true;
    }
  }

  public RemotableFileDescriptor(String absPath, Boolean isDir, long l, long lm, String slname) {
    this();
    setAbsolutePath(absPath);
    // Boolean.TRUE.equals treats a null isDir as false instead of failing on unboxing.
    setIsDirectory(Boolean.TRUE.equals(isDir));
    setFileSize(l);
    setServiceName(slname);
    this.lastModified = lm;
  }

  /**
   * Assigns all fields in one call. The flag setters only add bits, so a fresh descriptor ends up
   * with exactly the given flags. On a reused descriptor, flags that were already true stay set.
   */
  public void quickSet(String absPath, boolean isDir, String slname, long l,
                       long lm, String fNm, boolean isWrite, boolean isRead,
                       boolean isLink) {
    this.absolutePath = absPath;
    this.setIsDirectory(isDir);
    serviceName = slname;
    this.fileSize = l;
    this.lastModified = lm;
    this.fileName = fNm;
    this.setIsWriteable(isWrite);
    this.setIsLink(isLink);
    this.setIsReadable(isRead);
  }

  /**
   * Both supported flavours yield this same descriptor object rather than a copy.
   */
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    return this;
  }

  // flavours
  public static DataFlavor localBaseItemFlavor;
  public static DataFlavor serialBaseItemFlavor;
  final static String localObjectRefPrefix =
  "application/x-java-jvm-local-objectref;class=";
  final static String localBaseItemType = localObjectRefPrefix +
      "com.velvedex.common.repository.RemotableFileDescriptor";
  /**
   * Guards the one-time flavour creation in the no-argument constructor; the flavour fields stay
   * null until some descriptor has been constructed.
   */
  static boolean installedDataFlavours = false;

  /**
   * Relies on the static flavours, so at least one descriptor must have been constructed before
   * this is called; isDataFlavorSupported has the same precondition.
   */
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {
        localBaseItemFlavor,
        serialBaseItemFlavor
    };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    if (localBaseItemFlavor.equals(flavor)) {
      return true;
    } else if (serialBaseItemFlavor.equals(flavor)) {
      return true;
    }
    return false;
  }

  /**
   * Returns a copy of the given descriptor, not of this one, so later changes to the fields of rfd
   * do not reach the transferred object.
   */
  public Transferable createTransferable(RemotableFileDescriptor rfd) {
    return (RemotableFileDescriptor)rfd.clone();
  }

  /**
   * Builds the copy through the no-argument constructor and then copies each field. The flag
   * setters add bits to the new zeroed field, but the later assignment of fileDescription replaces
   * those bits with the source value. This way contents-loaded and contains-files are carried over
   * too. The icon object is shared, not copied.
   */
  public Object clone() {
    RemotableFileDescriptor rfd = new RemotableFileDescriptor();

    rfd.absolutePath = absolutePath;
    rfd.setIsDirectory(getIsDirectory());
    rfd.setServiceName(serviceName);
    rfd.setFileSize(getFileSize());
    rfd.setLastModified(lastModified);
    rfd.setFileName(fileName);
    rfd.setIsWriteable(getIsWriteable());
    rfd.setIsLink(getIsLink());
    rfd.setIsReadable(getIsReadable());
    rfd.fileDescription = fileDescription;
    rfd.fileIcon = fileIcon;
    rfd.systemTypeDescription = systemTypeDescription;
    rfd.systemDisplayName = systemDisplayName;
    System.out.println(" CLONED " + rfd);
    return rfd;
  }

  public String getAbsolutePath() {
    return absolutePath;
  }

  public void setAbsolutePath(String absoltePath) {
    this.absolutePath = absoltePath;
  }

  public boolean getIsDirectory() {

    if ( (fileDescription & isDirectoryValue) == isDirectoryValue) {
      return true;
    }

    return false;
  }

  /**
   * Like the other plain flag setters, this adds the bit only when given true; passing false never
   * clears a flag that is already set.
   */
  public void setIsWriteable(boolean writeable) {

    if (writeable) {
      fileDescription += isWriteableValue;
    }
  }

  public boolean getIsWriteable() {

    if ( (fileDescription & isWriteableValue) == isWriteableValue) {
      return true;
    }

    return false;
  }

  public void setIsLink(boolean link) {

    if (link) {
      fileDescription += isLinkValue;
    }
  }

  public boolean getIsLink() {

    if ( (fileDescription & isLinkValue) == isLinkValue) {
      return true;
    }

    return false;
  }

  public void setIsReadable(boolean readable) {

    if (readable) {
      fileDescription += isReadableValue;
    }
  }

  public boolean getIsReadable() {

    if ( (fileDescription & isReadableValue) == isReadableValue) {
      return true;
    }

    return false;
  }

  public void setIsDirectory(boolean directory) {

    if (directory) {
      fileDescription += isDirectoryValue;
    }

  }

  public boolean getIsContentsLoaded() {

    if ( (fileDescription & contentsLoadedValue) == contentsLoadedValue) {
      return true;
    }

    return false;
  }

  /**
   * Unlike the other flag setters, this checks the bit first, so repeated calls with the same
   * value leave the field unchanged and false clears the bit.
   */
  public void setIsContentsLoaded(boolean loaded) {
    if (loaded) {
      if ( (fileDescription & contentsLoadedValue) != contentsLoadedValue) {
        fileDescription += contentsLoadedValue;
      }
    } else {
      if ( (fileDescription & contentsLoadedValue) == contentsLoadedValue) {
        fileDescription -= contentsLoadedValue;
      }
    }
  }

  public boolean getContainsFiles() {

    if ( (fileDescription & containsFilesValue) == containsFilesValue) {
      return true;
    }

    return false;
  }

  public void setContainsFiles(boolean containsFiles) {

    if (containsFiles) {
      fileDescription += containsFilesValue;
    }

  }

  public long getFileSize() {
    return this.fileSize;
  }

  public long getLastModified() {
    return this.lastModified;
  }

  public void setFileSize(long lon) {
    this.fileSize = lon;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String name) {
    fileName = name;
  }

  public void setLastModified(long lmod) {
    this.lastModified = lmod;
  }

  public javax.swing.ImageIcon getSystemIcon() {
    return fileIcon;
  }

  public void setSystemIcon(javax.swing.ImageIcon fileIcon) {
    this.fileIcon = fileIcon;
  }

  /**
   * Null becomes an empty string, and toString shows this value, so an unnamed descriptor displays
   * as blank text.
   */
  public String getSystemDisplayName() {
    return systemDisplayName == null ? "" : systemDisplayName;
  }

  public void setSystemDisplayName(String disp) {
    systemDisplayName = disp;
  }

  public String getSystemTypeDescription() {
    return systemTypeDescription;
  }

  public void setSystemTypeDescription(String typeDesc) {
    systemTypeDescription = typeDesc;
  }

  public String toString() {
    return getSystemDisplayName();
  }

}
