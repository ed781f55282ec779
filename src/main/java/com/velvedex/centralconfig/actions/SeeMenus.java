/*
 * Builds a tree model of menus and their items from two user hashtables and shows it in a
 * MenusNToolsEditor. createMenusModel first creates one V3Menu per String[] row of the menus
 * table, keyed by menu ID. It then turns each item row into a V3MenuItem, appends it to its menu,
 * and records the invoke IDs of items of type "2". buildNodeStructure fills each menu's node array
 * by item position, and the menu nodes are gathered under a root named "Menus".
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.V3Menu;
import com.velvedex.centralconfig.common.V3MenuItem;
import com.velvedex.centralconfig.editors.MenusNToolsEditor;
import com.velvedex.centralconfig.middleware.base.v3x.MenusProvider;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.jt.NcoMenuModel;
import com.velvedex.swing.jt.NcoMenuNode;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SeeMenus extends JmAction
{
  /**
   * Keyed by menu. Each item overwrites the entry, so it ends up holding the node of the menu's
   * last item.
   */
  Hashtable menusToNodes = new Hashtable();
  /**
   * Invoke IDs of type-"2" items. The list is never cleared, so it grows across repeated calls to
   * createMenusModel.
   */
  Vector knownSubMenus = new Vector();
  V3MenuItem[] v3MenuItems = null;

  public SeeMenus()
  {
  }

  private boolean isSubMenu(String s)
  {
    return knownSubMenus.contains(s);
  }

  public SeeMenus(String s)
  {
    super(s);
    setEnabled(true);
  }

  private void buildNodeStructure(V3Menu v3menu)
  {
    // The array is sized from capacity before the trim below, so it can have more slots than there
    // are items. Unused slots stay null.
    if (v3menu.getItems() == null)
      v3menu.setItems(new NcoMenuNode[v3menu.getContents().capacity()]);

    // After trimming, capacity equals size, so the loop bound visits exactly the stored items.
    v3menu.getContents().trimToSize();

    for (int i = 0; i < v3menu.getContents().capacity(); i++)
    {
      V3MenuItem v3menuitem = (V3MenuItem)v3menu.getContents().elementAt(i);
      NcoMenuNode ncomenunode = new NcoMenuNode(null, v3menuitem.getTitle(), v3menuitem.getDescription(), "NA", null);

      menusToNodes.put(v3menu, ncomenunode);
      // The item's position, not its row order, picks its slot. For example, items at positions 1
      // and 0 fill slots 1 and 0. A position beyond the array length throws.
      v3menu.getItems()[(new Integer(v3menuitem.getPosition())).intValue()] = ncomenunode;
    }
  }

  /**
   * Overwrites slot i of the menu's node array with the given node.
   */
  private void replaceNodeAt(int i, V3Menu v3menu, NcoMenuNode ncomenunode)
  {
    v3menu.getItems()[i] = ncomenunode;
  }

  protected NcoMenuModel createMenusModel(String s)
  {
    try
    {
      (new MenusProvider()).getTableDataQuery();
      // Each menu row is a String[] with the name at index 0 and the menu ID at index 1. Elements
      // of any other type are skipped below.
      Hashtable hashtable = Lib.readUserHashtable("toolsDotMenus.hashtable");
      Vector vector = (Vector)hashtable.get("toolsDotMenus");
      Hashtable hashtable1 = new Hashtable();
      hashtable1.put("toolsDotMenus", vector);
      // Trimming makes capacity equal to the element count, because the loops below use capacity
      // as the count.
      vector.trimToSize();
      Hashtable menusById = new Hashtable();

      for (int i = 0; i < vector.capacity(); i++)
      {
        if (vector.elementAt(i) instanceof String[])
        {
          V3Menu v3menu = new V3Menu();
          v3menu.setName(((String[])vector.elementAt(i))[0]);
          v3menu.setMenuID(((String[])vector.elementAt(i))[1]);
          menusById.put(v3menu.getMenuID(), v3menu);
        }
      }
      // The array is sized by row count but filled from menusById.size()-1 downward. For example,
      // 3 rows with 2 distinct IDs fill slots 1 and 0 and leave slot 2 null.
      NcoMenuNode menuNodes[] = new NcoMenuNode[vector.capacity()];
      Hashtable hashtable4 = Lib.readUserHashtable("toolsDotMenusItems.hashtable");
      Vector vector1 = (Vector)hashtable4.get("toolsDotMenusItems");
      vector1.trimToSize();
      Hashtable hashtable5 = new Hashtable();
      hashtable5.put("toolsDotMenusItems", vector1);
      v3MenuItems = new V3MenuItem[vector1.capacity()];
      for (int j = 0; j < vector1.capacity(); j++)
      {
        String fields[] = (String[])vector1.elementAt(j);
        // Each item row needs at least ten fields. An item whose menu ID matches no menu throws,
        // and the catch below then returns null.
        v3MenuItems[j] = new V3MenuItem(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8], fields[9]);
        ((V3Menu)menusById.get(v3MenuItems[j].getMenuID())).getContents().addElement(v3MenuItems[j]);
        if (v3MenuItems[j].getInvokeType().equals("2"))
          knownSubMenus.add(v3MenuItems[j].getInvokeID());
      }

      // The countdown index follows Hashtable enumeration order, which is unspecified, so menu
      // order in the tree is not the table order.
      int j = menusById.size() - 1;
      for (Enumeration enumeration = menusById.keys(); enumeration.hasMoreElements();)
      {
        V3Menu v3menu1 = (V3Menu)menusById.get((String)enumeration.nextElement());
        v3menu1.getContents().trimToSize();
        buildNodeStructure(v3menu1);
        menuNodes[j] = new NcoMenuNode(null, v3menu1.getName(), "", "NA", v3menu1.getItems());
        j--;
      }

      NcoMenuNode ncomenunode = new NcoMenuNode(null, "Menus", "", "NA", menuNodes);
      NcoMenuModel ncomenumodel = new NcoMenuModel(ncomenunode);
      ncomenumodel.reloadChildren(ncomenunode);
      return ncomenumodel;
    }
    catch (Exception exception)
    {
      // Any failure prints the stack trace and yields null, which actionPerformed still passes to
      // the editor.
      exception.printStackTrace();
    }
    return null;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    try
    {
      ConfigurationContext.showTheUser(new MenusNToolsEditor(createMenusModel("."), true), "Menus and Tools");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
