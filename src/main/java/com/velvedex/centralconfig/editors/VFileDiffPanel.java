/*
 * Compares two files in a DiffWidget, placed below a header and above an OK button that disposes
 * the hosting parent. configureObject takes a Hashtable whose FILE1 and FILE2 entries name the
 * files and whose LOCAL_FILE1 and LOCAL_FILE2 entries give local paths, then runs the comparison.
 * A RemotableFileDescriptor pasted from the shared clipboard is instead fetched over RMI into a
 * local temp file, and the user picks whether it becomes the first or the second file.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ExternalProcedureData;
import com.velvedex.objectserver.ProcedureData;
import com.velvedex.objectserver.SQLProcedureData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.Naming;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class VFileDiffPanel extends DefaultEditor
{
	BorderLayout borderLayout1 = new BorderLayout();
	Connection _dbConn = null;
	ImageIcon addImage = IconLib.loadImageIcon("resources/add1.gif");
	ProcedureData _procedureData = null;
	SQLProcedureData _sqlProcedureData = null;
	ExternalProcedureData _externalProcedureData = null;
	Vector _procedureVector = new Vector();
	HashMap _procedureMap = new HashMap();
	JFrame jf = new JFrame();
	JmHeaderPanel mainTitleLabel;
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel2 = new JPanel();
	JPanel toolBarPanel = new JPanel();
	JButton addButton = new JButton();
	JToolBar jToolBar1 = new JToolBar();
	BorderLayout borderLayout2 = new BorderLayout();
	DiffWidget jPanel1 = new DiffWidget();

	JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK);
	/**
	 * Both labels are the paste dialog's choices. The chosen option is matched by text against
	 * FIRST_FILE, and any other choice counts as the second file.
	 */
	String FIRST_FILE = "First File";
	String SECOND_FILE = "Second File";

	Object[] options =
	{FIRST_FILE, SECOND_FILE};

	RemotableFileDescriptor droppedItem;
	RemotableFileDescriptor firstFileDescriptor, secondFileDescriptor;

	public ImageIcon getTabIcon()
	{
		return IconLib.getImageIcon("resources/scvdiff.png");
	}

	/**
	 * Resets the label on every call before returning the inherited value, so the tab always reads
	 * Visual File Differences.
	 */
	public String getTabLabel()
	{
		setTabLabel("Visual File Differences");
		return super.getTabLabel();
	}

	/**
	 * Looks up the RemoteFileSystemView bound under "rmi:" plus the descriptor's service name and
	 * reads the whole file as bytes. It writes them to a file of the same name in the
	 * tempfiles/xfer directory under the user root, creating both directories when they are
	 * absent. The returned absolute path is what DiffWidget receives, and any exception is printed
	 * and yields an empty string.
	 */
	private String grabFile(RemotableFileDescriptor rfd)
	{
		Hashtable map = new Hashtable();
		try
		{
			ConfigurationContext.getCurrentSelection();
			RemoteFileSystemView rfsv = null;

			if (map.containsKey(rfd.getServiceName()))
				rfsv = (RemoteFileSystemView) map.get(rfd.getServiceName());
			else
				rfsv = (RemoteFileSystemView) Naming.lookup("rmi:" + rfd.getServiceName());

			byte[] b = rfsv.getFileBytes(rfd.getAbsolutePath());
			if (b == null)
				ShowDialog.showMessage(null, " file question to prod man", "How do we handle 0 length files. ?");

			System.out.println(" Edit " + rfd.getAbsolutePath());

			String tempFilePath = Lib.getUserRoot() + Lib.FS + "tempfiles";
			Lib.ensureDirExists(tempFilePath);
			tempFilePath += Lib.FS + "xfer";
			Lib.ensureDirExists(tempFilePath);

			// Only the file name is kept, so two remote files with the same name share one temp
			// file and the later grab overwrites the earlier one.
			File tf = new File(tempFilePath + Lib.FS + Lib.getFileNameFromFilePathName(rfd.getAbsolutePath()));

			if (tf.exists() == false)
				try
			{
				System.out.println ( tf.getName() + " mk new file " + tf.createNewFile ());
			} catch (IOException e)
			{
				e.printStackTrace();
			}

			// FileOutputStream truncates an existing temp file, so no content from an earlier grab
			// remains past the new bytes.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tf));
			bos.write(b, 0, b.length);
			bos.flush();
			bos.close();

			return tf.getAbsolutePath();



		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Clones the descriptor read from the shared clipboard in localBaseItemFlavor, then asks which
	 * side it fills. A null choice leaves both files unchanged. Only IOException and
	 * UnsupportedFlavorException are caught here.
	 */
	private void pasteProcedure()
	{
		System.out.println(" VFD paste");

		try
		{

			RemotableFileDescriptor rfdOne;
			rfdOne = (RemotableFileDescriptor) ((RemotableFileDescriptor) ConfigurationContext.clipboard.getContents(this).getTransferData(RemotableFileDescriptor.localBaseItemFlavor)).clone();

			Object o = ShowDialog.getOneFromMany(null, "File Difference", "Paste " + rfdOne.getFileName() + " as", options);

			if (o != null)
				if (o.toString().equals(FIRST_FILE))
				{
					jPanel1.setOldFilename(grabFile(rfdOne));
				} else
				{
					jPanel1.setNewFilename(grabFile(rfdOne));
				}
		} catch (IOException ex)
		{
			ex.printStackTrace();
		} catch (UnsupportedFlavorException ex)
		{
			ex.printStackTrace();
		}
	}

	public VFileDiffPanel()
	{
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A null node is passed on as a null object, which configureObject(Object) accepts and reports
	 * as success without changing anything.
	 */
	public boolean configureObject(JmDraggableNode node)
	{
		if (node != null)
			return configureObject(node.getUserObject());
		return configureObject((Object) null);
	}

	/**
	 * Anything other than a Hashtable is ignored and still returns true. Any exception while
	 * setting names or files, or while comparing, returns false.
	 */
	public boolean configureObject(Object o)
	{
		try
		{

			if (o instanceof Hashtable)
			{

				Hashtable sqlData = (Hashtable) o;

				jPanel1.setFileNames((String) sqlData.get("FILE1"), (String) sqlData.get("FILE2"));

				jPanel1.setFiles((String) sqlData.get("LOCAL_FILE1"), (String) sqlData.get("LOCAL_FILE2"));

				jPanel1.compare();
			}

			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * The working indicator is switched on and, through the finally block, switched off again even
	 * when showing it fails; the failure is written to the system log.
	 */
	public void download()
	{
		try
		{
			ConfigurationContext.showWorking(true);
		} catch (Exception e)
		{
			ConfigurationContext.getLogger().logSystem(Logger.ERROR, "VFileDiffPanel", "exception: " + e.toString());
		} finally
		{
			ConfigurationContext.showWorking(false);
		}
	}

	private void handlePaste()
	{
		pasteProcedure();
	}

	/**
	 * Pair this with unhookListeners so the context stops delivering editor events to this panel.
	 */
	public void hookListeners()
	{
		ConfigurationContext.registerJmEditorEventListener(this);
	}

	public void unhookListeners()
	{
		ConfigurationContext.deRegisterJmEditorEventListener(this);
	}

	public void editorEventFired(JmEditorEvent jmee)
	{
	}

	/**
	 * addButton is a fixed 28-pixel icon button whose adapter triggers a fresh compare, and any
	 * failure to attach the shared button mouse adapter is ignored. The DiffWidget sits in a
	 * transparent wrapper in the centre, with the header to the north and the OK button panel to
	 * the south.
	 */
	private void jbInit() throws Exception
	{
		mainTitleLabel = new JmHeaderPanel("Visual File Differences", "Below is a display of the differences between the two selected files", "resources/scvdiff.png");

		this.setLayout(borderLayout1);

		mainTitleLabel.setLeftColor(Color.white);
		mainTitleLabel.setRightColor(Color.white);
		mainTitleLabel.setShaded(true);
		mainTitleLabel.setSolidFill(true);
		mainTitleLabel.setTabLabel("File Differences");
		mainTitleLabel.setOpaque(true);
		jPanel2.setBorder(null);
		jPanel2.setOpaque(false);
		jPanel2.setLayout(flowLayout1);
		addButton.setText("");
		addButton.addActionListener(new VFileDiffPanel_addButton_actionAdapter(this));
		addButton.setIcon(addImage);
		addButton.setMargin(new Insets(0, 0, 0, 0));
		addButton.setFocusPainted(false);
		addButton.setPreferredSize(new Dimension(28, 28));
		addButton.setToolTipText("Calculate differences");
		addButton.setMinimumSize(new Dimension(28, 28));
		addButton.setOpaque(false);
		addButton.setMaximumSize(new Dimension(28, 28));
		addButton.setBorderPainted(false);
		try
		{
			addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
		} catch (Exception e)
		{}

		JPanel jp = new JPanel(new BorderLayout());
		jp.setOpaque(false);
		add(jp, BorderLayout.CENTER);
		jp.add(jPanel1, BorderLayout.CENTER);
		add(mainTitleLabel, BorderLayout.NORTH);

		add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK,
				new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});


	}

	void okButton_actionPerformed(ActionEvent e)
	{
		ConfigurationContext.panelDisposeParent(this);
	}

	/**
	 * Standalone preview: only FILE1 and FILE2 are set, so the LOCAL_FILE1 and LOCAL_FILE2 lookups
	 * pass null to setFiles.
	 */
	public static void main(String[] args)
	{
		Hashtable map = new Hashtable();
		map.put("FILE1", "c:\\f1.txt");
		map.put("FILE2", "c:\\f2.txt");
		VFileDiffPanel vf = new VFileDiffPanel();
		JFrame f = new JFrame();
		f.getContentPane().add(vf, BorderLayout.CENTER);
		vf.configureObject(map);
		f.show();
	}

	void addButton_actionPerformed(ActionEvent e)
	{
		jPanel1.compare();
	}
}
