/*
 * Turns the wizard's shared data into stored and sent distribution packages. Passing a non-null
 * table to setSharedData records its DISTRIBUTION_DATE and at once runs handleUpdateEvent. For
 * each agent in DESTINATION_HOST_LIST, that method stores a package, a transaction, a file context
 * and a destination context in the current remote repository, links them, sends the package and
 * marks the transaction prepared. build and displayHelp answer the wizard's completion and help
 * hooks with fixed responses.
 */
package com.velvedex.centralconfig.wizards.fms;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.management.objects.DataShare;
import com.velvedex.centralconfig.util.Builder;
import com.velvedex.centralconfig.util.HelpProvider;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicDestinationContext;
import com.velvedex.common.repository.BasicDistributionPackage;
import com.velvedex.common.repository.BasicFileContext;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.BasicTransaction;
import com.velvedex.common.repository.JMSFileTransferProtocol;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.TypedHashtable;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Date;

import javax.swing.DefaultListModel;

/**
 * Creates and sends the distribution packages entered in the wizard.
 */
public class ConfigurationPackageWizardHelper implements HelpProvider, Builder, DataShare {
	/**
	 * Static, so the value build returns is shared by every helper instance.
	 */
	static boolean testflag = true;
	TypedHashtable data = null;
	/**
	 * Replaced only when a table with DISTRIBUTION_DATE arrives, so a later table without that key
	 * reuses the previous time.
	 */
	Date timeToGo = null;

	public String giveReasonForFailure() {
		return "Default Reason for failure message.";
	}

	public TypedHashtable getSharedData() {
		if (data == null) {
			data = new TypedHashtable();
		}
		return data;
	}

	public void setSharedData(TypedHashtable data) {
		this.data = data;
		if (this.data == null)
			return;

		if (this.data.containsKey("DISTRIBUTION_DATE")) {
			timeToGo = (Date) this.data.get("DISTRIBUTION_DATE");
		}

		handleUpdateEvent();
	}

	/**
	 * Synchronized so that two calls on the same helper never interleave their repository writes.
	 */
	private synchronized void handleUpdateEvent() {
		BasicRMA basicRMA = null;
		JMSFileTransferProtocol protocol = null;
		protocol = new JMSFileTransferProtocol();
		try {
			String packageName = "DefaultPackage";

			if (data.containsKey("CONFIG_PACKAGE_NAME"))
				packageName = data.getString("CONFIG_PACKAGE_NAME");

			RemoteCentralRepository repository = ConfigurationContext
					.getCurrentRemoteCentralRepository();

			DefaultListModel destlist = null;
			if (data.containsKey("DESTINATION_HOST_LIST"))
				destlist = (DefaultListModel) data.get("DESTINATION_HOST_LIST");

			// Without a destination list, nothing is stored in the repository and an error dialog
			// is shown instead.
			if (destlist == null) {
				ShowDialog.showError(null, "File Distribution",
						"Failed to handleUpdateEvent \n\nReason: "
								+ "DESTINATION_HOST_LIST");
				return;
			}

			BasicDestinationContext[] dests = new BasicDestinationContext[destlist
					.size()];

			boolean ok = true;

			// Each destination gets its own package, transaction and contexts, and an empty list
			// creates nothing. A RemoteException ends the loop, so packages already sent for
			// earlier destinations stay sent.
			for (int i = 0; i < dests.length; i++) {
				BasicDistributionPackage pack = new BasicDistributionPackage();
				// Create a distribution Package
				pack.setName(packageName);
				// The package is first stored empty to obtain an ID. It is stored again later,
				// once its contexts are attached.
				pack.setID(repository.putPackageRMI(pack));

				// Each list entry must be a BasicRMA. Otherwise this cast throws
				// ClassCastException, which is not caught here.
				basicRMA = (BasicRMA) destlist.elementAt(i);

				// Both dates are the current time. The transaction is named after the package and
				// labelled with the agent's id.
				BasicTransaction trans = new BasicTransaction("File Transfer "
						+ packageName, "Wizard " + basicRMA.getAgentId(),
						BasicTransaction.PREPARING, new Date(),
						new Date());

				trans.setID(repository.putTransactionRMI(trans));

				// The transaction is marked PREPARING here and moves to PREPARED only after the
				// package has been sent.
				repository.setTransactionStatusRMI(trans, BasicTransaction.PREPARING);

				BasicDestinationContext xcontext = new BasicDestinationContext();

				// When no date was given, a null transfer time is passed, which the summary step
				// presents as sending now.
				if (timeToGo != null) {
					xcontext.setTransferTime(timeToGo);
				} else {
					xcontext.setTransferTime(null);
				}

				BasicFileContext fcontext = new BasicFileContext();

				// The file list is read afresh for each destination, but only the first pass can
				// create it, because later passes find the key.
				DefaultListModel files = null;
				if (data.containsKey("FILES_LIST"))
					files = (DefaultListModel) data.get("FILES_LIST");
				else {
					files = new DefaultListModel();
					data.put("FILES_LIST", files);
				}
				if (files != null) {
					for (int k = 0; k < files.size(); k++) {
						// Appending "" turns each list element into its string form.
						fcontext.addFile(files.elementAt(k) + "");
					}
				}

				// Stored once its files are added, so they are read back after a restart.
				fcontext.setID(repository.putFileContextRMI(fcontext));
				xcontext.setFileContext(fcontext);
				xcontext.setFileTransferProtocol(protocol);
				xcontext.setInetAddress(basicRMA.getHost().getName());

				pack.addDestinationContext(xcontext);
				pack.setFileContext(fcontext);
				// The package is renamed after the transaction ID, so transaction 42 gives
				// package_42. The wizard's package name survives only in the transaction's name.
				pack.setName("package_" + trans.getID());

				try {
					// The URL uses the ftp scheme, a host part made of the agent's host name and
					// ID joined by a colon, the agent's port and the file package_<transaction
					// ID>.zip.
					xcontext.setRootDirectory(new URL("ftp", basicRMA.getHost()
							.getName()
							+ ":" + basicRMA.getID(), basicRMA.getPort(),
							"package_" + trans.getID() + ".zip"));
				}

				catch (MalformedURLException ex) {
					// A malformed URL is only printed, and the destination is still stored without
					// a root directory.
					ex.printStackTrace();
				}

				xcontext.setID(repository.putDestinationRMI(xcontext));

				// ok turns false if this second store returns -1 for any destination.
				ok &= repository.putPackageRMI(pack) != -1;
				trans.addPackage(pack);
				// Sending uses the package ID from the first store, set before the contexts were
				// attached.
				repository.sendPackageRMI(pack.getID());
				repository.setTransactionStatusRMI(trans, BasicTransaction.PREPARED);
			}
		} catch (RemoteException ex) {
			ShowDialog.showError(null, "File Distribution",
					"Failed to initialise transfer \n\nReason: "
							+ ex.getMessage());
			return;
		}
	}

	/**
	 * Called when the processing is complete
	 */
	public boolean build() {
		// Prints a message and returns the current static testflag, which starts as true.
		System.out.println(" build package etc");
		return testflag;
	}

	public void displayHelp() {
		// Shows the fixed help message in a dialog over the application frame.
		ShowDialog.showMessage(ConfigurationContext.getApplicationFrame(),
				"Wizard Help", "Default Help message link to html", true);
	}
}
