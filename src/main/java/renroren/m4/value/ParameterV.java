/*
 * Holds one parameter bound within a step: the referenced object by id and type, the operator and
 * step by id and name, plus its number and the step's loop number. Every field is set and read as
 * given; no setter checks or fills in another field.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a step's parameter; equality is object identity.
 */
public class ParameterV implements java.io.Serializable {

	private int id;
	private String name;
	/**
	 * objectId and objectType together name the referenced object; they are kept as two separate
	 * values, and nothing checks that they match.
	 */
	private int objectId;
	private String objectType;
	private int operator;
	private String operatorName;
	private String type;
	/**
	 * parameterNr and stepLoopNr stay 0 until set.
	 */
	private int parameterNr;
	private int step;
	private String stepName;
	private int stepLoopNr;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getParameterNr() {
		return parameterNr;
	}

	public void setParameterNr(int parameterNr) {
		this.parameterNr = parameterNr;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public int getStepLoopNr() {
		return stepLoopNr;
	}

	public void setStepLoopNr(int stepLoopNr) {
		this.stepLoopNr = stepLoopNr;
	}

}
