package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.RemoteCentralRepository;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.RemoteException;

import javax.swing.JTable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The process agents report: when the repository can no longer be reached for a process agent's
 * status, the row's cells stay under their own column headers.
 */
public class AllPAsPanelTest
{
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  static int column(JTable t, String header)
  {
    for (int i = 0; i < t.getColumnCount(); i++)
      if (header.equals(t.getColumnName(i)))
        return i;
    return -1;
  }

  @Test
  public void failedStatusQueryKeepsTheColumnsInPlace() throws Exception
  {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    ServerSocket free = new ServerSocket(0);
    int port = free.getLocalPort();
    free.close();
    BasicPA agent = new BasicPA(new BasicHost("localhost"), port);
    rcr.addPA(agent);
    AllPAsPanel p = new AllPAsPanel();
    JTable t = p.jTable1.getTable();

    // Every call to the repository now fails, as it does for a repository server that is gone.
    ConfigurationContext.setCurrentRemoteCentralRepository((RemoteCentralRepository) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {RemoteCentralRepository.class}, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
          {
            throw new RemoteException("not reachable");
          }
        }));
    try
    {
      int row = -1;
      for (int tries = 0; tries < 100 && row == -1; tries++)
      {
        Thread.sleep(100);
        for (int i = 0; i < t.getRowCount(); i++)
          if (Integer.valueOf(port).equals(t.getValueAt(i, column(t, "Port")))
              && "Connection Error".equals(t.getValueAt(i, column(t, "Running"))))
            row = i;
      }
      assertEquals(Boolean.FALSE, t.getValueAt(row, column(t, "Save Required")));
      assertEquals(port, ((BasicPA) p.jTable1.getObjectAtRow(row)).getPort());
    } finally
    {
      p.closeDown();
      ConfigurationContext.setCurrentRemoteCentralRepository(rcr);
      rcr.deletePA(agent);
    }
  }
}
