/*
 * Carries one base attribute's fields through getters and setters that store each argument as
 * given, with no null or range checks. Any rule on the datatype, relevance or type strings
 * therefore has to be enforced by whoever fills the object.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a base attribute; equality is object identity.
 */
public class BaseAttributeV implements java.io.Serializable {

	private int id;
	private String name;
	private String datatype;
	private String relevance;
	private String type;
	/**
	 * multiColumnFeature and multiColumnFeatureName are set independently; the int reads as 0
	 * until set, and setting it does not update the name.
	 */
	private int multiColumnFeature;
	private String multiColumnFeatureName;
	/**
	 * Reads as false until setValid(true) is called; the getter uses the JavaBean isValid form for
	 * a boolean property.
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

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public String getRelevance() {
		return relevance;
	}

	public void setRelevance(String relevance) {
		this.relevance = relevance;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getMultiColumnFeature() {
		return multiColumnFeature;
	}

	public void setMultiColumnFeature(int multiColumnFeature) {
		this.multiColumnFeature = multiColumnFeature;
	}

	public String getMultiColumnFeatureName() {
		return multiColumnFeatureName;
	}

	public void setMultiColumnFeatureName(String multiColumnFeatureName) {
		this.multiColumnFeatureName = multiColumnFeatureName;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

}
