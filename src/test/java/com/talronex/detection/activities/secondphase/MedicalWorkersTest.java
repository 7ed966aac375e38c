/*
 * Tests the medical worker screens. MedicalWorkersActivity lists doctors, nurses and doctors with
 * special qualifications from the database under three tabs, and CopyOfMedicalWorkersActivity
 * looks up the same kinds online. Both search on a keyword submitted with the keyboard's search
 * action and page through a load-more footer. A row opens MedicalEvaluateActivity for that worker,
 * and its send changes the backend's reputation counts, read through MedicalDetailTest's static
 * helpers. rows turns any of the three lists into strings, telling section headers, special
 * doctors and ordinary workers apart by the views each row has and shows.
 */
package com.talronex.detection.activities.secondphase;

import static com.talronex.detection.activities.secondphase.MedicalDetailTest.count;
import static com.talronex.detection.activities.secondphase.MedicalDetailTest.reputation;
import static com.talronex.detection.activities.secondphase.MedicalDetailTest.send;
import static com.talronex.detection.activities.secondphase.MedicalDetailTest.text;
import static com.talronex.detection.activities.secondphase.MedicalDetailTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.Gson;
import com.talronex.detection.R;
import com.talronex.detection.activities.secondphase.adapter.MedicalforeignworkersAdapter;
import com.talronex.detection.db.ShippedDb;
import com.talronex.detection.db.dbService.MeEstablishService;
import com.talronex.detection.db.dbService.MedicalForeignWorkersService;
import com.talronex.detection.db.dbService.MedicalWorkersService;
import com.talronex.detection.model.MedicalWorkersTbl;
import com.talronex.detection.model.MedicalforeignworkersTbl;

/** Doctors, nurses and special doctors from the database, the same searched online, and rating them. */
@RunWith(RobolectricTestRunner.class)
public class MedicalWorkersTest {
	private Application app;
	/**
	 * search, loadMore, footer, rating and rows all act on this field, so each test assigns it
	 * before calling them.
	 */
	private Activity screen;

	@Before
	public void seed() throws Exception {
		// Started before each test, because the screens ask it for counts and send ratings to it.
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		ShippedDb.install(app);
	}

	@Test
	public void workersFromTheDatabaseByTabAndKeyword() throws Exception {
		// from the institution detail, as its yihurenhuan_state_lay opens it
		Intent open = new Intent(app, MedicalDetailActivity.class).putExtra("MEObject",
				new Gson().toJson(MeEstablishService.getInstance(app).getMedicalEstablishmentByMeId("M0001")));
		Activity detail = Robolectric.buildActivity(MedicalDetailActivity.class, open).setup().get();
		detail.findViewById(R.id.yihurenhuan_state_lay).performClick();
		screen = Robolectric.buildActivity(MedicalWorkersActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.middle_first_tv).getVisibility());

		// An empty keyword lists every doctor; the rows arrive after the screen's load, hence the
		// wait for four.
		search("");
		waitFor(() -> rows(R.id.medical_listview).size() == 4);
		assertEquals("[王建国 男 内科 中心人民医院 10/0, 李秀英 女 妇产科 中心人民医院 7/1, 张明 男 口腔科 华强门诊部 0/0, 陈静 女 中医科 东门中医诊所 3/0]",
				rows(R.id.medical_listview).toString());
		// Switching to the nurse tab shows its list for the same search with no new submit.
		screen.findViewById(R.id.nurse_tv).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.medical_listview_nurse).getVisibility());
		assertEquals("[刘芳 女 护理 中心人民医院 5/0, 赵丽 女 护理 海岸社区卫生服务中心 0/0]", rows(R.id.medical_listview_nurse).toString());
		screen.findViewById(R.id.specialdoctor_tv).performClick();
		// Special doctors are grouped under section headers, and each header takes a row of its
		// own.
		assertEquals("[外国医师, 约翰·史密斯 男 2015-01-01至2015-12-31 中心人民医院, 安娜·穆勒 女 2015-03-01至2016-02-29 华强门诊部, "
				+ "港澳台医师, 陈家明 男 2015-02-01至2018-01-31 东门中医诊所]", rows(R.id.medical_listView_specialdoctor).toString());

		// Searching while the special tab is shown refreshes that list first; the other tabs use
		// the same keyword when they are opened.
		search("陈");
		waitFor(() -> rows(R.id.medical_listView_specialdoctor).size() == 2);
		assertEquals("[港澳台医师, 陈家明 男 2015-02-01至2018-01-31 东门中医诊所]", rows(R.id.medical_listView_specialdoctor).toString());
		screen.findViewById(R.id.nurse_tv).performClick();
		// A tab with no match shows its notice and hides the list frame.
		assertEquals("没有找到相关的护士", text(screen, R.id.notifyView));
		assertEquals(View.GONE, screen.findViewById(R.id.middle_framLay).getVisibility());
		screen.findViewById(R.id.doctor_tv).performClick();
		assertEquals("[陈静 女 中医科 东门中医诊所 3/0]", rows(R.id.medical_listview).toString());
	}

	@Test
	public void workersWithNoGenderAreListed() throws Exception {
		MedicalWorkersService.getInstance(app).saveMedicalWorkersTblLists(
				Arrays.asList(new MedicalWorkersTbl("D440300009", "华强门诊部", "周平", "内科", null, null, null, null, null, 1)));
		MedicalforeignworkersTbl special = new MedicalforeignworkersTbl("F2015009", "华强门诊部", "周·马丁", "内科", null,
				"外国医师短期行医许可证", "2015-01-01", "2015-12-31", "0", "0", "1");
		MedicalForeignWorkersService.getInstance(app).savaMedicalforeignworkersTbl(special);
		screen = Robolectric.buildActivity(MedicalWorkersActivity.class, workersIntent()).setup().get();
		search("周");
		waitFor(() -> rows(R.id.medical_listview).size() == 1);
		// A worker saved without a sex shows an empty sex field, which appears as the double space
		// in the row string.
		assertEquals("[周平  内科 华强门诊部 0/0]", rows(R.id.medical_listview).toString());
		screen.findViewById(R.id.specialdoctor_tv).performClick();
		assertEquals("[外国医师, 周·马丁  2015-01-01至2015-12-31 华强门诊部]", rows(R.id.medical_listView_specialdoctor).toString());
		// the list adapter of the same records
		View row = new MedicalforeignworkersAdapter(app, Arrays.asList(special)).getView(0, null, null);
		assertEquals("", ((TextView) row.findViewById(R.id.sex_value)).getText().toString());
	}

	@Test
	public void loadMoreMergesTheServersCountsUntilThePagesEnd() throws Exception {
		// eight more doctors, whose ids come first, so that the shipped ones fill a second page
		List<MedicalWorkersTbl> more = new ArrayList<MedicalWorkersTbl>();
		for (int i = 1; i <= 8; i++) {
			// Ids ending D440200001 to D440200008 sort before the shipped D4403 ids, so eight new
			// and two shipped doctors fill a first page of ten.
			more.add(new MedicalWorkersTbl("D44020000" + i, "华强门诊部", "医师" + i, "内科", 1, null, null, null, null, 1));
		}
		MedicalWorkersService.getInstance(app).saveMedicalWorkersTblLists(more);
		// others have rated 陈静 since the database was shipped
		long good = count("worker:D440300004", "goodReputation") + 1;
		reputation("worker:D440300004").put("goodReputation", good);
		screen = Robolectric.buildActivity(MedicalWorkersActivity.class, workersIntent()).setup().get();
		search("");
		waitFor(() -> rows(R.id.medical_listview).size() == 10);

		// The second page adds the last two shipped doctors, and the row whose count was raised
		// shows the server's value.
		loadMore(R.id.medical_listview);
		waitFor(() -> rows(R.id.medical_listview).size() == 12);
		List<String> doctors = rows(R.id.medical_listview);
		assertEquals("[张明 男 口腔科 华强门诊部 0/0, 陈静 女 中医科 东门中医诊所 " + good + "/0]", doctors.subList(10, 12).toString());
		// That merged count must also be saved to the local row, found here by a one-row page
		// query on the name.
		assertEquals(good, (long) MedicalWorkersService.getInstance(app).getMedicalWorkersTblByPage(0, 1, "陈静", "0").get(0).getGood_reputation());

		ShadowToast.reset();
		// A third load finds nothing more, so it only toasts, and the list keeps its twelve rows.
		loadMore(R.id.medical_listview);
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows(R.id.medical_listview).size());
	}

	@Test
	public void aRowOpensTheRatingOfThatWorker() throws Exception {
		screen = Robolectric.buildActivity(MedicalWorkersActivity.class, workersIntent()).setup().get();
		search("");
		waitFor(() -> rows(R.id.medical_listview).size() == 4);

		long good = count("worker:D440300001", "goodReputation");
		// rating checks that the tapped row starts the rating screen with type worker and this
		// worker's id.
		MedicalEvaluateActivity rate = rating(R.id.medical_listview, 1, "worker", "D440300001");
		// The footer shows the date the data was last updated, which differs for special doctors
		// below.
		assertEquals("数据更新至2014年12月11日", text(rate, R.id.bottom_tv1));
		send(rate, R.id.good_evaluate_lay);
		assertEquals("谢谢您的评价！", ShadowToast.getTextOfLatestToast());
		assertEquals(good + 1, count("worker:D440300001", "goodReputation"));
		// A successful send also sets RESULT_OK with evaluateState 1 in the result intent.
		assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
		assertEquals(1, shadowOf(rate).getResultIntent().getIntExtra("evaluateState", 0));

		screen.findViewById(R.id.nurse_tv).performClick();
		long bad = count("worker:N440300001", "badReputation");
		rate = rating(R.id.medical_listview_nurse, 1, "worker", "N440300001");
		rate.findViewById(R.id.bad_evaluate_lay).performClick();
		// A worker's bad rating shows the worker cause group and still refuses to send until one
		// cause is ticked.
		assertEquals(View.VISIBLE, rate.findViewById(R.id.doctor_bad_cause_lay).getVisibility());
		ShadowToast.reset();
		rate.findViewById(R.id.doctor_evaluate_bad_button).performClick();
		assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
		((CheckBox) rate.findViewById(R.id.doctor_select_all_fuwutaidu)).setChecked(true);
		send(rate, R.id.doctor_evaluate_bad_button);
		assertEquals("感谢您的批评！", ShadowToast.getTextOfLatestToast());
		assertEquals(bad + 1, count("worker:N440300001", "badReputation"));

		// a special doctor is rated through the other endpoint; its section header opens nothing
		screen.findViewById(R.id.specialdoctor_tv).performClick();
		ListView special = (ListView) screen.findViewById(R.id.medical_listView_specialdoctor);
		special.performItemClick(null, 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
		good = count("worker:H2015001", "goodReputation");
		// Special doctors are rated with type worker3, but their counts are still kept under a
		// worker: key.
		rate = rating(R.id.medical_listView_specialdoctor, 4, "worker3", "H2015001");
		assertEquals("数据更新至2015年4月1日", text(rate, R.id.bottom_tv1));
		send(rate, R.id.good_evaluate_lay);
		assertEquals(good + 1, count("worker:H2015001", "goodReputation"));
	}

	@Test
	public void onlineSearchPagesWithLoadMoreAndKeepsTheListAtTheEnd() throws Exception {
		// as the home tile workers_lay opens it
		screen = Robolectric.buildActivity(CopyOfMedicalWorkersActivity.class, new Intent(app, CopyOfMedicalWorkersActivity.class)).setup().get();
		search("王");
		// The online search returns five rows on its first page, and load more adds the sixth and
		// last match.
		waitFor(() -> rows(R.id.medical_listview).size() == 5);
		assertEquals("王建国 男 内科专业 中心人民医院", rows(R.id.medical_listview).get(0));

		loadMore(R.id.medical_listview);
		waitFor(() -> rows(R.id.medical_listview).size() == 6);
		assertEquals("王敏 女 皮肤科专业 东门中医诊所", rows(R.id.medical_listview).get(5));
		// past the last page the list stays as it is
		loadMore(R.id.medical_listview);
		// The load has ended once the footer's progress bar is gone; the unchanged count and the
		// visible list frame show that nothing was dropped.
		waitFor(() -> footer(R.id.medical_listview).findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
		assertEquals(6, rows(R.id.medical_listview).size());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.middle_framLay).getVisibility());

		// This keyword matches no nurse or special doctor online, and each tab shows its own
		// notice.
		screen.findViewById(R.id.nurse_tv).performClick();
		assertEquals("没有找到相关的护士", text(screen, R.id.notifyView));
		screen.findViewById(R.id.specialdoctor_tv).performClick();
		assertEquals("没有找到相关的特殊资质医师", text(screen, R.id.notifyView));

		// a doctor found only online can be rated too
		screen.findViewById(R.id.doctor_tv).performClick();
		long good = count("worker:D440300005", "goodReputation");
		// A doctor from the online list is rated through the same rating screen and server key as
		// a database doctor.
		MedicalEvaluateActivity rate = rating(R.id.medical_listview, 2, "worker", "D440300005");
		send(rate, R.id.good_evaluate_lay);
		assertEquals("谢谢您的评价！", ShadowToast.getTextOfLatestToast());
		assertEquals(good + 1, count("worker:D440300005", "goodReputation"));
	}

	@Test
	public void onlineSpecialDoctorsAreGroupedAndATapRatesTheOneTapped() throws Exception {
		screen = Robolectric.buildActivity(CopyOfMedicalWorkersActivity.class, new Intent(app, CopyOfMedicalWorkersActivity.class)).setup().get();
		// The middle dot matches only the foreign names, so the special list holds one header and
		// two doctors.
		search("·");
		screen.findViewById(R.id.specialdoctor_tv).performClick();
		waitFor(() -> rows(R.id.medical_listView_specialdoctor).size() == 3);
		assertEquals("[外国医师, 约翰·史密斯 男 2015-01-01至2015-12-31 中心人民医院, 安娜·穆勒 女 2015-03-01至2016-02-29 华强门诊部]",
				rows(R.id.medical_listView_specialdoctor).toString());

		ListView special = (ListView) screen.findViewById(R.id.medical_listView_specialdoctor);
		special.performItemClick(null, 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
		long good = count("worker:F2015002", "goodReputation");
		// On this list, positions match the rows: 0 is the section header and 2 is the second
		// doctor.
		MedicalEvaluateActivity rate = rating(R.id.medical_listView_specialdoctor, 2, "worker3", "F2015002");
		send(rate, R.id.good_evaluate_lay);
		assertEquals("谢谢您的评价！", ShadowToast.getTextOfLatestToast());
		assertEquals(good + 1, count("worker:F2015002", "goodReputation"));

		// left on that tab and opened again from the home tile, the screen searches doctors
		screen = Robolectric.buildActivity(CopyOfMedicalWorkersActivity.class, new Intent(app, CopyOfMedicalWorkersActivity.class)).setup().get();
		search("王");
		waitFor(() -> rows(R.id.medical_listview).size() == 5);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.middle_framLay).getVisibility());
	}

	private Intent workersIntent() {
		// With an empty MEObject and this type, the screen lists workers from every institution in
		// the database, as the tests above show.
		return new Intent(app, MedicalWorkersActivity.class).putExtra("type", "instruction").putExtra("MEObject", "");
	}

	/** Types the keyword and presses the keyboard's search action. */
	private void search(String keyword) {
		EditText box = (EditText) screen.findViewById(R.id.detection_searchArea);
		box.setText(keyword);
		// Firing the search action runs the screen's editor listener, which is all a search needs
		// here.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** Taps the list's "load more" footer. */
	private void loadMore(int list) {
		footer(list).findViewById(R.id.xlistview_footer_content).performClick();
	}

	private View footer(int list) {
		ListView view = (ListView) screen.findViewById(list);
		// The ListView's own adapter includes the footer as its last item, so the footer is built
		// fresh at count minus one.
		return view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view);
	}

	/** Taps a row and opens the rating screen it starts, checking the worker it is for. */
	private MedicalEvaluateActivity rating(int list, int position, String type, String idCard) {
		((ListView) screen.findViewById(list)).performItemClick(null, position, 0);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(type + " " + idCard, started.getStringExtra("type") + " " + started.getStringExtra("idCard"));
		return Robolectric.buildActivity(MedicalEvaluateActivity.class, started).setup().get();
	}

	/** The rows a list shows: a section's name, or a worker's name, sex, subjects or licence period, organisation and counts. */
	private List<String> rows(int list) {
		ListView view = (ListView) screen.findViewById(list);
		ListAdapter adapter = view.getAdapter();
		// Lists with header or footer views wrap their adapter, and unwrapping keeps those views
		// out of the rows.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> rows = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, view);
			TextView section = (TextView) row.findViewById(R.id.section_tv);
			// A visible section_tv marks a header row, a hidden one marks a special doctor, and a
			// row without it is a doctor or nurse read with its counts.
			if (section != null && section.getVisibility() == View.VISIBLE) {
				rows.add(section.getText().toString());
			} else if (section != null) {
				rows.add(texts(row, R.id.name_value, R.id.sex_value, R.id.xingyishixian_value, R.id.zhiyejigou_value));
			} else {
				String counts = ((TextView) row.findViewById(R.id.good_value)).getText().toString();
				// The good/bad counts are appended only when good_value has text, so rows without
				// counts keep just the four fields.
				rows.add(texts(row, R.id.name_value, R.id.sex_value, R.id.zhiyekemu_value, R.id.zhiyejigou_value)
						+ (counts.isEmpty() ? "" : " " + counts + "/" + ((TextView) row.findViewById(R.id.bad_value)).getText()));
			}
		}
		return rows;
	}

	private static String texts(View row, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// Even an empty view adds a separator, which is why a missing sex shows as two spaces.
			s.append(s.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
		}
		return s.toString();
	}
}
