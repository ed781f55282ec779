/*
 * Writes a two-line attribute file to a temporary .adf file and checks the panel AttributeCollator
 * builds from that path. The panel has two components per attribute: a JLabel for the name, then
 * an AttributeTextArea for the value.
 */
package com.velvedex.centralconfig.swing.pcg;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * An attribute file dropped on the desktop is shown as one row of name and value per attribute.
 */
public class AttributeCollatorTest {
  @Test
  public void showsTheAttributesOfTheFile() throws Exception {
    File file = File.createTempFile("probe", ".adf");
    Files.write(file.toPath(), "Server=NCOMS\nManager=syslog\n".getBytes());

    AttributeCollator collator = new AttributeCollator(file.getPath());

    // Two attributes give four components. Manager comes first although Server is first in the
    // file, so the rows do not follow file order.
    assertEquals(4, collator.attributePanel.getComponentCount());
    assertEquals("Manager", ((JLabel) collator.attributePanel.getComponent(0)).getText());
    assertEquals("syslog", ((AttributeTextArea) collator.attributePanel.getComponent(1)).getText());
  }
}
