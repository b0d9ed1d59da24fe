/*
 * Holds a multi-column feature's id and name, the id and name of its concept, and a validity flag
 * that reads false until set. The concept id and the concept name are stored independently, and
 * neither setter touches the other.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a multi-column feature; equality is object identity.
 */
public class MultiColumnFeatureV implements java.io.Serializable {

	private int id;
	private String name;
	private int concept;
	private String conceptName;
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

	public int getConcept() {
		return concept;
	}

	public void setConcept(int concept) {
		this.concept = concept;
	}

	public String getConceptName() {
		return conceptName;
	}

	public void setConceptName(String conceptName) {
		this.conceptName = conceptName;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

}
