/*
 * Carries one key member between callers as plain mutable fields with getters and setters; nothing
 * is validated or derived. Each int reference (key head, primary key column, foreign key column)
 * sits beside a String name field, and setting either one leaves the other unchanged.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a key member; equality is object identity.
 */
public class KeyMemberV implements java.io.Serializable {

	private int id;
	/**
	 * Unset int references read as 0 and unset names as null, so this holder alone cannot tell a
	 * missing reference from a reference to id 0.
	 */
	private int keyHead;
	private String keyHeadName;
	private int primaryKeyColumn;
	private String primaryKeyColumnName;
	private int foreignKeyColumn;
	private String foreignKeyColumnName;
	/**
	 * Stays 0 until set; the holder does not check it against other members of the same key head.
	 */
	private int position;
	private String foreignKeyType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getKeyHead() {
		return keyHead;
	}

	public void setKeyHead(int keyHead) {
		this.keyHead = keyHead;
	}

	public String getKeyHeadName() {
		return keyHeadName;
	}

	public void setKeyHeadName(String keyHeadName) {
		this.keyHeadName = keyHeadName;
	}

	public int getPrimaryKeyColumn() {
		return primaryKeyColumn;
	}

	public void setPrimaryKeyColumn(int primaryKeyColumn) {
		this.primaryKeyColumn = primaryKeyColumn;
	}

	public String getPrimaryKeyColumnName() {
		return primaryKeyColumnName;
	}

	public void setPrimaryKeyColumnName(String primaryKeyColumnName) {
		this.primaryKeyColumnName = primaryKeyColumnName;
	}

	public int getForeignKeyColumn() {
		return foreignKeyColumn;
	}

	public void setForeignKeyColumn(int foreignKeyColumn) {
		this.foreignKeyColumn = foreignKeyColumn;
	}

	public String getForeignKeyColumnName() {
		return foreignKeyColumnName;
	}

	public void setForeignKeyColumnName(String foreignKeyColumnName) {
		this.foreignKeyColumnName = foreignKeyColumnName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getForeignKeyType() {
		return foreignKeyType;
	}

	public void setForeignKeyType(String foreignKeyType) {
		this.foreignKeyType = foreignKeyType;
	}

}
