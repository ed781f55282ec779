/*
 * Reads two files line by line and runs a dynamic-programming longest-common-subsequence over
 * their lines. The lines outside that subsequence are highlighted in two read-only monospaced text
 * areas. The caller sets the paths with setFiles or the single-file setters, then calls compare,
 * while setFileNames only changes the labels. The summary label below reports the counts, or the
 * read failure, which is also logged.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Shows two text files side by side with their differences: lines only in the old file are marked
 * on the left, lines only in the new file on the right, found by the longest common subsequence
 * of their lines. The display names label the sides; the local paths are what is read.
 */
public class DiffWidget extends JPanel {
  /**
   * Light red marks lines only in the old file, and light green marks lines only in the new one.
   */
  static final Highlighter.HighlightPainter REMOVED = new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 200, 200));
  static final Highlighter.HighlightPainter ADDED = new DefaultHighlighter.DefaultHighlightPainter(new Color(200, 255, 200));

  /**
   * Paths read by compare. A null path is read as an empty file.
   */
  String oldFilename = null, newFilename = null;
  JTextArea oldText = new JTextArea();
  JTextArea newText = new JTextArea();
  JLabel oldLabel = new JLabel(" ");
  JLabel newLabel = new JLabel(" ");
  JLabel summaryLabel = new JLabel(" ");

  public DiffWidget() {
    setLayout(new BorderLayout());
    JPanel sides = new JPanel(new GridLayout(1, 2, 4, 0));
    sides.add(side(oldLabel, oldText));
    sides.add(side(newLabel, newText));
    add(sides, BorderLayout.CENTER);
    add(summaryLabel, BorderLayout.SOUTH);
  }

  private JPanel side(JLabel label, JTextArea text) {
    text.setEditable(false);
    text.setFont(new Font("Monospaced", Font.PLAIN, 12));
    JPanel p = new JPanel(new BorderLayout());
    p.add(label, BorderLayout.NORTH);
    p.add(new JScrollPane(text), BorderLayout.CENTER);
    p.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    return p;
  }

  /**
   * The names shown above the two sides.
   */
  public void setFileNames(String oldName, String newName) {
    oldLabel.setText(oldName == null ? " " : oldName);
    newLabel.setText(newName == null ? " " : newName);
  }

  /**
   * The local paths of the two files to compare.
   */
  public void setFiles(String oldFile, String newFile) {
    oldFilename = oldFile;
    newFilename = newFile;
  }

  /**
   * Sets the path and the label to the same text.
   */
  public void setOldFilename(String oldFile) {
    oldFilename = oldFile;
    oldLabel.setText(oldFile == null ? " " : oldFile);
  }

  public void setNewFilename(String newFile) {
    newFilename = newFile;
    newLabel.setText(newFile == null ? " " : newFile);
  }

  static Vector readLines(String file) throws IOException {
    Vector lines = new Vector();
    // No file gives no lines, so a missing side makes every line of the other side show as
    // changed.
    if (file == null)
      return lines;
    BufferedReader in = new BufferedReader(new FileReader(file));
    try {
      for (String line = in.readLine(); line != null; line = in.readLine())
        lines.add(line);
    } finally {
      // Closed in finally, so a read error still releases the file.
      in.close();
    }
    return lines;
  }

  /**
   * Marks, for each line of a and of b, whether it is outside their longest common subsequence.
   * Returns {changedInA, changedInB}.
   */
  static boolean[][] diff(Vector a, Vector b) {
    int n = a.size(), m = b.size();
    // lcs[i][j] is the length of the longest common subsequence of a from i and b from j. The
    // extra row and column stay 0 for empty suffixes. Time and memory grow with n times m.
    int[][] lcs = new int[n + 1][m + 1];
    for (int i = n - 1; i >= 0; i--)
      for (int j = m - 1; j >= 0; j--)
        lcs[i][j] = a.get(i).equals(b.get(j)) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
    boolean[] changedA = new boolean[n], changedB = new boolean[m];
    int i = 0, j = 0;
    // Equal lines are common. Otherwise the walk skips the line whose skipping keeps the longer
    // common subsequence, and on a tie it marks the line of b. Example: a = [x, y], b = [y, z].
    // Here x differs from y and lcs[0][1] = 0 < lcs[1][0] = 1, so x is marked. Then y matches y,
    // and with i == n, z is marked.
    while (i < n || j < m) {
      if (i < n && j < m && a.get(i).equals(b.get(j))) {
        i++;
        j++;
      } else if (j < m && (i == n || lcs[i][j + 1] >= lcs[i + 1][j])) {
        changedB[j++] = true;
      } else {
        changedA[i++] = true;
      }
    }
    return new boolean[][] {changedA, changedB};
  }

  /**
   * Ends every line with a newline, so text-area line i is lines[i] and the changed indexes match
   * line numbers. It clears old highlights, marks each changed line and returns how many were
   * marked.
   */
  private int show(JTextArea area, Vector lines, boolean[] changed, Highlighter.HighlightPainter painter)
      throws BadLocationException {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < lines.size(); i++)
      sb.append(lines.get(i)).append('\n');
    area.setText(sb.toString());
    area.getHighlighter().removeAllHighlights();
    int count = 0;
    for (int i = 0; i < changed.length; i++)
      if (changed[i]) {
        area.getHighlighter().addHighlight(area.getLineStartOffset(i), area.getLineEndOffset(i), painter);
        count++;
      }
    // Scrolls back to the top after setText.
    area.setCaretPosition(0);
    return count;
  }

  /**
   * Reads both files and shows them with their differences marked.
   */
  public void compare() {
    try {
      Vector a = readLines(oldFilename), b = readLines(newFilename);
      boolean[][] changed = diff(a, b);
      int removed = show(oldText, a, changed[0], REMOVED);
      int added = show(newText, b, changed[1], ADDED);
      // Zero marked lines on both sides means the two line lists are identical.
      summaryLabel.setText(removed + added == 0 ? "The files are the same"
          : removed + " line(s) only in the first file, " + added + " line(s) only in the second file");
    } catch (Exception e) {
      summaryLabel.setText("Failed to compare the files: " + e.getMessage());
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DiffWidget.compare", e.toString());
    }
  }
}
