/*
 * A repository entity that records a transaction's description, initiator, numeric state, and
 * creation and modification times. It also holds a REFERENCES relationship to package entities.
 * The no-argument constructor sets the entity type and creates that relationship, and the other
 * constructors call it first, so packages is never null after construction. Every setter stamps
 * modifiedTime with the current time, while the five-argument constructor assigns fields directly
 * and keeps the timestamps it is given. getTransactionStatusAsString turns the state code into a
 * display label.
 */
package com.velvedex.common.repository;

import java.util.Date;

public class BasicTransaction
        extends Entity
        implements Transaction {
    // attributes
    private String description = null;
    private String initiator = null;
    /**
     * Starts at -1, which equals UNKNOWN, until a constructor or setState assigns a state.
     */
    private int state = -1;
    private Date creationTime = null;
    private Date modifiedTime = null;

    //relationships
    //-- packages
    protected RelatedVector packages = null;

    /**
     * Every state except RESET and UNKNOWN is a distinct single bit, from 0x1 up to 0x800.
     */
    public static final int DELETED = 0x800;
    public static final int STALLED = 0x400;

    public static final int ACTIVE = 0x200;
    public static final int COMMITTED = 0x100;
    public static final int COMMITTING = 0x80;
    public static final int MARKED_ROLLBACK = 0x40;
    public static final int NO_TRANSACTION = 0x20;
    public static final int PREPARED = 0x10;
    public static final int PREPARING = 0x8;
    public static final int ROLLEDBACK = 0x4;
    public static final int ROLLING_BACK = 0x2;
    public static final int ERROR = 0x1;
    public static final int RESET = 0x0;
    public static final int UNKNOWN = -1;

    /**
     * Only the type ID and the package relationship are set here, so both times stay null and the
     * state stays UNKNOWN.
     */
    public BasicTransaction() {
        setTypeID(EntityID.TRANSACTION_ENTITY);
        packages = createRelationship(DataRelationship.REFERENCES,
                                      EntityID.PACKAGE_ENTITY, false);
    }

    /***
     * Creates a Basic Transaction with the following attributed settings:
     *  the current time and date of creation,
     *  description, initiator and state.
     *
     * @param description String
     * @param initiator String
     * @param state int
     */
    public BasicTransaction(String description, String initiator, int state) {
        this();

        creationTime = new Date();
        // Each setter also refreshes modifiedTime, so after this constructor modifiedTime is at or
        // after creationTime.
        setDescription(description);
        setInitiator(initiator);
        setState(state);
    }

    public BasicTransaction(String description, String initiator, int state,
                            Date creationTime, Date modifiedTime) {

        this();

        // Plain assignment skips setModifiedTime, so the supplied modifiedTime is kept unchanged.
        this.description = description;
        this.initiator = initiator;
        this.state = state;
        this.creationTime = creationTime;
        this.modifiedTime = modifiedTime;
    }

    public String getTransactionStatusAsString() {
        // The switch compares the whole state value. A combined value such as ACTIVE | STALLED
        // (0x600) falls to the default and reads "Unknown", as do -1 and any code not listed.
        switch (getState()) {
        case PREPARING:
            return "Preparing";
        case UNKNOWN:
            return "Unknown";
        case ROLLING_BACK:
            return "Rolling Back";
        case ROLLEDBACK:
            return "Rolled Back";
        case RESET:
            return "Reset";
        case PREPARED:
            return "Prepared";
        case NO_TRANSACTION:
            return "No transaction";
        case MARKED_ROLLBACK:
            return "Marked Rollback";
        case COMMITTING:
            return "Committing";
        case COMMITTED:
            return "Committed";
        case ACTIVE:
            return "Active";
        case ERROR:
            return "Error";
        case DELETED:
            return "Deleted";
        case STALLED:
            return "Stalled";
        default:
            return "Unknown";
        }
    }

    // relationship access

    /***
     * Returns the distribution packages this transaction is related to.
     * @return RelatedVector
     */
    public RelatedVector getRelatedPackage() {
        if (packages == null)
            return null;

        return packages;
    }

    public void addPackage(DistributionPackage dp) {
        // Depends on the vector created by the no-argument constructor; the package is appended to
        // the related vector.
        packages.addElement(dp);
    }

    public void removePackage(DistributionPackage dp) {
        packages.removeElement(dp);
    }

    public DistributionPackage getPackage() {
        // Returns the first related package, or null when none has been added.
        if (this.packages.size() == 0)
            return null;
        return (DistributionPackage) this.packages.get(0);
    }

    // attribute access
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
        setModifiedTime();
    }

    public String getInitiator() {
        return this.initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
        setModifiedTime();
    }

    public Date getCreationTime() {
        return this.creationTime;
    }

    public Date getModifiedTime() {
        return this.modifiedTime;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
        setModifiedTime();
    }

    //////////////////////////////////////////////////////////////////////
    // Private Methods
    /////////////////////////////////////////////////////////////////////

    private void setModifiedTime() {
        // Every setter calls this; getters never change the timestamp.
        this.modifiedTime = new Date();
    }

    /**
     * Builds one transaction and discards it, producing no output.
     */
    public static void main(String[] s) {
        new BasicTransaction();
    }

}
