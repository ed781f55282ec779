/*
 * Maps each ClientSessionToken to a Vector of PAStatus entries that the client may use, on top of
 * a raw Hashtable. One method checks whether a given PAStatus is in a client's vector, and the
 * other removes the first equal entry. Entries are added with the inherited put, and matching
 * relies on PAStatus.equals and on token hashing.
 */
package com.velvedex.common.repository;

import com.velvedex.common.pa.PAStatus;
import com.velvedex.common.repository.ui.ClientSessionToken;

import java.util.Hashtable;
import java.util.Vector;

public class ClientToPAHashtable
    extends Hashtable {

  public ClientToPAHashtable() {
    super();

  }

  /**
   * Used to check the status of a client host that is seeking permission to use a PA host.
   * If the Client(the ClientSession Token) has permission to use the PA ( the PAStatus ), return true.
   * otherwise, return false.
   *
   * @param clientSessionToken ClientSessionToken
   * @param paStatus PAStatus
   * @return boolean - if true, the client is mapped to the PA host. otherwise, it is not.
   */
  public boolean doesHostToPASOMappingExist(ClientSessionToken clientSessionToken,
                                            PAStatus paStatus) {

    try {

      // A missing key or an empty vector means the client has no permission.
      Vector v = (Vector) this.get(clientSessionToken);

      //Check if the mapping exist.
      if (v == null || v.size() == 0) {
        return false;
      }

      boolean found = false;
      PAStatus pAStatusInstance = null;

      for (int i = 0; i < v.size(); i++) {

        pAStatusInstance = (PAStatus) v.get(i);

        // Returns at the first equal entry; if no entry is equal, the method ends with false.
        if (pAStatusInstance.equals(paStatus)) {
          return true;
        }
      }

      return found;
    }
    catch (Exception ex) {
      // Any exception, such as a stored value that is not a Vector, is printed and treated as no
      // mapping.
      ex.printStackTrace();
      return false;
    }

  }

  /**
   * Used to remove a client from the PA's clients list.
   * Always returns true, whether or not a mapping was removed.
   *
   * @param clientSessionToken ClientSessionToken
   * @param paStatus PAStatus
   * @return boolean
   */
  public boolean removeClientTOPASOMapping(ClientSessionToken clientSessionToken,
                                           PAStatus paStatus) {

    Vector v = null;
    PAStatus tempPAStatus = null;

    if (this.containsKey(clientSessionToken)) {

      v = (Vector) this.get(clientSessionToken);

      // Only the first equal entry is removed, so duplicates stay. The break also keeps the loop
      // from reading indices that shifted after the removal.
      for (int i = 0; i < v.size(); i++) {

        tempPAStatus = (PAStatus) v.get(i);

        //Check if the objects are the same.
        if (!tempPAStatus.equals(paStatus)) {
          //continue searching for the paStatus object.
        }
        else {
          //compares and doesn't need to continue searching for the
          //paStatus object.
          //remove that paStatus from the client sessiontoken
          v.remove(i);
          break;
        }
      } //end of for loop

      // An emptied vector stays mapped to the token, and doesHostToPASOMappingExist then sees size
      // 0 and returns false.
      return true;
    } //end of if
    return true;
  }//end of method

}
