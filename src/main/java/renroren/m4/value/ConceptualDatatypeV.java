package renroren.m4.value;

/**
 * Serializable value holder for a conceptual datatype; equality is object identity.
 */
public class ConceptualDatatypeV implements java.io.Serializable {

	private int id;
	private String name;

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

}
