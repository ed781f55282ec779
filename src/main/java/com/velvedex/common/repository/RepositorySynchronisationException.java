/*
 * IOException subtype with no message or cause, so callers can catch it separately.
 */
package com.velvedex.common.repository;

import java.io.IOException;

public class RepositorySynchronisationException extends IOException
{
  public RepositorySynchronisationException()
  {
  }
}
