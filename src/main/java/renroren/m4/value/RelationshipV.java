/*
 * Holds one relationship record as a mutable, serializable bean. Each referenced item is kept as
 * an int id beside a String name, and each is set on its own through plain setters with no checks.
 * Nothing keeps an id and its name in step. Fields keep Java defaults (0, null, false) until set,
 * so callers must fill every pair they later read.
 */
package renroren.m4.value;

/**
 * Serializable, so every field here is written with the object, including the denormalised name
 * strings.
 */
public class RelationshipV implements java.io.Serializable {

	private int id;
	private String name;
	/**
	 * The end concepts are stored by id; fromConceptName and toConceptName are independent copies
	 * that a setter call on the id alone does not update.
	 */
	private int fromConcept;
	private String fromConceptName;
	private int toConcept;
	private String toConceptName;
	/**
	 * Key head ids for each end follow the same id-plus-name pattern as the concepts, with 0 as
	 * the unset value.
	 */
	private int fromKeyHead;
	private String fromKeyHeadName;
	private int toKeyHead;
	private String toKeyHeadName;
	/**
	 * A single column set per relationship; 0 until setColumnSet is called.
	 */
	private int columnSet;
	private String columnSetName;
	/**
	 * Restriction text is stored verbatim and is null unless set.
	 */
	private String subRelationshipRestriction;
	/**
	 * Starts false, so a new instance reports isValid() as false until setValid(true) is called.
	 */
	private boolean valid;
	/**
	 * An int, so "no super relationship" and id 0 look the same to callers of
	 * getSuperRelationship.
	 */
	private int superRelationship;
	private String superRelationshipName;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public int getFromConcept() {
		return fromConcept;
	}
	
	public void setFromConcept(int fromConcept) {
		this.fromConcept = fromConcept;
	}
	
	public String getFromConceptName() {
		return fromConceptName;
	}
	
	public void setFromConceptName(String fromConceptName) {
		this.fromConceptName = fromConceptName;
	}
	
	public int getToConcept() {
		return toConcept;
	}
	
	public void setToConcept(int toConcept) {
		this.toConcept = toConcept;
	}
	
	public String getToConceptName() {
		return toConceptName;
	}
	
	public void setToConceptName(String toConceptName) {
		this.toConceptName = toConceptName;
	}
	
	public int getFromKeyHead() {
		return fromKeyHead;
	}
	
	public void setFromKeyHead(int fromKeyHead) {
		this.fromKeyHead = fromKeyHead;
	}

	public String getFromKeyHeadName() {
		return fromKeyHeadName;
	}

	public void setFromKeyHeadName(String fromKeyHeadName) {
		this.fromKeyHeadName = fromKeyHeadName;
	}
	
	public int getToKeyHead() {
		return toKeyHead;
	}
	
	public void setToKeyHead(int toKeyHead) {
		this.toKeyHead = toKeyHead;
	}

	public String getToKeyHeadName() {
		return toKeyHeadName;
	}

	public void setToKeyHeadName(String toKeyHeadName) {
		this.toKeyHeadName = toKeyHeadName;
	}
	
	public int getColumnSet () {
		return columnSet;
	}
	
	public void setColumnSet (int columnSet) {
		this.columnSet = columnSet;
	}
	
	public String getColumnSetName() {
		return columnSetName;
	}
	
	public void setColumnSetName(String columnSetName) {
		this.columnSetName = columnSetName;
	}
	
	public String getSubRelationshipRestriction() {
		return subRelationshipRestriction;
	}
	
	public void setSubRelationshipRestriction(String subRelationshipRestriction) {
		this.subRelationshipRestriction = subRelationshipRestriction;
	}
	
	/**
	 * Named with "is" rather than "get", following the JavaBeans rule for boolean properties, so
	 * introspection exposes it as "valid".
	 */
	public boolean isValid() {
		return valid;
	}
	
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	
	public int getSuperRelationship() {
		return superRelationship;
	}

	
	public void setSuperRelationship(int superRelationship) {
		this.superRelationship = superRelationship;
	}
	
	public String getSuperRelationshipName() {
		return superRelationshipName;
	}

	
	public void setSuperRelationshipName(String superRelationshipName) {
		this.superRelationshipName = superRelationshipName;
	}	
	
}
