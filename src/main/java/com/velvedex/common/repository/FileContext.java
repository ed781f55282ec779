/*
 * Declares an entity that keeps a list of file paths tied to a Repository, with calls to add and
 * remove single paths.
 */
package com.velvedex.common.repository;

import java.util.LinkedList;

public interface FileContext extends EntityID {

  public LinkedList getFiles();

  public Repository getRepository();

  public void setRepository(Repository repository);

  public void removeFile(String filePath);

  public void addFile(String filePath);

}
