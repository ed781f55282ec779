/*
 * Contract for recording an audit message, with optional parameters, against an entity and area.
 */
package com.velvedex.common.repository;

public interface Auditable
{
    public void auditTrail(Auditable entity, int areaID, String logMessage);
    
    public void auditTrail(Auditable entity, int areaID, String logMessage, Object []parameters);
	    
}
