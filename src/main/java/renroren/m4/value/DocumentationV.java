/*
 * Attaches a text to an object identified by objectId plus objectType, with accessors that store
 * values unchanged.
 */
package renroren.m4.value;

/**
 * Serializable value holder for the documentation of an object; equality is object identity.
 */
public class DocumentationV implements java.io.Serializable {

	private int id;
	/**
	 * Nothing checks that objectType fits objectId; until set they read as 0 and null.
	 */
	private int objectId;
	private String objectType;
	private String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
