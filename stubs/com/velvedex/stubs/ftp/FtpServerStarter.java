/*
 * Stand-in: starts a local FTP server (served package org.apache.ftpserver:ftpserver-core) for
 * trying the command-line FtpBot. It is not part of the product.
 * Usage: FtpServerStarter <host> <port> <home-dir> <user> <password>   (port 0 picks a free one)
 */
package com.velvedex.stubs.ftp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpServerStarter {
  /** Starts the server and returns it; the port it listens on is listenerPort(server). */
  public static FtpServer start(String host, int port, String home, String user, String password) throws Exception {
    FtpServerFactory serverFactory = new FtpServerFactory();
    ListenerFactory listenerFactory = new ListenerFactory();
    listenerFactory.setServerAddress(host);
    listenerFactory.setPort(port);
    serverFactory.addListener("default", listenerFactory.createListener());
    BaseUser account = new BaseUser();
    account.setName(user);
    account.setPassword(password);
    new File(home).mkdirs();
    account.setHomeDirectory(new File(home).getAbsolutePath());
    List<Authority> authorities = new ArrayList<Authority>();
    authorities.add(new WritePermission());
    account.setAuthorities(authorities);
    serverFactory.getUserManager().save(account);
    FtpServer server = serverFactory.createServer();
    server.start();
    return server;
  }

  public static int listenerPort(FtpServer server) {
    Listener listener = ((org.apache.ftpserver.impl.DefaultFtpServer) server).getListener("default");
    return listener.getPort();
  }

  public static void main(String[] args) throws Exception {
    FtpServer server = start(args[0], Integer.parseInt(args[1]), args[2], args[3], args[4]);
    System.out.println("FTP server on " + args[0] + ":" + listenerPort(server) + ", home " + args[2] + ", user " + args[3]);
  }
}
