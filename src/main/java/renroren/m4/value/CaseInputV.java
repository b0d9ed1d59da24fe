/*
 * Holds a case input record with the same five fields as CaseAttributeV. Its accessors only store
 * and return values, with no checks.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a case input; equality is object identity.
 */
public class CaseInputV implements java.io.Serializable {

	private int id;
	private int mmCase;
	private String mmCaseName;
	/**
	 * objectId and objectType are set on their own; nothing here checks that the type string fits
	 * the id, and objectType reads as null until set.
	 */
	private int objectId;
	private String objectType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

}
