/*
 * Runs an operator-driven session over a single accepted TCP connection on port 10021. Prompts go
 * to standard output, answers are read from standard input, and protocol-style text lines are sent
 * to the connected client. After sending USER and PASS lines, it loops on a numeric menu: 1
 * announces a local file name to the client and can copy that file line by line to a second local
 * path, 2 sends a closing line and ends. accept is called once, so only one client is ever served.
 */
package com.velvedex.centralconfig.services.FtpServer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class FTPServer {

    public static final int PORT = 10021;

    public static void main(String[] args) {
        ServerSocket server;
        Socket sock;
        PrintWriter writer;
        BufferedReader console;
        InputStreamReader consoleReader;
        try {

            boolean running = true;

            server = new ServerSocket(FTPServer.
                                      PORT);
            System.out.println(
                    "Waiting to connection...");

            // Blocks until a client connects; no further connections are accepted.
            sock = server.accept();
            // Autoflush true makes each println reach the client at once, so the client prints
            // lines as they are produced.
            writer = new PrintWriter(sock.
                                getOutputStream(),
                                true);

            writer.println("REady :");

            consoleReader = new InputStreamReader(System.
                                      in);
            console = new BufferedReader(consoleReader);

            System.out.println("---START---");

//---------------ログイン-------------------
            String login = "";
            String password = "";
            // A read failure here is only printed and the menu still runs; a null answer is
            // concatenated as the text "USER null".
            try {
                System.out.println(">");
                login = console.readLine();
                writer.println(("USER " +
                           login));
                System.out.println(">");
                password = console.readLine();
                writer.println(("PASS " + password));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // 1: send a file name and optionally copy the file, 2: quit
            while (running == true) {

                System.out.print(
                        "Input Integer : ");
                String choice = console.readLine();
                int i_int;
                // readLine returns null at end of standard input; mapping that to 2 ends the
                // session instead of looping forever on a closed console.
                if (choice == null) {
                    i_int = 2;
                } else {
                    try {
                        i_int = Integer.parseInt(choice);
                    } catch (NumberFormatException e) {
                        // Non-numeric input becomes 0 and falls to the ER branch, e.g. typing abc
                        // prints ER and prompts again.
                        i_int = 0;
                    }
                }

                if (i_int == 1) {
                    try {
                        System.out.println("FNAME:");
                        String Instr = console.readLine();
                        String put_str = Instr;
                        // The file is opened before anything is sent, so a missing path throws
                        // here, is reported by the catch below, and the menu continues.
                        FileReader fr = new FileReader(
                                Instr);
                        BufferedReader br =
                                new BufferedReader(fr);

                        System.out.println(">");

                        System.out.println(
                                "-----");
                        writer.println(Instr + "<");

                        System.out.println(
                                ">");
                        System.out.println(
                                " NO   : 0");
                        System.out.println(
                                " YES  : 1");
                        // A non-numeric answer throws NumberFormatException, caught below, so no
                        // copy is made.
                        int i_put = Integer.
                                parseInt(console.
                                readLine());

                        if (i_put == 0) {

                        } else if (i_put == 1) {

                            System.out.println(
                                    "?");

                            String Instr2 = console.
                                    readLine();
                            // FileWriter creates the target or overwrites its contents.
                            FileWriter fw = new FileWriter(
                                    Instr2);
                            BufferedWriter bw = new
                                    BufferedWriter(fw);
                            PrintWriter pw = new
                                    PrintWriter(bw);

                            String temp_str;

                            // println writes the platform line separator, so the copy's line
                            // endings can differ from the source's.
                            while ( (temp_str =
                                     br.
                                     readLine()) !=
                                   null) {
                                pw.
                                        println(temp_str);
                            }
                            // Closing pw flushes the BufferedWriter into the file; without it the
                            // copy could stay empty or partial.
                            pw.close();
                            System.out.println(
                                    ">>");
                            // For source a.txt and target b.txt the client receives
                            // a.txt<>b.txtoutput.
                            writer.println(put_str +
                                      "<>" +
                                      Instr2 +
                                      "output");

                        } else {
                            System.out.println(
                                    ">>");
                        }

                    } catch (Exception e) {
                        System.err.println(
                                "Exception occured. " +
                                e);
                    }
                } else if (i_int == 2) {

                    // Closing the writer after the loop closes the socket's output, which ends the
                    // client's read loop after it prints this line.
                    writer.println("..");
                    running = false;

                } else {

                    System.out.println("ER");

                }
            }

            writer.close();
        }

        catch (Exception e) {
            System.err.println("Exception occured. " +
                               e);
        }
    }
}
