/*
 * Holds a column set's eleven fields, which the getters and setters pass through unchanged with no
 * validation. Empty or null strings are stored as given, so any rule on schema, file, connect or
 * type has to be applied by the callers.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a column set; equality is object identity.
 */
public class ColumnSetV implements java.io.Serializable {

	private int id;
	/**
	 * Every String field here starts as null, and its getter returns null until the matching
	 * setter is called.
	 */
	private String schema;
	private String name;
	private String file;
	private String user;
	private String connect;
	private String type;
	/**
	 * sql is held as a plain string; this class neither parses nor runs it.
	 */
	private String sql;
	private String multiStepBranch;
	/**
	 * concept and conceptName are set separately; an unset concept reads as 0, and the name is
	 * never looked up from the int.
	 */
	private int concept;
	private String conceptName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		this.connect = connect;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getMultiStepBranch() {
		return multiStepBranch;
	}

	public void setMultiStepBranch(String multiStepBranch) {
		this.multiStepBranch = multiStepBranch;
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

}
