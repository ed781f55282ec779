/*
 * Declares the callbacks for an external edit: one for each detected file change and one for when
 * the editor exits.
 */
package com.velvedex.centralconfig.services;

public interface BasicFileEditorListener {
  public void fileModified(BasicFileEditorHandler ed);
  public void editorClosed();
}
