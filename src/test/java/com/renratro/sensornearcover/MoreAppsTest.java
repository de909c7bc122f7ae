/*
 * Checks MoreTabIntent's list of six related apps. An entry whose app is not installed opens that
 * app's store page, while an installed app is launched directly. Installation is faked by
 * registering an activity with a launcher filter in the shadow PackageManager.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Job 12: the more-apps screen (MoreTabIntent). */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	/**
	 * Kept in list order: clicking entry i must open the store page for PACKAGES[i].
	 */
	private static final String[] PACKAGES = {"com.renratro.screenfilter", "com.renratro.refresh.smartcover",
		"com.renratro.quick.toucher", "com.renratro.orientation.locker.fresh", "com.manager.act", "com.renratro.powermanager"};

	@Test
	public void sixEntriesEachOpenTheirStorePageWhenNotInstalled() {
		MoreTabIntent screen = Robolectric.buildActivity(MoreTabIntent.class).setup().get();
		ListView list = screen.findViewById(R.id.listView1);
		assertEquals(6, list.getCount());
		assertEquals(screen.getString(R.string.twotab_developer_screenfilter),
			((TextView) row(list, 0).findViewById(R.id.textViewSpecialListApp)).getText().toString());
		for (int i = 0; i < PACKAGES.length; i++) {
			// Position and id are both i.
			list.performItemClick(row(list, i), i, i);
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, next.getAction());
			// Each store page is the market details URI for the entry's package.
			assertEquals("market://details?id=" + PACKAGES[i], next.getDataString());
		}
	}

	@Test
	public void anInstalledAppIsOpenedItself() throws Exception {
		ComponentName toucher = new ComponentName(PACKAGES[2], PACKAGES[2] + ".Main");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// An activity with a MAIN/LAUNCHER filter is what makes the package count as installed and
		// launchable.
		pm.addActivityIfNotPresent(toucher);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(toucher, launcher);

		MoreTabIntent screen = Robolectric.buildActivity(MoreTabIntent.class).setup().get();
		ListView list = screen.findViewById(R.id.listView1);
		list.performItemClick(row(list, 2), 2, 2);
		// The intent started is the registered activity, not a store page.
		assertEquals(toucher, shadowOf(screen).getNextStartedActivity().getComponent());
	}

	/** The list's row as its adapter draws it (the short host screen shows only the first five). */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
