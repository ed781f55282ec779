/*
 * Declares an installable component identified by a service name string.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.util.Installable;

public abstract interface Service extends Installable
{
  public abstract String getServiceName();
}
