/*
 * Checks the education, work experience and training sections of the résumé, which all work the
 * same way. Each test adds an entry through the list's footer, saves it, and checks the server
 * row. It then edits that entry from its row and checks that the row count stays at one. Two more
 * rows are then posted straight to the server, and deleteTwo removes two of the three in delete
 * mode. The section helpers differ from one list to the next only by view ids, and deleteTwo picks
 * the server table from the screen class.
 */
package app.cft.com.resume;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.cft.com.cft.R;
import app.cft.com.cft.ResumeAddEdubackgroundActivity;
import app.cft.com.cft.ResumeAddtrainActivity;
import app.cft.com.cft.ResumeAddworkexpActivity;
import app.cft.com.cft.ResumeEduActivity;
import app.cft.com.cft.ResumeTrainActivity;
import app.cft.com.cft.ResumeWorkexpActivity;
import app.cft.com.cft.ResumeeditActivity;

/**
 * J19–J21: education, work experience and training, each listed, added through its footer, edited
 * from its row (the row changes, none is added) and deleted in delete mode (only the tapped rows go,
 * and only once the server has deleted them).
 */
public class SectionsTest extends ResumeTestBase {

	@Test
	public void education() throws Exception {
		ResumeeditActivity hub = hub();
		// The hub row opens the list screen, and its footer opens the add screen.
		ResumeEduActivity list = open(hub, R.id.resume_edulayout, ResumeEduActivity.class);
		ResumeAddEdubackgroundActivity add = openFooter(list, R.id.resuedulistview, ResumeAddEdubackgroundActivity.class);
		type(add, R.id.addeduschooltimeedit, "北京大学");
		type(add, R.id.addeduprofessionaltimeedit, "计算机");
		type(add, R.id.addedubewriteedit, "软件方向");
		click(add, R.id.addedustarttime);
		date(2010, 9, 1);
		click(add, R.id.addeduendtime);
		date(2014, 7, 1);
		click(add, R.id.resaddeduedu);
		// The education picker has its own popup list id, unlike the region and job pickers.
		pick(popupList(R.id.educatepopulistview), "本科");
		assertEquals("本科", text(add, R.id.resaddeduedutext));
		click(add, R.id.persaddedusavebtn);
		waitFor(add::isFinishing);
		Map<String, Object> e = rows("edu").get(0);
		// The picked 本科 is stored as edu 3, and the dates are stored as yyyy-MM-dd.
		assertEquals("北京大学|2010-09-01|2014-07-01|3|计算机|软件方向", e.get("school") + "|" + e.get("go_time") + "|"
				+ e.get("leave_time") + "|" + e.get("edu") + "|" + e.get("professional") + "|" + e.get("bewrite"));

		// An education row's title is the school, and its time text joins the start and end dates
		// with 到.
		ResumeAddEdubackgroundActivity edit = editFirst(ResumeEduActivity.class, R.id.resuedulistview, "北京大学",
				R.id.edulistitemtime, "2010-09-01到2014-07-01", ResumeAddEdubackgroundActivity.class);
		assertEquals("本科|计算机", text(edit, R.id.resaddeduedutext) + "|" + text(edit, R.id.addeduprofessionaltimeedit));
		type(edit, R.id.addeduschooltimeedit, "清华大学");
		click(edit, R.id.persaddedusavebtn);
		waitFor(edit::isFinishing);
		// Saving from the edit screen changed the existing row and added none.
		assertEquals(1, rows("edu").size());
		assertEquals("清华大学|3", rows("edu").get(0).get("school") + "|" + rows("edu").get(0).get("edu"));

		// Posted directly so that the list holds three rows, in the order the server returns them,
		// for deleteTwo.
		post("cftresume/ADDcftresumeedu", "uid", uid(), "rid", rid(), "school", "人大附中", "go_time", "2007-09-01",
				"leave_time", "2010-07-01", "edu", "1", "professional", "理科", "bewrite", "高中");
		post("cftresume/ADDcftresumeedu", "uid", uid(), "rid", rid(), "school", "北京四中", "go_time", "2004-09-01",
				"leave_time", "2007-07-01", "edu", "1", "professional", "文科", "bewrite", "初中");
		deleteTwo(ResumeEduActivity.class, R.id.resuedulistview, R.id.resuedutext, R.id.resuedulistitemlayout,
				"清华大学", "人大附中", "北京四中");
		// Only the third row survives, which shows the two tapped rows were the ones removed.
		assertEquals("北京四中", rows("edu").get(0).get("school"));
	}

	@Test
	public void workExperience() throws Exception {
		ResumeeditActivity hub = hub();
		ResumeWorkexpActivity list = open(hub, R.id.resumeworkexplayout, ResumeWorkexpActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.resuworkexplistview);
		// The work list's footer has its own caption, even though its add layout shares the
		// education id.
		assertEquals("添加工作经验", text(footer(lv), R.id.resumefoottext));
		ResumeAddworkexpActivity add = openFooter(list, R.id.resuworkexplistview, ResumeAddworkexpActivity.class);
		type(add, R.id.resworknameedt, "星河科技");
		type(add, R.id.resworkexpedt, "负责安卓应用");
		click(add, R.id.resjoinworktime);
		date(2014, 8, 1);
		click(add, R.id.resleaveworktime);
		date(2018, 3, 1);
		// each opening: 技术, back one level lists the classes again, 技术 → Java开发
		click(add, R.id.resjob);
		ListView jobs = popupList(R.id.citypopulistview);
		// The popup list is fetched once; the second opening uses the same ListView, which the
		// test relies on. Both openings go 技术, back one level, 技术 again, then Java开发, which has no
		// children and closes the popup.
		for (int opening = 1; opening <= 2; opening++) {
			if (opening == 2) click(add, R.id.resjob);
			pick(jobs, "技术");
			waitFor(() -> rowTexts(jobs).contains("Java开发"));
			upOneLevel();
			pick(jobs, "技术");
			pick(jobs, "Java开发");
			waitFor(() -> !popupWindow().isShowing());
		}
		assertEquals("Java开发", text(add, R.id.resleaveworkjobtext));
		click(add, R.id.resumeworkexpnext_layout); // Next: saves and goes on to training
		waitFor(add::isFinishing);
		// Next saves and then starts the training list screen.
		assertEquals(ResumeTrainActivity.class.getName(), next(add).getComponent().getClassName());
		Map<String, Object> w = rows("exp").get(0);
		// The job class Java开发 is stored as job 2.
		assertEquals("星河科技|2014-08-01|2018-03-01|2|负责安卓应用", w.get("company") + "|" + w.get("start_time") + "|"
				+ w.get("end_time") + "|" + w.get("job") + "|" + w.get("descs"));

		ResumeAddworkexpActivity edit = editFirst(ResumeWorkexpActivity.class, R.id.resuworkexplistview, "星河科技",
				R.id.workexplistitemtime, "2014-08-01到2018-03-01", ResumeAddworkexpActivity.class);
		// The edit screen shows the stored job id as its label again.
		assertEquals("Java开发", text(edit, R.id.resleaveworkjobtext));
		type(edit, R.id.resworknameedt, "月光软件");
		click(edit, R.id.personinforworkexpsavebtn);
		waitFor(edit::isFinishing);
		assertEquals(1, rows("exp").size());
		assertEquals("月光软件|2", rows("exp").get(0).get("company") + "|" + rows("exp").get(0).get("job"));

		post("cftresume/ADDcftresumeexp", "uid", uid(), "rid", rid(), "start_time", "2018-04-01", "end_time",
				"2020-01-01", "company", "晨星网络", "job", "3", "descs", "开发");
		post("cftresume/ADDcftresumeexp", "uid", uid(), "rid", rid(), "start_time", "2020-02-01", "end_time",
				"2022-01-01", "company", "远山数据", "job", "3", "descs", "测试");
		deleteTwo(ResumeWorkexpActivity.class, R.id.resuworkexplistview, R.id.resuworkexpdeltext,
				R.id.resuworkexplistitemlayout, "月光软件", "晨星网络", "远山数据");
	}

	@Test
	public void training() throws Exception {
		ResumeeditActivity hub = hub();
		ResumeTrainActivity list = open(hub, R.id.resumetrainlayout, ResumeTrainActivity.class);
		ResumeAddtrainActivity add = openFooter(list, R.id.resutrainlistview, ResumeAddtrainActivity.class);
		type(add, R.id.resaddtraininstitutionedt, "达内");
		type(add, R.id.resuaddtraincourseedt, "安卓开发");
		click(add, R.id.resuaddtrainstarttime);
		date(2013, 3, 1);
		click(add, R.id.resuaddtrainendtimet);
		date(2013, 6, 30);
		click(add, R.id.resuaddtrainsavebtn);
		waitFor(add::isFinishing);
		Map<String, Object> t = rows("train").get(0);
		assertEquals("达内|安卓开发|2013-03-01|2013-06-30",
				t.get("institution") + "|" + t.get("course") + "|" + t.get("start_time") + "|" + t.get("end_time"));

		// A training row is titled by its course, not its institution, so the title here is 安卓开发.
		ResumeAddtrainActivity edit = editFirst(ResumeTrainActivity.class, R.id.resutrainlistview, "安卓开发",
				R.id.trainlistitemtime, "2013-03-01到2013-06-30", ResumeAddtrainActivity.class);
		assertEquals("达内", text(edit, R.id.resaddtraininstitutionedt));
		type(edit, R.id.resuaddtraincourseedt, "Java开发");
		click(edit, R.id.resuaddtrainsavebtn);
		waitFor(edit::isFinishing);
		assertEquals(1, rows("train").size());
		assertEquals("Java开发", rows("train").get(0).get("course"));

		post("cftresume/ADDcftresumetrain", "uid", uid(), "rid", rid(), "start_time", "2015-01-01", "end_time",
				"2015-02-01", "institution", "北大青鸟", "course", "测试");
		post("cftresume/ADDcftresumetrain", "uid", uid(), "rid", rid(), "start_time", "2016-01-01", "end_time",
				"2016-02-01", "institution", "达内", "course", "运维");
		deleteTwo(ResumeTrainActivity.class, R.id.resutrainlistview, R.id.resutraindeltext,
				R.id.resutrainlistitemlayout, "Java开发", "测试", "运维");
	}

	/**
	 * The registered user's id, which the direct posts need next to rid.
	 */
	private String uid() {
		return me.get("uid").getAsString();
	}

	/** Taps the list's "add" footer, which opens the add screen. */
	private <T extends Activity> T openFooter(Activity list, int listId, Class<T> add) throws Exception {
		// Settles before reaching the footer so that the list's first load has finished.
		ListView lv = (ListView) list.findViewById(listId);
		settle();
		// All three sections' footers use the same add layout id, so one helper serves them all.
		footer(lv).findViewById(R.id.addedulayout).performClick();
		return startNext(list, add);
	}

	/** Opens the list again, checks its one row and taps it, which opens the edit screen. */
	private <T extends Activity> T editFirst(Class<? extends Activity> screen, int listId, String title, int timeId,
			String time, Class<T> edit) throws Exception {
		Activity list = start(screen);
		ListView lv = (ListView) list.findViewById(listId);
		// The list must show exactly this one row, which also proves no duplicate came from
		// saving.
		waitFor(() -> rowTexts(lv).equals(Collections.singletonList(title)));
		assertEquals(time, text(row(lv, 0), timeId));
		// Item click at position 0 with id 0; the screen opens the edit screen for that row.
		lv.performItemClick(row(lv, 0), 0, 0);
		return startNext(list, edit);
	}

	/**
	 * Opens the list with three rows and turns on delete mode. A delete that the network fails
	 * leaves every row, here and on the server. Then the first row is tapped and, before the reply,
	 * the second: only those two go.
	 */
	private void deleteTwo(Class<? extends Activity> screen, int listId, int deleteText, int rowLayout, String... titles)
			throws Exception {
		// The server table follows from the screen: the education screen reads edu, the work
		// screen reads exp, and any other screen reads train.
		String table = screen == ResumeEduActivity.class ? "edu" : screen == ResumeWorkexpActivity.class ? "exp" : "train";
		Activity list = start(screen);
		ListView lv = (ListView) list.findViewById(listId);
		waitFor(() -> rowTexts(lv).equals(Arrays.asList(titles)));
		// Tapping the delete text turns on delete mode; after that, a tap on a row deletes it
		// rather than opening it.
		click(list, deleteText);
		offline(); // nothing listens there
		// With no server listening, this delete fails; the toast, the unchanged list and the three
		// server rows show that nothing was removed early.
		row(lv, 0).findViewById(rowLayout).performClick();
		settle();
		online();
		assertEquals("网络连接异常", toast());
		assertEquals(Arrays.asList(titles), rowTexts(lv));
		assertEquals(3, rows(table).size());

		// A fresh screen, so the second round starts from rows loaded from the server again.
		Activity again = start(screen);
		ListView lv2 = (ListView) again.findViewById(listId);
		waitFor(() -> rowTexts(lv2).equals(Arrays.asList(titles)));
		click(again, deleteText);
		// Both row views are taken before either tap. Once the first row is removed, index 1 would
		// hold what was the third row.
		View first = row(lv2, 0), second = row(lv2, 1);
		first.findViewById(rowLayout).performClick();
		// The second tap comes before the first delete's reply, so two deletes are in flight at
		// once.
		second.findViewById(rowLayout).performClick();
		settle();
		assertEquals(1, rows(table).size());
		assertEquals(Collections.singletonList(titles[2]), rowTexts(lv2));
		// A new screen shows the same single row, so the deletions were made on the server and not
		// only in the list.
		Activity third = start(screen);
		assertEquals(Collections.singletonList(titles[2]), rowTexts((ListView) third.findViewById(listId)));
	}
}
