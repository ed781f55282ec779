/*
 * A JLabel that carries gradient colours plus shading and direction flags, and can switch to
 * AenLabelUI for painting. All instances share one static set of quality rendering hints, created
 * by the first constructor that finds it missing. The colour and flag setters only store values,
 * except setLeftToRight, which also swaps the colours and repaints.
 */
package com.velvedex.aen;

import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.LabelUI;

public class AenLabel extends JLabel {
  private Color leftColor = SystemColor.controlLtHighlight;
  private Color rightColor = SystemColor.control;
  private Color shaddowColor = SystemColor.controlShadow;
  /**
   * Shared by every label and handed out by getRenderingHints. It is null until the first label is
   * built.
   */
  static RenderingHints qualityHints = null;
  private boolean shading = true;
  private boolean leftToRight = true;
  private boolean advancedUI = false;
  private boolean setLikeTabs = true;

  public RenderingHints getRenderingHints() {
    return qualityHints;
  }

  static synchronized void installRenderingHints() {

    // Turns on antialiasing for shapes and text, bilinear interpolation, and quality rendering and
    // colour, and turns dithering off.
    qualityHints = new RenderingHints(
        RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    qualityHints.put(
        RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    qualityHints.put(
        RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    qualityHints.put(
        RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
    qualityHints.put(
        RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE);
    qualityHints.put(
        RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
  }

  public AenLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
    // Field initialisers have already run, so advancedUI is false here; a later
    // setAdvancedUI(true) installs AenLabelUI.
    if (isAdvancedUI())
      setUI(new AenLabelUI());

    if (qualityHints == null)
      installRenderingHints();

  }

  public AenLabel(String text, int horizontalAlignment) {
    this(text, null, horizontalAlignment);
  }

  public AenLabel(String text) {
    this(text, null, LEADING);
  }

  public AenLabel(Icon image, int horizontalAlignment) {
    this(null, image, horizontalAlignment);
  }

  public AenLabel(Icon image) {
    this(null, image, CENTER);
  }

  /**
   * Builds the label with empty text, after which jbInit replaces it with "Look". A failure there
   * is logged, not thrown.
   */
  public AenLabel() {
    this("", null, LEADING);
    try {
      jbInit();
    }
    catch (Exception ex) {
      AenApplicationContext.logError(AenErrorCodes.AEN_LABEL, ex.getMessage());
    }
  }

  /**
   * Casts the inherited ui field, so it returns whatever UI the label has at that moment.
   */
  public LabelUI getUI() {
    return (LabelUI) ui;
  }

  public void setLeftColor(Color c) {
    leftColor = c;
  }

  public Color getLeftColor() {

    return leftColor;
  }

  public void setRightColor(Color c) {
    rightColor = c;
  }

  public Color getRightColor() {
    return rightColor;
  }

  public void setShaddowColor(Color c) {
    shaddowColor = c;
  }

  public Color getShaddowColor() {
    return shaddowColor;
  }

  public void setShading(boolean shade) {
    shading = shade;
  }

  public boolean isShading() {
    return shading;
  }

  /**
   * Swaps the two colours on every call, whatever the argument, so two calls of
   * setLeftToRight(true) restore the original order.
   */
  public void setLeftToRight(boolean lefttoright) {
    leftToRight = lefttoright;
    Color tmp = leftColor;
    leftColor = rightColor;
    rightColor = tmp;
    repaint();
  }

  public boolean isLeftToRight() {
    return leftToRight;
  }

  /**
   * Passing false only clears the flag, and an AenLabelUI that is already installed stays in
   * place.
   */
  public void setAdvancedUI(boolean advanced) {
    advancedUI = advanced;
    if (advanced)
      setUI(new AenLabelUI());
  }

  public boolean isAdvancedUI() {
    return advancedUI;
  }

  public boolean isSetLikeTabs() {
    return setLikeTabs;
  }

  public void setSetLikeTabs(boolean islike) {
    setLikeTabs = islike;
  }

  private void jbInit() throws Exception {
    this.setText("Look");
  }
}
