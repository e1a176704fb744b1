package com.pellaro.dclist;

import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Map;
import org.junit.Test;

public class ExpandableListDataPumpTest {
	@Test
	public void faqAndTermsHaveAnAnswerUnderEveryHeading() {
		for (Map<String, List<String>> data : new Map[] {ExpandableListDataPump.getDataForFAQ(), ExpandableListDataPump.getDataForTermsOfUse()}) {
			assertFalse(data.isEmpty());
			for (List<String> answers : data.values()) {
				assertFalse(answers.isEmpty());
			}
		}
	}
}
