/*
 * Holds one step: its id and name, the case, operator and chain it belongs to, each as an id plus
 * a name, its step and loop numbers, a multi-step condition string and a validity flag. All fields
 * are plain mutable values; no setter derives or checks another field.
 */
package renroren.m4.value;

/**
 * Serializable value holder for a step; equality is object identity.
 */
public class StepV implements java.io.Serializable {

	private int id;
	private String name;
	private int mmCase;
	private String mmCaseName;
	private int stepNr;
	private int operator;
	private String operatorName;
	/**
	 * loopNr defaults to 0 and multiStepCondition to null; the holder does not tie one to the
	 * other.
	 */
	private int loopNr;
	private String multiStepCondition;
	/**
	 * A step with no chain set reads chain 0 and a null chain name.
	 */
	private int chain;
	private String chainName;
	/**
	 * Reads false until set, so a new step counts as not valid.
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

	public int getStepNr() {
		return stepNr;
	}

	public void setStepNr(int stepNr) {
		this.stepNr = stepNr;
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

	public int getLoopNr() {
		return loopNr;
	}

	public void setLoopNr(int loopNr) {
		this.loopNr = loopNr;
	}

	public String getMultiStepCondition() {
		return multiStepCondition;
	}

	public void setMultiStepCondition(String multiStepCondition) {
		this.multiStepCondition = multiStepCondition;
	}

	public int getChain() {
		return chain;
	}

	public void setChain(int chain) {
		this.chain = chain;
	}

	public String getChainName() {
		return chainName;
	}

	public void setChainName(String chainName) {
		this.chainName = chainName;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

}
