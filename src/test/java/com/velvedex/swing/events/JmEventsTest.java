/*
 * Checks that an editor event generated on one JmEditorEventMediator reaches a listener of a
 * second mediator chained to it. Also checks that the OK and Cancel fire calls of
 * ConfigurationContext press only the buttons inside the dialog they are given. Each test collects
 * what its anonymous listeners receive in a Vector and asserts on it afterwards.
 */
package com.velvedex.swing.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.JmEditorEventMediator;
import com.velvedex.swing.JmDialogButtons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;

import org.junit.Test;

/** Editor events reach the mediator's listeners; the dialog events press the dialog's button. */
public class JmEventsTest {
  @Test
  public void editorEventReachesListenersThroughTheMediator() {
    JmEditorEventMediator mediator = new JmEditorEventMediator();
    JmEditorEventMediator relay = new JmEditorEventMediator();
    final Vector heard = new Vector();
    relay.addJmEditorEventListener(new JmEditorEventListener() {
      public void editorEventFired(JmEditorEvent e) {
        heard.add(e);
      }
    });
    mediator.addJmEditorEventListener(relay);
    mediator.generateEditorEvent(2, "alerts.status");
    assertEquals(1, heard.size());
    JmEditorEvent e = (JmEditorEvent) heard.firstElement();
    assertEquals(2, e.id);
    assertEquals("alerts.status", e.arg);
    // The target must stay the mediator that generated the event, not the relay that passed it on,
    // and the relay must report that mediator as the last generator of id 2.
    assertSame(mediator, e.target);
    assertSame(mediator, relay.getLastGeneratorOfEvent(2));
  }

  @Test
  public void okayAndCancelPanelEventsPressTheButtonsOfTheirOwnDialogOnly() {
    JDialog dialog = new JDialog();
    JDialog other = new JDialog();
    JmDialogButtons buttons = new JmDialogButtons(JmDialogButtons.BUTTON_OK_CANCEL);
    final Vector pressed = new Vector();
    buttons.addActionListener(JmDialogButtons.BUTTON_OK, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        pressed.add("OK");
      }
    });
    buttons.addActionListener(JmDialogButtons.BUTTON_CANCEL, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        pressed.add("Cancel");
      }
    });
    dialog.getContentPane().add(buttons);
    dialog.pack();
    dialog.setVisible(true);
    try {
      // The buttons sit in dialog, not in other, so this call must press nothing; this shows the
      // fire calls are matched by dialog.
      ConfigurationContext.fireDoOkay(other);
      assertEquals(0, pressed.size());
      ConfigurationContext.fireDoOkay(dialog);
      ConfigurationContext.fireDoCancel(dialog);
      // Listeners append in call order, so OK then Cancel gives exactly [OK, Cancel].
      assertEquals("[OK, Cancel]", pressed.toString());
    } finally {
      // Deregistering in finally runs even when an assertion fails, so this panel does not stay
      // with ConfigurationContext for later tests.
      ConfigurationContext.deRegisterJmPanelEventListener(buttons);
      dialog.dispose();
      other.dispose();
    }
  }
}
