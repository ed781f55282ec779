package com.velvedex.omnibus.niduc;

/**
 * Stand-in for the IDUC client library (see NIducClient): a failure of the IDUC client. The NRC
 * tells the kind of failure; -1 is a general failure, -2 a lost connection.
 */
public class NIducException extends Exception {
    public static final int NRC_FAILURE = -1;

    public static final int NRC_CONNECTION_LOST = -2;

    private final int nrc;

    public NIducException(String message) {
        this(message, NRC_FAILURE);
    }

    public NIducException(String message, int nrc) {
        super(message);
        this.nrc = nrc;
    }

    public int getNRC() {
        return nrc;
    }
}
