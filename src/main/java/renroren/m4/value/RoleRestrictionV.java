/*
 * Holds one role restriction as a mutable, serializable bean. It ties a relationship and two
 * concepts, each stored as an int id with a separate name string, to a minimum and a maximum
 * count. Setters store values unchecked, and every field starts at its Java default.
 */
package renroren.m4.value;

public class RoleRestrictionV implements java.io.Serializable {

	
	private int id;
	private String name;
	/**
	 * The owning relationship's id; relationshipName is kept separately and is not derived from
	 * it.
	 */
	private int relationship;
	private String relationshipName;
	private int fromConcept;
	private String fromConceptName;
	private int toConcept;
	private String toConceptName;	
	/**
	 * Both bounds default to 0, and nothing here enforces that min is at most max or that either
	 * is non-negative.
	 */
	private int minNrOfConcepts;
	private int maxNrOfConcepts;
	
	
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
	
	public int getRelationship() {
		return relationship;
	}

	
	public void setRelationship(int relationship) {
		this.relationship = relationship;
	}

	
	public String getRelationshipName() {
		return relationshipName;
	}

	
	public void setRelationshipName(String relationshipName) {
		this.relationshipName = relationshipName;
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
	
	public int getMinNrOfConcepts() {
		return minNrOfConcepts;
	}
	
	public void setMinNrOfConcepts(int minNrOfConcepts) {
		this.minNrOfConcepts = minNrOfConcepts;
	}
	
	public int getMaxNrOfConcepts() {
		return maxNrOfConcepts;
	}
	
	public void setMaxNrOfConcepts(int maxNrOfConcepts) {
		this.maxNrOfConcepts = maxNrOfConcepts;
	}
}
