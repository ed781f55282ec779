/*
 * A text field whose preferred height grows with the number of newline-separated lines in its
 * text.
 */
package com.velvedex.centralconfig.swing.pcg;

import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JTextField;

public class AttributeTextArea extends JTextField {
	public AttributeTextArea() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the superclass width and sets the height to (1 + tokens) times the font's line height.
	 * "a\nb" gives 2 tokens, so 3 lines, and empty text gives 1 line. StringTokenizer skips empty
	 * tokens, so blank lines add nothing. On failure a warning is logged and the superclass height
	 * is kept.
	 */
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		String text = getText();
		int numberOfLines = 1 + new StringTokenizer(text, "\n").countTokens();
		Font font = getFont();
		try {
			FontMetrics fontMetrics = getFontMetrics(font);
			dim.height = numberOfLines * fontMetrics.getHeight();
		} catch (Exception e) {
			Lib.log(Logger.WARN, "AttributeTextArea:: getting prefered size "
					+ e.getMessage());
		}
		return dim;
	}

	private void jbInit() throws Exception {
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
			}
		});
	}
}
