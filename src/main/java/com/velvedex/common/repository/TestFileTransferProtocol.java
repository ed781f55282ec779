/*
 * Implements FileTransferProtocol without moving any data: moveFile only prints the source and
 * destination URLs and returns 0, and the protocol reports id 0 with a fixed name.
 */
package com.velvedex.common.repository;

import java.net.URL;

public class TestFileTransferProtocol
    implements FileTransferProtocol
{
    /**
     * Transfer the file
     */
    public int moveFile(URL poFileFrom, URL poFileTo)
    {
        // Stays 0 unless printing throws; then a warning is logged and 40000 is returned.
        int iReturn = 0;

        try
        {
            System.out.println(" Send " + poFileFrom + " to " + poFileTo);
        }
        catch (Exception e)
        {
            CentralRepository.logSystem(Logger.WARN,
                                        "Test File Transfer ",
                                        e.getMessage());
            iReturn = 40000;
        }

        return iReturn;
    }


    public int getId()
    {
        return 0;
    }


    public String getIdName()
    {
        return "Test File Transfer Protocol ";
    }
}
