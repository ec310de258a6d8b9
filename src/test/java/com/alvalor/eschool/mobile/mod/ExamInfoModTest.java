/*
 * Feeds raw JSON answers to ExamInfoMod and checks the exam list it builds: a retCode of 0 yields
 * exams, while a retCode of 1 or text that is not JSON yields an empty list.
 */
package com.alvalor.eschool.mobile.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvalor.eschool.mobile.vo.ExamInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the exam list is read: either key case, the score text split into subject and score pairs. */
@RunWith(RobolectricTestRunner.class)
public class ExamInfoModTest {

	@Test
	public void examsAreReadWithEitherKeyCaseAndTheirScoresSplit() {
		// The first exam uses lowercase keys and the second capitalised ones; both are read the
		// same way.
		ArrayList<ExamInfo> exams = new ExamInfoMod().getExamInfoList("{\"retCode\":\"0\",\"retObj\":["
				+ "{\"examname\":\"期中考试\",\"examtime\":\"2026-11-10\",\"scoretext\":\"语文#$#95#$#数学#$#98\"},"
				+ "{\"ExamName\":\"期末考试\",\"ExamTime\":\"2027-01-15\",\"ScoreText\":\"英语#$#100\"}]}");
		assertEquals(2, exams.size());
		assertEquals("期中考试", exams.get(0).getName());
		assertEquals("2026-11-10", exams.get(0).getTime());
		// The score text is split on #$# into one flat list that alternates subject and score, so
		// two subjects give four entries.
		assertEquals(Arrays.asList("语文", "95", "数学", "98"), exams.get(0).getContent());
		assertEquals("期末考试", exams.get(1).getName());
		assertEquals(Arrays.asList("英语", "100"), exams.get(1).getContent());
	}

	@Test
	public void anotherRetCodeOrABrokenAnswerGivesNoExams() {
		assertTrue(new ExamInfoMod().getExamInfoList("{\"retCode\":\"1\",\"retObj\":[{\"examname\":\"x\"}]}").isEmpty());
		// Text that is not JSON yields an empty list rather than an exception.
		assertTrue(new ExamInfoMod().getExamInfoList("not json").isEmpty());
	}
}
