/*
 * Polling target reporting a boolean poll result and keeping a failure-reason string.
 */
package com.velvedex.common.repository;

public interface Pollable {

  boolean polled() ;

  String getReasonForFailure() ;

  void setReasonForFailure(String value) ;
}
