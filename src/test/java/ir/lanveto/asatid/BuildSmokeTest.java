/*
 * Checks the app as built: its manifest, resources and view bindings. The first test resolves the
 * launcher intent inside this package, expects exactly SplashActivity, and starts it with its
 * layout. The second test logs in and fires each ActivityHelper call, then starts every intent
 * those calls recorded. For each screen it checks that the content view has a root child and
 * records the class name. It compares the first CardView found with its dimension and color
 * resources. Finally, every manifest activity whose name starts with the app package must be among
 * the started names.
 */
package ir.lanveto.asatid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import ir.lanveto.asatid.app.SplashActivity;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.services.model.SessionAndStudent;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.ActivityHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The build's resources, manifest and bindings: every screen of the manifest starts with its layout bound. */
public class BuildSmokeTest extends ServerTestBase {

    @Test
    public void launcherResolvesAndStartsBound() throws Exception {
        // setPackage limits resolution to this app, so launcher activities of other installed
        // packages are not counted.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> infos = app().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, infos.size());
        assertEquals(SplashActivity.class.getName(), infos.get(0).activityInfo.name);
        Activity splash = start(Class.forName(infos.get(0).activityInfo.name).asSubclass(Activity.class), main);
        // A non-null lnError means the splash screen's hierarchy was inflated and bound.
        assertNotNull(splash.findViewById(R.id.lnError));
    }

    @Test
    public void everyActivityOfTheManifestBindsItsLayout() throws Exception {
        login("1234567890", "1234");
        // Drops whatever login started, so the queue holds only the intents of the helper calls
        // below.
        shadowOf(app()).clearNextStartedActivities();
        // Minimal JSON for the extras the screens need, parsed with the app's own Gson so field
        // names map as RestClient maps them.
        Klass klass = RestClient.getGson().fromJson("{\"id\":\"201\",\"year\":\"1399\",\"semester\":\"1\",\"lesson\":{\"name\":\"x\"},\"school\":{\"title\":\"y\"}}", Klass.class);
        SessionAndStudent sessionAndStudent = RestClient.getGson().fromJson("{\"id\":\"201\",\"presentedLessonSessions\":[{\"id\":\"301\",\"date\":\"2020-10-03\",\"from\":\"08:00\"}],\"selectedLessons\":[]}", SessionAndStudent.class);
        // Under Robolectric each helper only records the intent it starts; the intents are drained
        // and started one by one below.
        ActivityHelper.loginActivity(app());
        ActivityHelper.mainActivity(app());
        ActivityHelper.forgetPassActivity(app());
        ActivityHelper.changePassActivity(app());
        ActivityHelper.profileActivity(app());
        ActivityHelper.messageListActivity(app());
        ActivityHelper.myLessonActivity(app());
        ActivityHelper.revisionActivity(app());
        ActivityHelper.classListActivity(app(), ClassListUseType.SabteHozoor);
        ActivityHelper.sessionListActivity(app(), klass, ClassListUseType.SabteHozoor, "t");
        ActivityHelper.studentListActivity(app(), sessionAndStudent.getPresentedLessonSessions().get(0), sessionAndStudent, ClassListUseType.SabteHozoor, "t");
        ActivityHelper.submitScoreActivity(app(), klass, "t");
        ActivityHelper.examActivity(app(), klass, "t");

        List<Intent> intents = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) intents.add(intent);
        CardView card = null;
        Set<String> started = new HashSet<>();
        // No helper opens SplashActivity, so it is marked as started by hand; the launcher test
        // starts it.
        started.add(SplashActivity.class.getName());
        for (Intent each : intents) {
            Activity activity = start(Class.forName(each.getComponent().getClassName()).asSubclass(Activity.class), each);
            // The first child of android.R.id.content is the root that setContentView put in. Null
            // means the screen set no layout.
            assertNotNull(activity.getClass().getName(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            started.add(activity.getClass().getName());
            // Only the first CardView found across all screens is kept for the resource checks.
            if (card == null) card = findCard(activity.getWindow().getDecorView());
        }
        // CardView read its styleable through the committed R ids; the card shows the radius and background of the resources
        assertNotNull(card);
        assertEquals(app().getResources().getDimension(R.dimen.card_view_list_corner_radius), card.getRadius(), 0.01f);
        // On a selector resource getColor returns the selector's default color, so it is compared
        // with the card's default background color.
        assertEquals(app().getColor(R.color.selector_card_view_1), card.getCardBackgroundColor().getDefaultColor());
        for (ActivityInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The package prefix skips activities merged into the manifest from libraries, which
            // no helper opens.
            if (info.name.startsWith("ir.lanveto.asatid")) assertEquals(info.name, true, started.contains(info.name));
        }
    }

    /**
     * Depth-first search in child order. It returns the first CardView, or null if the tree has
     * none.
     */
    private static CardView findCard(View view) {
        if (view instanceof CardView) return (CardView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CardView card = findCard(((ViewGroup) view).getChildAt(i));
                if (card != null) return card;
            }
        }
        return null;
    }
}
