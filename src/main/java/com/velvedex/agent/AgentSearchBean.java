package com.velvedex.agent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Bean carrying netAddress, netMask and port. It is serializable, so all three fields travel or
 * are stored together.
 */
public class  AgentSearchBean 
        implements Serializable
{
    public AgentSearchBean()
    {
    }
    public static void main( String args[] )
    {
        AgentSearchBean agentSearchBean1 = new AgentSearchBean();
    }    

    private String netMask;
    private String netAddress;
    /**
     * port is not range-checked; any int, including 0 or a negative value, is kept as given.
     */
    private int port;
    /**
     * Writes the default serialized fields.
     */
    private void writeObject(java.io.ObjectOutputStream out)
            throws IOException
    {
        // Only the default field data is written. readObject must read the same default form, so
        // any extra write added here needs a matching read there, in the same order.
        out.defaultWriteObject();
    }

    /**
     * Reads the default serialized fields.
     */
    private void readObject(java.io.ObjectInputStream in)
            throws ClassNotFoundException, IOException
    {
        in.defaultReadObject();
    }

    /**
     * Setter for property netMask.
     * @param netMask New value of property netMask.
     */
    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    /**
     * Getter for property netMask.
     * @return Value of property netMask.
     */
    public String getNetMask() {
        return this.netMask;
    }    

    /**
     * Setter for property netAddress.
     * @param netAddress New value of property netAddress.
     */
    public void setNetAddress(String netAddress) {
        this.netAddress = netAddress;
    }

    /**
     * Getter for property netAddress.
     * @return Value of property netAddress.
     */
    public String getNetAddress() {
        return this.netAddress;
    }    

    /**
     * Setter for property port.
     * @param port New value of property port.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Getter for property port.
     * @return Value of property port.
     */
    public int getPort() {
        return this.port;
    }
    
}
