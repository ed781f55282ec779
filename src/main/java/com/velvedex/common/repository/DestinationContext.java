/*
 * Contract for a destination entity carrying an address string, a root directory URL, a transfer
 * Date, a FileTransferProtocol, a FileContext and an int repeat setting, each with paired getter
 * and setter.
 */
package com.velvedex.common.repository;

import java.net.URL;
import java.util.Date;

public interface DestinationContext extends EntityID
{
	void setInetAddress(String addr);
	String getInetAddress();
	void setRootDirectory(URL url);
	URL getRootDirectory();
	void setTransferTime(Date dt);
	Date getTransferTime();
	FileTransferProtocol getFileTransferProtocol();
	void setFileTransferProtocol(FileTransferProtocol ft);
	FileContext getFileContext();
	void setFileContext(FileContext fcs);
	void setRepeatative(int repeat);
	int getRepeatative();
}
