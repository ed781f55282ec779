/*
 * Entity contract for a component tied to a Host, with port, integer status, certificate file
 * path, install and root directories, an ident string and an integer agent ID; the editable flag
 * can only be read.
 */
package com.velvedex.common.repository;

public interface RMA
    extends EntityID {

  int getPort();

  void setPort(int port);


  void setHost(Host host);

  Host getHost();


  RelatedVector getRelatedHost();

  boolean isEditable();

  void setStatus(int status);

  int getStatus();

  String getCertificateFilePath();

  void setCertificateFilePath(String path);

  String getInstallDirectory();

  void setInstallDirectory(String path);

  String getRootDir();

  void setRootDir(String rootDir);

   void setIdent(String ident);

   String getIdent();

   void setAgentId(int agentId);

   int getAgentId();



}
