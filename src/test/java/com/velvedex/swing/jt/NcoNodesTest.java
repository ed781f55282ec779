package com.velvedex.swing.jt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Menu tree nodes grow as the Menus and Tools editor adds items to them. */
public class NcoNodesTest {
  @Test
  public void anItemAddedUnderALeafBecomesItsOnlyChild() {
    NcoMenuNode leaf = new NcoMenuNode(null, "Alerts", "", "NA", null);
    NcoMenuModel model = new NcoMenuModel(new NcoMenuNode(null, "Menus", "", "NA", new NcoMenuNode[] {leaf}));
    NcoMenuNode added = new NcoMenuNode(leaf, "new", "AT", "new thing", null);
    leaf.addChildren(new NcoMenuNode[] {added});
    assertEquals(1, model.getChildCount(leaf));
    assertSame(added, model.getChild(leaf, 0));
  }
}
