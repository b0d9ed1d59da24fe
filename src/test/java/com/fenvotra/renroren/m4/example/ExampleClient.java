/*
 * Each bean is created from its home found by JNDI name. Each record is then created, read back by
 * the id create returns, and printed on one line whose format ExampleClientTest matches with
 * regular expressions. The naming context is closed once all three records are printed.
 */
package com.fenvotra.renroren.m4.example;

import javax.naming.Context;
import javax.naming.InitialContext;

import com.fenvotra.renroren.m4.ejb.Cases;
import com.fenvotra.renroren.m4.ejb.CasesHome;
import com.fenvotra.renroren.m4.ejb.Concepts;
import com.fenvotra.renroren.m4.ejb.ConceptsHome;
import com.fenvotra.renroren.m4.ejb.Operators;
import com.fenvotra.renroren.m4.ejb.OperatorsHome;

import renroren.m4.value.CaseV;
import renroren.m4.value.ConceptV;
import renroren.m4.value.OperatorV;

/**
 * The start: boots the embedded container (see jndi.properties), creates a case, a concept in it
 * and an operator through their homes and prints what find returns.
 */
public class ExampleClient {

	public static void main(String[] args) throws Exception {
		Context context = new InitialContext();
		Cases cases = ((CasesHome)context.lookup("CasesRemoteHome")).create();
		Concepts concepts = ((ConceptsHome)context.lookup("ConceptsRemoteHome")).create();
		Operators operators = ((OperatorsHome)context.lookup("OperatorsRemoteHome")).create();

		CaseV mmCase = new CaseV();
		mmCase.setName("Churn");
		mmCase.setMode("TEST");
		int caseId = cases.create(mmCase);
		mmCase = cases.find(caseId);
		// The printed valid flag comes from the record read back; ExampleClientTest expects false
		// for a new case.
		System.out.println("case     " + mmCase.getId() + " name=" + mmCase.getName() + " mode=" + mmCase.getMode()
			+ " valid=" + mmCase.isValid());

		ConceptV concept = new ConceptV();
		concept.setName("Customer");
		// The concept refers to the case both by the returned id and by the name read back from
		// find.
		concept.setMmCase(caseId);
		concept.setMmCaseName(mmCase.getName());
		concept.setType("DB");
		int conceptId = concepts.create(concept);
		concept = concepts.find(conceptId);
		System.out.println("concept  " + concept.getId() + " name=" + concept.getName() + " case=" + concept.getMmCase()
			+ " (" + concept.getMmCaseName() + ") type=" + concept.getType());

		OperatorV operator = new OperatorV();
		operator.setName("Scaling");
		operator.setLoopable(true);
		operator.setRealizes("scale");
		int operatorId = operators.create(operator);
		operator = operators.find(operatorId);
		System.out.println("operator " + operator.getId() + " name=" + operator.getName() + " loopable="
			+ operator.isLoopable() + " realizes=" + operator.getRealizes());
		context.close();
	}

}
