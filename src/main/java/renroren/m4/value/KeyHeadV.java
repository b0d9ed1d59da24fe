/*
 * Links two column sets, each held as an int id plus a separate name, through setters that store
 * values as given.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a key head; equality is object identity.
 */
public class KeyHeadV implements java.io.Serializable {

	private int id;
	private String name;
	/**
	 * Nothing checks that primaryKeyColumnSet differs from foreignKeyColumnSet; setting both to 7
	 * is accepted.
	 */
	private int primaryKeyColumnSet;
	/**
	 * The names are stored apart from their ints, so changing primaryKeyColumnSet leaves
	 * primaryKeyColumnSetName as it was; the foreign-key pair behaves the same way.
	 */
	private String primaryKeyColumnSetName;
	private int foreignKeyColumnSet;
	private String foreignKeyColumnSetName;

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

	public int getPrimaryKeyColumnSet() {
		return primaryKeyColumnSet;
	}

	public void setPrimaryKeyColumnSet(int primaryKeyColumnSet) {
		this.primaryKeyColumnSet = primaryKeyColumnSet;
	}

	public String getPrimaryKeyColumnSetName() {
		return primaryKeyColumnSetName;
	}

	public void setPrimaryKeyColumnSetName(String primaryKeyColumnSetName) {
		this.primaryKeyColumnSetName = primaryKeyColumnSetName;
	}

	public int getForeignKeyColumnSet() {
		return foreignKeyColumnSet;
	}

	public void setForeignKeyColumnSet(int foreignKeyColumnSet) {
		this.foreignKeyColumnSet = foreignKeyColumnSet;
	}

	public String getForeignKeyColumnSetName() {
		return foreignKeyColumnSetName;
	}

	public void setForeignKeyColumnSetName(String foreignKeyColumnSetName) {
		this.foreignKeyColumnSetName = foreignKeyColumnSetName;
	}

}
