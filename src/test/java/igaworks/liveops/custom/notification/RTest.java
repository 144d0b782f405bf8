/*
 * Checks under Robolectric that the R constants of this package resolve to resources of the same
 * entry names, that app_name reads "jj", and that the two notification icons have intrinsic widths
 * of 24 and 64.
 */
package igaworks.liveops.custom.notification;

import static org.junit.Assert.*;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    @Test
    public void idsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // An entry-name check proves that the id points at that exact resource, not merely at some
        // resource that exists.
        assertEquals("status_bar_icon", res.getResourceEntryName(R.drawable.status_bar_icon));
        assertEquals("status_bar_icon_large", res.getResourceEntryName(R.drawable.status_bar_icon_large));
        assertEquals("jj", res.getString(R.string.app_name));
        assertEquals("app_name", res.getResourceEntryName(R.string.app_name));
        assertEquals(24, res.getDrawable(R.drawable.status_bar_icon, null).getIntrinsicWidth());
        assertEquals(64, res.getDrawable(R.drawable.status_bar_icon_large, null).getIntrinsicWidth());
    }
}
