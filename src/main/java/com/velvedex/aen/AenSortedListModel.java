/*
 * Keeps a Swing list model in ascending order by placing each element added through addElement,
 * including those passed to the constructors, at its binary-search position.
 */
package com.velvedex.aen;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class AenSortedListModel extends DefaultListModel {

  public AenSortedListModel() {
  }
  public AenSortedListModel(Object[] elements) {
    for (int i = 0; i < elements.length; i++)
      addElement(elements[i]);
  }

  public AenSortedListModel(Vector vec) {

    Iterator it = vec.iterator();
    while( it.hasNext() )
      addElement(it.next());

  }

  /**
   * Elements must be mutually Comparable or compareTo throws ClassCastException. Example: adding b
   * to [a, c] narrows start to 1 and end to 0, so b goes in at index 1; an element equal to one
   * already present is inserted before that match.
   */
  public void addElement(Object element) {
    int newIndex;
    int start=0;
    int end=getSize()-1;
    // index of an equal element, or -1 if none was found
    int found=-1;
    while (start<=end) {
      int middle=(start+end)/2;
      Object obj=getElementAt(middle);
      int result=((Comparable)element).compareTo(obj);
      if (result<0)
	end=middle-1;
      else if (result>0)
	start=middle+1;
      else {
	found=middle;
	break;
      }
    }

    if(found==-1) {
      newIndex = start;
    } else {
      newIndex = found;
    }

    if (newIndex>=getSize())
        super.addElement(element);
    else
        insertElementAt(element,newIndex);

  }
}
