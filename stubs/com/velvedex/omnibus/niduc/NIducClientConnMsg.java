package com.velvedex.omnibus.niduc;

import java.io.Serializable;

/**
 * Stand-in for the IDUC client library (see NIducClient): a message that the IDUC channel hands
 * to the client. The subclasses are the kinds of message.
 */
public class NIducClientConnMsg implements Serializable {
}
