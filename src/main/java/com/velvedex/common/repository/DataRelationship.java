/*
 * Models a typed link between two entities: an Entity holding a first and second EntityID and an
 * integer relationship code, meant to be one of the four constants, each read and replaced through
 * plain accessors.
 */
package com.velvedex.common.repository;

public class DataRelationship extends Entity {
    public static final int CONTAINS = 1;
    public static final int MANAGES = 2;
    public static final int REFERENCES = 3;
    public static final int GROUPS = 4;
    public static final int[] ALL_RELATIONSHIP_TYPES = new int[] { CONTAINS, MANAGES, REFERENCES, GROUPS };

    private EntityID ent1;
    private EntityID ent2;

    private int relationship;

    /**
     * Both ends start as fresh Entity objects, and the relationship code stays 0, which matches
     * none of the four constants until setRelationship is called.
     */
    public DataRelationship() {
        setTypeID(GROUPS);

        ent1 = new Entity();
        ent2 = new Entity();
    }

    public DataRelationship(EntityID ent1, EntityID ent2, int relationship) {
        setTypeID(GROUPS);

        this.ent1 = ent1;
        this.ent2 = ent2;
        this.relationship = relationship;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public EntityID getFirstEntity() {
        return ent1;
    }

    public EntityID getSecondEntity() {
        return ent2;
    }

    public void setFirstEntity(EntityID ent1) {
        this.ent1 = ent1;
    }

    public void setSecondEntity(EntityID ent2) {
        this.ent2 = ent2;
    }
}
