/*
 * Robolectric tests that check the app's generated resources and its launch setup. One test walks
 * every nested class of R by reflection and loads each id through the resource call that matches
 * the class name. The other resolves the launcher intent and checks its activity, label, icon and
 * splash theme. It then starts MainActivity to confirm the activity switches to AppTheme.
 */
package com.ixlelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdInRResolvesAsItsType() throws Exception {
    Resources res = context.getResources();
    for (Class<?> type : R.class.getClasses()) {
      String kind = type.getSimpleName();
      for (Field field : type.getFields()) {
        // The R fields are static, so null is passed as the instance.
        int id = field.getInt(null);
        assertEquals(kind, res.getResourceTypeName(id));
        String name = field.getName();
        // Style names with dots become underscores in R field names, e.g. Theme.App.SplashScreen
        // appears as Theme_App_SplashScreen, so the field name is converted back before comparing.
        assertEquals(kind.equals("style") ? name.replace('_', '.') : name, res.getResourceEntryName(id));
        switch (kind) {
          case "string": res.getString(id); break;
          case "integer": res.getInteger(id); break;
          case "color": res.getColor(id, null); break;
          case "drawable": case "mipmap": assertNotNull(res.getDrawable(id, null)); break;
          case "raw": res.openRawResource(id).close(); break;
          case "style": res.newTheme().applyStyle(id, true); break;
          // Any resource type without a case here fails the test, so a new kind of resource needs
          // a case added.
          default: fail("unknown type " + kind);
        }
      }
    }
  }

  @Test
  public void launcherStartsMainActivityFromSplashToAppTheme() {
    PackageManager pm = context.getPackageManager();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    // Setting the package limits resolution to this app's launcher entry.
    ResolveInfo info = pm.resolveActivity(launch, 0);
    assertEquals(MainActivity.class.getName(), info.activityInfo.name);
    assertEquals(context.getString(R.string.app_name), info.loadLabel(pm).toString());
    assertEquals(R.mipmap.ic_launcher, info.getIconResource());
    assertEquals(R.style.Theme_App_SplashScreen, info.activityInfo.getThemeResource());

    TypedValue value = new TypedValue();
    Resources.Theme splash = context.getResources().newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    splash.resolveAttribute(android.R.attr.windowBackground, value, true);
    // Because resolveRefs is true, a color reference is resolved, so value.data holds the color
    // int compared with the splash background.
    assertEquals(context.getColor(R.color.splashscreen_background), value.data);

    // setup runs the lifecycle through onCreate, where setTheme replaces the splash theme.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
    assertEquals(context.getColor(R.color.colorPrimary), value.data);
  }
}
