/*
 * Declares an initializable store of distribution packages keyed by string ID. Packages can be
 * created, fetched, replaced, deleted and sent, either by ID or by object. Both stored and sent
 * packages can be listed.
 */
package com.velvedex.common.repository;

public interface FileDistributionSystem extends Initializable {

  public DistributionPackage[] listPackages();

  public DistributionPackage[] listSentPackages();

  public DistributionPackage createPackage(String ID);

  public DistributionPackage getPackage(String ID);

  public void setPackage(String ID, DistributionPackage dist);

  public void deletePackage(String ID);

  public void deletePackage(DistributionPackage distribution);

  public void sendPackage(DistributionPackage distribution);

  public void sendPackage(String ID);
}
