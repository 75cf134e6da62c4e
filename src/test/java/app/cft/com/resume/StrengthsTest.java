/*
 * Checks the strengths picker, a grid of eight catalogue entries where each tap toggles one
 * strength on the server. The first test picks five, has the sixth refused, and reopens the screen
 * to check that the picks show again. It then unchecks one, picks another, and checks that a
 * company account keeps its own picks. The second test removes the uid from the preferences so
 * that the server refuses toggles. It checks that refused toggles are reverted and do not throw
 * off the five-pick count. picks reads the goodness table for a uid and sorts it, so that the
 * comparisons do not depend on row order.
 */
package app.cft.com.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cft.com.cft.P_AdvantageActivity;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;

/** J23: strengths from the catalogue, each tap toggling one on the server; at most five. */
public class StrengthsTest extends ResumeTestBase {

	@Test
	public void pickUpToFiveKeptAcrossVisits() throws Exception {
		// A local that shadows the field me; hub is not used here because the screen is started
		// directly.
		JsonObject me = person("13800000001", "张三");
		String uid = me.get("uid").getAsString();
		GridView grid = open();
		for (int i = 0; i < 5; i++) {
			box(grid, i).performClick();
			// A copy of the count, because the lambda needs an effectively final value.
			int n = i + 1;
			waitFor(() -> picks(uid).size() == n);
		}
		settle();
		box(grid, 5).performClick(); // the sixth is refused
		settle();
		assertEquals("只能选择5个", toast());
		assertFalse(box(grid, 5).isChecked());
		// The first five boxes are expected to be the strengths with ids 1 to 5, and the refused
		// sixth adds nothing on the server.
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), picks(uid));

		// opened again: the five show checked; one unchecked stays so when redrawn, and another may be picked
		grid = open();
		assertEquals(Arrays.asList(true, true, true, true, true, false, false, false), checked(grid));
		box(grid, 0).performClick();
		waitFor(() -> picks(uid).size() == 4);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		idle();
		assertFalse(box(grid, 0).isChecked());
		box(grid, 7).performClick();
		waitFor(() -> picks(uid).size() == 5);
		// Freeing a slot lets box 7, id 8, be picked as the fifth.
		assertEquals(Arrays.asList("2", "3", "4", "5", "8"), picks(uid));
		assertTrue(box(grid, 7).isChecked());

		// a company user picks its own from its Me tab
		String firm = company("13900000001", "星河科技").get("uid").getAsString();
		// Registering the company account switches the logged-in user, so this pick is stored
		// under the company's uid while the person's five stay.
		box(open(), 2).performClick();
		waitFor(() -> picks(firm).equals(Arrays.asList("3")));
		assertEquals(5, picks(uid).size());
	}

	/** Toggles the server refuses are put back without another request, and the five-pick count stays right. */
	@Test
	public void refusedTogglesArePutBack() throws Exception {
		String uid = person("13800000001", "张三").get("uid").getAsString();
		GridView grid = open();
		box(grid, 0).performClick();
		waitFor(() -> picks(uid).size() == 1);
		settle();
		// the account's id gone from the preferences (logged out meanwhile): the server refuses each toggle
		prefs().edit().remove(Cftconstants.UID).commit();
		// Each refused toggle is reverted on screen; these two toggles are the only ones made
		// while the uid is missing.
		box(grid, 0).performClick(); // uncheck: refused, checked again
		settle();
		box(grid, 1).performClick(); // check: refused, unchecked again
		settle();
		assertEquals("修改失败", toast());
		prefs().edit().putString(Cftconstants.UID, uid).commit();
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		idle();
		// After the redraw only the first box is checked, matching the single pick the server
		// holds.
		assertEquals(Arrays.asList(true, false, false, false, false, false, false, false), checked(grid));
		assertEquals(Arrays.asList("1"), picks(uid));
		for (int i = 1; i < 5; i++) {
			box(grid, i).performClick();
			int n = i + 1;
			waitFor(() -> picks(uid).size() == n);
		}
		settle();
		// The refused toggles were not counted, so exactly four more picks fit before the sixth is
		// refused.
		box(grid, 5).performClick();
		settle();
		assertEquals("只能选择5个", toast());
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), picks(uid));
	}

	private GridView open() throws Exception {
		P_AdvantageActivity a = start(P_AdvantageActivity.class);
		GridView grid = (GridView) a.findViewById(R.id.padvantagegridview);
		settle();
		// The grid has shown its eight entries only once the catalogue request has answered.
		waitFor(() -> grid.getChildCount() == 8);
		return grid;
	}

	private static CheckBox box(GridView grid, int i) {
		// The CheckBox of the grid's i-th child view; in these tests that is the i-th catalogue
		// entry.
		return (CheckBox) grid.getChildAt(i).findViewById(R.id.advalistitemtext);
	}

	private static List<Boolean> checked(GridView grid) {
		List<Boolean> out = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) out.add(box(grid, i).isChecked());
		return out;
	}

	/** The strengths the user picked, as the server keeps them. */
	private List<String> picks(String uid) {
		List<String> out = new ArrayList<>();
		for (java.util.Map<String, Object> g : server.db.where("goodness", "uid", uid)) out.add((String) g.get("goodness"));
		// Natural order, so the lists compare the same whatever order the server returns its rows
		// in.
		out.sort(null);
		return out;
	}
}
