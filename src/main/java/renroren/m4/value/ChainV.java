/*
 * Holds a chain record in five fields whose accessors store and return values unchanged, with no
 * checks.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a chain of steps; equality is object identity.
 */
public class ChainV implements java.io.Serializable {

	private int id;
	/**
	 * Backs the property exposed as getCase and setCase rather than getMmCase, so bean tools see
	 * it under the name case; caseName is a separate field and is not updated along with it.
	 */
	private int mmCase;
	private String caseName;
	private String name;
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCase() {
		return mmCase;
	}

	public void setCase(int mmCase) {
		this.mmCase = mmCase;
	}

	public String getCaseName() {
		return caseName;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
