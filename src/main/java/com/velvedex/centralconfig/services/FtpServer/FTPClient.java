/*
 * Connects to a server on localhost at port 10021, sends one empty line, then copies every line
 * the server sends to standard output until the server closes its side. It is the receiving end
 * for FTPServer, which listens on the same port and writes its protocol-style text lines to this
 * connection.
 */
package com.velvedex.centralconfig.services.FtpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class FTPClient {

    /**
     * Must equal FTPServer.PORT, or the connection is refused.
     */
    public static final int PORT = 10021;

    public static void main(String[] args) {
        Socket sock;
        OutputStreamWriter outWriter;
        PrintWriter writer;
        InputStreamReader inReader;
        BufferedReader reader;
        String str;
        try {
            sock = new Socket("localhost",
                              FTPClient.PORT);

            outWriter = new OutputStreamWriter(sock.
                                       getOutputStream());
            writer = new PrintWriter(outWriter);

            inReader = new InputStreamReader(sock.
                                      getInputStream());
            reader = new BufferedReader(inReader);

            // The flush is needed because PrintWriter without autoflush would keep this line
            // buffered and the server would never see it.
            writer.println();
            writer.flush();

            // readLine returns null only once the server closes its output, so this loop ends
            // after the server's quit choice closes its writer.
            while ( (str = reader.readLine()) !=
                   null) {
                System.out.println(str);
            }
            writer.close();
            sock.close();
        }
        catch (ArrayIndexOutOfBoundsException
               e) {
            System.err.println(
                    "Usage : java FTPClient [host/IPaddress]");
        }
        catch (Exception e) {
            System.err.println("Exception occured. " +
                               e);
        }
    }
}
