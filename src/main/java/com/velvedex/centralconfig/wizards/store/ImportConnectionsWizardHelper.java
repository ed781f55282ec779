/*
 * Performs the final step of a connections import wizard: it deletes every OS, PA and host record
 * that the remote repository returns, then rebuilds them from the connection lines that earlier
 * wizard pages placed in the shared table. setSharedData must run before build, because it reads
 * the OS_CONNECTIONS and PA_CONNECTIONS list models and sets the flags that decide which sections
 * build imports. decodeListEntries splits each selected line into name-to-address entries.
 * postProcess turns those entries into host plus OS or PA objects through a file-specific reader,
 * and build stores them through the repository. Afterwards build refreshes the UI, shows reports
 * and records the connections file's timestamp in the repository.
 */
package com.velvedex.centralconfig.wizards.store;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.HostsReport;
import com.velvedex.centralconfig.actions.OSsReport;
import com.velvedex.centralconfig.actions.PAsReport;
import com.velvedex.centralconfig.editors.InterfacesDefinitionReader;
import com.velvedex.centralconfig.editors.OmniDatReader;
import com.velvedex.centralconfig.editors.SqlIniReader;
import com.velvedex.centralconfig.management.objects.DataShare;
import com.velvedex.centralconfig.util.Builder;
import com.velvedex.centralconfig.util.HelpProvider;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class ImportConnectionsWizardHelper
    implements HelpProvider, Builder, DataShare {
  public static final String   ALL_CONNECTIONS = "ALL_CONNECTIONS";
  public static final String   OS_CONNECTIONS = "OS_CONNECTIONS";
  public static final String   PA_CONNECTIONS = "PA_CONNECTIONS";

  /**
   * Set only by setSharedData, when the matching list model holds at least one entry; build skips
   * the OS or PA section whose flag is false.
   */
  boolean             specifiedOSs = false;
  boolean             specifiedPAs = false;
  /**
   * True when either list had entries. When it is false, build only deletes the existing records,
   * warns the user and returns true.
   */
  boolean haveSomeHosts = false;

  /**
   * Indexed by lastFailure, so DATA_ACCESS (1) selects "Accessing datastore" and the initial 0
   * selects "Unknown error".
   */
  String[]           failureMessages = {
                           "Unknown error",
                           "Accessing datastore"
                       };

  int                DATA_ACCESS = 1;
  int                lastFailure = 0;
  static boolean     testflag = true;

  TypedHashtable             data = null;

  Date               timeToGo = null;

  /**
   * Reports the message for the most recent failure recorded by build; lastFailure must stay
   * within the two-entry array.
   */
  public String giveReasonForFailure() {
    return failureMessages[lastFailure];
  }

  /**
   * Creates the table lazily, so callers never receive null even before setSharedData has run.
   */
  public TypedHashtable getSharedData() {
    if (data == null)
      data = new TypedHashtable();

    return data;
  }

  /**
   * A null table returns before the flags are examined. The flags are only ever set to true, so a
   * later call with empty lists keeps any earlier true values.
   */
  public void setSharedData(TypedHashtable data) {
    this.data = data;

    if (this.data == null)
      return;

    DefaultListModel osm = (DefaultListModel) this.data.get(OS_CONNECTIONS);
    if (osm != null)
    	if(osm.size() > 0)
    	{
    		haveSomeHosts = true;
    		specifiedOSs = true;
    	}


    DefaultListModel pam = (DefaultListModel) this.data.get(PA_CONNECTIONS);
    if (pam != null)
    	if(pam.size() > 0)
    	{
    		haveSomeHosts = true;
    		specifiedPAs = true;
    	}

    handleUpdateEvent();
  }

  synchronized private void handleUpdateEvent() {
    ConfigurationContext.getCurrentRemoteCentralRepository();
  }

  /**
   * Expects data to be already set; unlike getSharedData, it does not create the table.
   */
  void clearData() {
    data.put(OS_CONNECTIONS, null);
    data.put(PA_CONNECTIONS, null);
    data.put(ALL_CONNECTIONS, null);
  }

   private static final String DATE_STAMP_PROPERTY = "date.stamp.connections.file";

   /**
    * Picks nc.home/ini/sql.ini on Windows and nc.home/etc/omni.dat elsewhere, and returns without
    * touching the repository when that file does not exist.
    */
   void resetTheNeedToReImport()
  {
	 // Records the last-modified time of the connections file in the repository.

	 String nchome = System.getProperty("nc.home");
	 String path = "", ft = "";

	 if (OpSys.isWindows() == true)
		path = nchome + "\\ini\\sql.ini";
	 else
		path = nchome + "/etc/omni.dat";

	 File incomingFile = new java.io.File(path);
	 if (incomingFile.exists() == false)
		return;

	 long datestamp = incomingFile.lastModified();

	 String lastFileDate = "";
	 long oldDateStamp = 0;

    try
    {
		// An empty value, a failed lookup or an unparsable number all leave the previous stamp at
		// 0.
		lastFileDate = ConfigurationContext.getRemoteCentralRepository("").getLookupStringRMI(DATE_STAMP_PROPERTY);
		if(lastFileDate == null || lastFileDate.length() == 0)
			oldDateStamp = 0;
		else
			oldDateStamp = Long.parseLong(lastFileDate);
    }
    catch(Exception e)
    {
		oldDateStamp = 0;
	 }

    // A RemoteException here is swallowed, so a failed write never changes the result that build
    // returns.
    try
	 {
		// Store the file's timestamp in the repository
		ConfigurationContext.getRemoteCentralRepository("").putLookupRMI(DATE_STAMP_PROPERTY,
													Long.toString(datestamp));
	 }
	 catch (java.rmi.RemoteException rex)
	 {}
  }


  /**
   * Wraps a token in square brackets, e.g. "hostB 4101" becomes "[hostB 4101]".
   */
  String addBrackets(String entry)
  {
		return "[" + entry + "]";
  }



  /**
   * Returns false if deleting fails (lastFailure becomes DATA_ACCESS) or at the first OS or PA
   * that cannot be added, which is logged; records added before that failure stay in the
   * repository.
   */
  public boolean build() {
    RemoteCentralRepository repo = ConfigurationContext.getRemoteCentralRepository("");
    OS[]               oss = null;
	 PA[]               pas = null;
	 Host[]             hosts = null;

    // Deletion runs before haveSomeHosts is checked, so an import with nothing selected still
    // empties the repository.
    try
    {
		oss = repo.getOSs();
		if (oss.length >= 1)
		{
      		for (int i = 0; i < oss.length; i++)
				repo.deleteEntityRMI((BasicOS)oss[i]);
		}

		pas = repo.getPAs();
		if (pas.length >= 1)
		{
      		for (int i = 0; i < pas.length; i++)
				repo.deleteEntityRMI((BasicPA)pas[i]);
		}

		hosts = repo.getHosts();
      if (hosts.length >= 1)
      {
         for (int i = 0; i < hosts.length; i++)
            repo.deleteEntityRMI((BasicHost)hosts[i]);
      }
    }
    catch(RemoteException rex)
    {
		lastFailure = DATA_ACCESS;
		return false;
	 }


	 if(!haveSomeHosts)
	 {
		ShowDialog.showWarning(null, "Import Warning",
										"Your selection excluded all hosts.");
		resetTheNeedToReImport();

		showReports();
		return  true;
	 }


    // Refresh the navigation tree ...

    ConfigurationContext.getMainPanel().updateNavTree();


    InterfacesDefinitionReader fr = null;
    String                     filepath = "";

	 Vector                     oseList = new Vector();
	 Vector                     paList = new Vector();
	 Vector                     hostList = new Vector();


	 Hashtable list = new Hashtable();

    int                        haveOEM = 0;

    // Set by the file-name page to "sql.ini" or "omni.dat"; it is compared case-insensitively to
    // choose the reader.
    String                     dataFile = data.getString("CONNECTIONS_FILE_NAME");

    /*
     * Choose, at run time, the appropriate Reader to be used.
     */

    if (dataFile.equalsIgnoreCase("sql.ini")) {
      fr       = new SqlIniReader(data.getString("NC_HOME"));
      filepath = fr.getRootPath();
    }
    else if (dataFile.equalsIgnoreCase("omni.dat")) {
      fr       = new OmniDatReader(data.getString("NC_HOME"));
      filepath = fr.getRootPath();
    }
    fr.setFilePath(filepath);

    if(specifiedOSs)
    {
		DefaultListModel engdata = (DefaultListModel) data.get(OS_CONNECTIONS);
      if (engdata != null)
		  decodeListEntries(list, engdata, true);

      // Fills hostList with the names of hosts it had to create and oseList with the new OS
      // objects, keyed by the decoded list names.
      postProcess(list, true, false, hostList, oseList, fr, repo);

      OS tos = null;

      Iterator itr = oseList.iterator();     // Adds entries to the database ...
      while(itr.hasNext())
      {
			try
         {
				tos = (OS)itr.next();
				Host host = tos.getHost();
				int hrv = host.getID();
				// An ID of -1 marks a host not yet stored, so it is added first and the OS then
				// refers to a host with a real ID.
				if(hrv == -1)
				{
					host.setID(repo.addHost(host));
					haveOEM = 1;
				}
			  	tos.setID(repo.addOS(tos));
         }
         catch (Exception npx)
         {
				ConfigurationContext.getLogger().logSystem("ImportConnectionsWizardHelper.Build", npx);
				return false;
			}
		}
	 }


    if(specifiedPAs)
    {
  		DefaultListModel engdata = (DefaultListModel) data.get(PA_CONNECTIONS);
      // The same table is reused for the PA pass, so it is cleared to keep OS entries from being
      // imported again as PAs.
      list.clear();
      if (engdata != null)
			decodeListEntries(list, engdata, false);

      postProcess(list, false, true, hostList, paList, fr, repo);

      BasicPA tpa = null;

      Long hInterval = new Long(System.getProperties().getProperty( "last.import.date", "00"));

      Iterator itr = paList.iterator();    // Adds entries to the database ...
      while (itr.hasNext())
      {
			try
			{
				tpa = (BasicPA)itr.next();
   			Host host = tpa.getHost();
				int hrv = host.getID();
				if(hrv == -1)
				{
					host.setID(repo.addHost(host));
					haveOEM = 1;
				}
			  	tpa.setID(repo.addPA(tpa));

				/**
				 ** Update if different ...
				 **/
			  	repo.checkHostRMI(host);
			}
			catch (Exception npx)
			{
				ConfigurationContext.getLogger().logSystem("ImportConnectionsWizardHelper.Build", npx);
				return false;
			}
		}
	 }


	 showReports();

	 resetTheNeedToReImport();

	 return  true;
  }

  private void showOSReport()
  {
	 (new OSsReport()).actionPerformed(null);
  }

  private void showHostReport()
  {
	 (new HostsReport()).actionPerformed(null);
  }

  private void showPAReport()
  {
	 (new PAsReport()).actionPerformed(null);
  }

  /**
   * Refreshes the navigation tree and restarts the repository timer. If that remote call fails, it
   * returns without opening any report. Config mode shows only the OS report; otherwise the PA
   * report opens before the OS report.
   */
  void showReports()
  {
	 ConfigurationContext.getMainPanel().updateNavTree();
	 ConfigurationContext.getMainPanel().repaint();

	 try
	 {
		(ConfigurationContext.getCurrentRemoteCentralRepository()).hupTimerRMI();
	 } catch (java.rmi.RemoteException rex)
		{	return;	}

	 if (ConfigurationContext.isConfigMode() == true)
	 {
		showOSReport();
	 } else
	 {
		showPAReport();
		showOSReport();
   }
  }


  /**
   * The port text goes through Integer.parseInt, so a non-numeric port throws; postProcess catches
   * the exception, logs it and skips that entry.
   */
  private OS createNewOS(Host host, String name, String port, boolean ssl) throws Exception {
    BasicOS Handler = new BasicOS();

    Handler.setHost(host);

    Handler.setName(name);

    Handler.setPort(Integer.parseInt(port));

    Handler.setSsl(ssl);

    return Handler;
  }

  private PA createNewPA(Host host, String name, String port, boolean ssl) throws Exception {
    BasicPA Handler = new BasicPA();

    Handler.setHost(host);

    Handler.setName(name);

    Handler.setPort(Integer.parseInt(port));

    Handler.setSsl(ssl);

    return Handler;
  }


  /**
   * Resolves the name through DNS. If resolution fails, it shows an error dialog and logs the
   * failure, but it still returns a host carrying only the name, and postProcess stores that host
   * as it is.
   */
  private Host createNewHost(String hostname) throws Exception {
    BasicHost host = new BasicHost();

	 try
	 {
		host.setName(hostname);

		InetAddress address = null;
		address = InetAddress.getByName(hostname);
		if (address != null)
		{
			host.setAddress(host.getAddress());
			// Stores the numeric address text that InetAddress gives for the resolved name.
			host.setIpAddress(address.getHostAddress() + "");
		}
    }
    catch(UnknownHostException nt)
		{
			ShowDialog.showError(null, "Connection Import Error",
												"Unable to resolve host details for: " + hostname);
			ConfigurationContext.getLogger().logSystem("ImportConnectionsWizardHelper.createNewHost", nt);
		}
		catch(Exception ex)
		{
			ConfigurationContext.getLogger().logSystem("ImportConnectionsWizardHelper.createNewHost", ex);
		}

    return host;
  }

  public void displayHelp() {

    ShowDialog.showMessage(ConfigurationContext.getApplicationFrame(), "Wizard Help", "Default Help message link to html", true);
  }

  /**
   * This method take the data from the listModel and stores it in a HashTable for
   * further procesing!
   */

  void decodeListEntries(Hashtable list, DefaultListModel m, boolean isOS) {
    String entry = "";
    String hostname = "";
	 String pname = "";

    if (m != null) {
      for (int i = 0; i < m.size(); i++) {
        entry = m.getElementAt(i).toString();

        // Each entry must contain a space, because the name is the text before the first space.
        // For "NCOMS [hostA 4100, hostB 4101]" the name is "NCOMS".
        hostname = entry.substring(0, entry.indexOf(" "));

        // check if the entry uses secondaries

        boolean hasMore = (entry.indexOf(",") > -1);

        if (hasMore) {

          pname = Lib.allBut(entry, hostname.trim()).trim();
          // Keeps the opening bracket and drops the last closing one, e.g. "[hostA 4100, hostB
          // 4101"; the first token therefore gets "]" appended, while later tokens go through
          // addBrackets.
          pname = pname.substring(pname.indexOf("["), pname.lastIndexOf("]"));

			 String[] hlist = Lib.tokenize(pname, ",");

          if ((hlist != null) && (hlist.length > 0)) {
				// OS keys mark the primary as "NAME (primary)", while PA keys use the bare name.
				// Duplicate keys overwrite earlier entries in the table.
				if(isOS)
					list.put(hostname + " (primary)", hlist[0] + "]");
				else
					list.put(hostname, hlist[0] + "]");

            // With three or more tokens, every token after the first becomes a numbered backup,
            // "(backup 01)" to "(backup 09)" and then "(backup 10)" onward. With exactly two
            // tokens, an OS gets "NAME (backup)" and a PA gets the name followed by a single
            // space.
            if (hlist.length > 2) {
              for (int j = 1; j < hlist.length; j++) {
                if (j < 10)
                  list.put(hostname + " (backup 0" + j + ")", addBrackets(hlist[j]));
                else
                  list.put(hostname + " (backup " + j + ")", addBrackets(hlist[j]));
              }
            } else if (hlist.length == 2) {
					if(isOS)
						list.put(hostname + " (backup)", addBrackets(hlist[1]));
					else
						list.put(hostname + " ", addBrackets(hlist[1]));
				}
          }
        } else
          list.put(hostname, Lib.allBut(entry, hostname.trim()).trim());
      }
    }
  }

  /**
   * At this point we are in possition to determine if the hosts already exists,
   * who it points to and the full set of entries...
   */
  void postProcess(Hashtable list, boolean forEngine, boolean forPA,
                   Vector preProcess, Vector postProcess,
                   InterfacesDefinitionReader fr,
                   RemoteCentralRepository repo) {
    // For each name and address pair, the reader extracts the SSL flag, host and port. The host is
    // looked up by name and created in the repository if it is missing, with the created name
    // recorded in preProcess. An OS or PA named after the table key is then appended to
    // postProcess. Table enumeration order is unspecified, so objects do not follow the order of
    // the list.
    int                overallseq = 0;

    String             name = null;
    String             hostname = null;
    String             port = null;
    String             pname = null;

    Enumeration        es = null;

	 boolean            issl = false;

    Host               nh = null;

    es       = list.keys();
    overallseq = 0;
    while (es.hasMoreElements())
    {
      name        = (String)es.nextElement();
      pname       = list.get(name).toString();
      if(pname == null)
		{
			continue;
		}
      // When the entry is marked SSL, the "(SSL)" text is removed so that host and port parsing
      // sees only the address part.
      issl = fr.getSSLFromEntry(pname);

      if(issl == true)
			pname   = Lib.allBut(pname, "(SSL)");
      else
			issl = false;

      hostname   = fr.getHostFromEntry(pname);
      port       = fr.getPortFromEntry(pname);

      try
      {
         nh = repo.findHost(hostname);
      }
      catch (RemoteException npx)
      {
			ConfigurationContext.getLogger().logSystem("ImportConnectionsWizardHelper.PostProcess(4)", npx);
      }

      if (nh == null)
      {
         try {
            /*
             ** We need to create the host as it did not exist ...
             */
            nh = createNewHost(hostname);
            nh.setID(repo.addHost(nh));
        } catch (Exception nx)
        {
				ConfigurationContext.getLogger().logSystem("ImportConnectionsWizardHelper.PostProcess(3)", nx);
        }

        if (preProcess.contains(hostname) == false)
          preProcess.add(hostname);
      }

      // An entry whose host could be neither found nor created is skipped instead of producing an
      // OS or PA without a host.
      if(nh == null)
			continue;

      try
      {
         if(forEngine)
				postProcess.add(createNewOS(nh , name, port, issl));
         else if(forPA)
				postProcess.add(createNewPA(nh , name, port, issl));
      }
      catch (Exception ex)
      {
			ConfigurationContext.getLogger().logSystem("ImportConnectionsWizardHelper.PostProcess(2)", ex);
      }
    }
  }

}
