/*
 * Holds a condition record with the same eight-field shape as AssertionV and ConstraintV, except
 * that its type field is conditionType. The accessors store and return values unchanged, with no
 * checks.
 */
package renroren.m4.value;

/**
 * Serializable value holder for an operator's condition; equality is object identity.
 */
public class ConditionV implements java.io.Serializable {

	private int id;
	/**
	 * operator and operatorName are independent fields, so the name is not refreshed when the int
	 * changes; callers set both.
	 */
	private int operator;
	private String operatorName;
	private String conditionType;
	private String object1;
	private String object2;
	private String documentation;
	/**
	 * sql is stored as a plain string and is neither parsed nor checked here, and it reads as null
	 * until set.
	 */
	private String sql;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getConditionType() {
		return conditionType;
	}

	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}

	public String getObject1() {
		return object1;
	}

	public void setObject1(String object1) {
		this.object1 = object1;
	}

	public String getObject2() {
		return object2;
	}

	public void setObject2(String object2) {
		this.object2 = object2;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
