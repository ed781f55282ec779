/*
 * Declares a renderer that is given a target object, names its type, and paints into a Graphics.
 */
package com.velvedex.centralconfig.util;

import java.awt.Graphics;

public interface AbstractImageProvider
{
  public void setTargetObject(Object o);
  public void renderGraphics(Graphics g);
  public void renderGraphics(int i, int j, Graphics g);
  public String getType();

}
