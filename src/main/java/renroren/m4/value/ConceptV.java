/*
 * Holds a concept record in seven fields that pass through their accessors unchanged, with no
 * validation.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a concept; equality is object identity.
 */
public class ConceptV implements java.io.Serializable {

	private int id;
	private String name;
	/**
	 * mmCase is an int and mmCaseName a separate String, and neither setter updates the other.
	 */
	private int mmCase;
	private String mmCaseName;
	private String type;
	/**
	 * subConceptRestriction is a free-form string, stored without parsing or checks.
	 */
	private String subConceptRestriction;
	/**
	 * Reads as false until setValid(true) is called; the getter follows the JavaBean isValid form.
	 */
	private boolean valid;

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

	public int getMmCase() {
		return mmCase;
	}

	public void setMmCase(int mmCase) {
		this.mmCase = mmCase;
	}

	public String getMmCaseName() {
		return mmCaseName;
	}

	public void setMmCaseName(String mmCaseName) {
		this.mmCaseName = mmCaseName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubConceptRestriction() {
		return subConceptRestriction;
	}

	public void setSubConceptRestriction(String subConceptRestriction) {
		this.subConceptRestriction = subConceptRestriction;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

}
