/*
 * Holds one parameter definition of an operator: the operator's id and name, the allowed argument
 * counts, and free-text name, io, type and documentation. Every field is set and read as given; no
 * setter derives or checks another field.
 */
package renroren.m4.value;

/**
 * Serializable value holder for an operator's parameter; equality is object identity.
 */
public class OperatorParameterV implements java.io.Serializable {

	private int id;
	private int operator;
	private String operatorName;
	/**
	 * Both counts default to 0, and no setter checks that the minimum stays at or below the
	 * maximum.
	 */
	private int minNrOfArguments;
	private int maxNrOfArguments;
	private String name;
	/**
	 * Kept as free text; the holder neither parses nor restricts its value.
	 */
	private String io;
	private String parameterType;
	private String documentation;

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

	public int getMinNrOfArguments() {
		return minNrOfArguments;
	}

	public void setMinNrOfArguments(int minNrOfArguments) {
		this.minNrOfArguments = minNrOfArguments;
	}

	public int getMaxNrOfArguments() {
		return maxNrOfArguments;
	}

	public void setMaxNrOfArguments(int maxNrOfArguments) {
		this.maxNrOfArguments = maxNrOfArguments;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIo() {
		return io;
	}

	public void setIo(String io) {
		this.io = io;
	}

	public String getParameterType() {
		return parameterType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

}
