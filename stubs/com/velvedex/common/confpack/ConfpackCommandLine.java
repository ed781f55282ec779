/*
 * STAND-IN for the configuration package tool (nco_confpack) that the remote management agent
 * spawns as a program of its own. It lists, exports and imports users, groups, roles, triggers,
 * tools, menus, colours and conversions of the ObjectServers named in the interfaces file
 * ($omnibus.installation/etc/omni.dat), over the ObjectServer JDBC driver. Errors go to stderr,
 * which the agent hands back to its caller.
 *   nco_confpack -list -file F -user U [-password P]        item lines "ObjectServer\tserver\ttype\tname"
 *   nco_confpack -export -file ITEMS -package P -user U [-password P]
 *   nco_confpack -import -package P -server S -user U [-password P] [-nowarn]
 * A package holds one line per row: the item line, then "\tcolumn=value" pairs (values URL-encoded).
 */
package com.velvedex.common.confpack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class ConfpackCommandLine
{
  /** object type, table, name column */
  static final String[][] TYPES = {
    { "Users", "security.users", "UserName" },
    { "Groups", "security.groups", "GroupName" },
    { "Roles", "security.roles", "RoleName" },
    { "Triggers", "catalog.triggers", "TriggerName" },
    { "Tools", "tools.actions", "Name" },
    { "Menus", "tools.menus", "Name" },
    { "Colours", "alerts.colors", "Severity" },
    { "Conversions", "alerts.conversions", "KeyField" },
  };

  public static void main(String[] args)
  {
    Map<String, String> opt = new LinkedHashMap<String, String>();
    for (int i = 1; i < args.length; i++)
      if (args[i].startsWith("-"))
        opt.put(args[i].substring(1), i + 1 < args.length && !args[i + 1].startsWith("-") ? args[++i] : "");
    try
    {
      if (opt.containsKey("list"))
        list(opt);
      else if (opt.containsKey("export"))
        export(opt);
      else if (opt.containsKey("import"))
        importPackage(opt);
      else
        System.err.println("usage: nco_confpack -list|-export|-import ...");
    }
    catch (Exception e)
    {
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }

  /** The servers of the interfaces file: name -> "host port" of its Primary line. */
  static Map<String, String> servers() throws Exception
  {
    Map<String, String> servers = new LinkedHashMap<String, String>();
    File omnidat = new File(System.getProperty("omnibus.installation", "."), "etc" + File.separator + "omni.dat");
    BufferedReader in = new BufferedReader(new FileReader(omnidat));
    String line, name = null;
    while ((line = in.readLine()) != null)
    {
      line = line.trim();
      if (line.startsWith("[") && line.endsWith("]"))
        name = line.substring(1, line.length() - 1);
      else if (name != null && line.startsWith("Primary:") && !servers.containsKey(name))
        servers.put(name, line.substring(8).trim());
    }
    in.close();
    return servers;
  }

  static Connection connect(String server, Map<String, String> opt) throws Exception
  {
    String address = servers().get(server);
    if (address == null)
      throw new Exception("ObjectServer " + server + " is not in the interfaces file");
    String[] hostPort = address.split("\\s+");
    Class.forName("com.sybase.jdbc2.jdbc.SybDriver");
    Properties props = new Properties();
    props.put("USER", opt.get("user"));
    // The agent quotes the password for a shell, but no shell strips the quotes.
    props.put("PASSWORD", opt.containsKey("password") ? opt.get("password").replaceAll("^'|'$", "") : "");
    return DriverManager.getConnection("jdbc:sybase:Tds:" + hostPort[0] + ":" + hostPort[1], props);
  }

  static void list(Map<String, String> opt) throws Exception
  {
    PrintWriter out = new PrintWriter(new FileWriter(opt.get("file")));
    for (String server : servers().keySet())
    {
      Connection con = connect(server, opt);
      for (String[] type : TYPES)
      {
        ResultSet rs = con.createStatement().executeQuery("select " + type[2] + " from " + type[1]);
        while (rs.next())
          out.println("ObjectServer\t" + server + "\t" + type[0] + "\t" + rs.getString(1));
      }
      con.close();
    }
    out.close();
  }

  static String[] typeOf(String name)
  {
    for (String[] type : TYPES)
      if (type[0].equals(name))
        return type;
    throw new IllegalArgumentException("Unknown object type " + name);
  }

  static void export(Map<String, String> opt) throws Exception
  {
    BufferedReader in = new BufferedReader(new FileReader(opt.get("file")));
    PrintWriter out = new PrintWriter(new FileWriter(opt.get("package")));
    Map<String, Connection> cons = new LinkedHashMap<String, Connection>();
    String line;
    while ((line = in.readLine()) != null)
    {
      String[] item = line.split("\t");
      if (item.length < 4)
        continue;
      if (!cons.containsKey(item[1]))
        cons.put(item[1], connect(item[1], opt));
      String[] type = typeOf(item[2]);
      PreparedStatement ps = cons.get(item[1]).prepareStatement("select * from " + type[1] + " where " + type[2] + " = ?");
      ps.setString(1, item[3]);
      ResultSet rs = ps.executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      while (rs.next())
      {
        StringBuilder row = new StringBuilder(line);
        for (int c = 1; c <= md.getColumnCount(); c++)
          if (rs.getString(c) != null)
            row.append('\t').append(md.getColumnName(c)).append('=').append(URLEncoder.encode(rs.getString(c), "UTF-8"));
        out.println(row);
      }
    }
    for (Connection con : cons.values())
      con.close();
    in.close();
    out.close();
  }

  /** Each row replaces the object of the same name on the target server. */
  static void importPackage(Map<String, String> opt) throws Exception
  {
    Connection con = connect(opt.get("server"), opt);
    BufferedReader in = new BufferedReader(new FileReader(opt.get("package")));
    String line;
    while ((line = in.readLine()) != null)
    {
      String[] fields = line.split("\t");
      if (fields.length < 5)
        continue;
      String[] type = typeOf(fields[2]);
      PreparedStatement del = con.prepareStatement("delete from " + type[1] + " where " + type[2] + " = ?");
      del.setString(1, fields[3]);
      del.executeUpdate();
      StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
      for (int f = 4; f < fields.length; f++)
      {
        cols.append(f > 4 ? "," : "").append(fields[f].substring(0, fields[f].indexOf('=')));
        marks.append(f > 4 ? ",?" : "?");
      }
      PreparedStatement ins = con.prepareStatement("insert into " + type[1] + " (" + cols + ") values (" + marks + ")");
      for (int f = 4; f < fields.length; f++)
        ins.setString(f - 3, URLDecoder.decode(fields[f].substring(fields[f].indexOf('=') + 1), "UTF-8"));
      ins.executeUpdate();
    }
    in.close();
    con.close();
  }
}
