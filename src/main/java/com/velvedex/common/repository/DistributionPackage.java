/*
 * Contract for a named package entity holding one FileContext and DestinationContexts, exposing
 * destinations as an array and both relation lists as RelatedVectors.
 */
package com.velvedex.common.repository;

public interface DistributionPackage extends EntityID
{
	FileContext getFileContext();
	void setFileContext(FileContext fs);
	DestinationContext[] getDestinations();
	void addDestinationContext(DestinationContext dc);
	void removeDestinationContext(DestinationContext dc);
	String getName();
	void setName(String name);
	public RelatedVector getDestinationContexts();
	public RelatedVector getFileContexts();
}
