/*
 * Drives the Runtime_GET_ACCOUNTS activity under Robolectric and checks what it reports back
 * through UnityPlayer.UnitySendMessage, which lands in the log under tag Unity. Each test starts
 * the activity with start(), then clicks dialog buttons with press(). It checks the permission
 * request with requested() and feeds a result into onRequestPermissionsResult itself. A grant must
 * send "(1)" and quitting after refusals must send "(0)", and either way the activity must end up
 * finishing.
 */
package com.jj.jj;

import static android.Manifest.permission.GET_ACCOUNTS;
import static android.content.DialogInterface.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class Runtime_GET_ACCOUNTSTest {
    static final String[] PERMS = {GET_ACCOUNTS};

    static Runtime_GET_ACCOUNTS start() {
        // setup() takes the activity through create and resume, so its first permission check has
        // already run or its dialog is already showing when it is returned.
        return Robolectric.buildActivity(Runtime_GET_ACCOUNTS.class).setup().get();
    }

    static List<String> unity() {
        // Keeps only the message texts in log order, so comparing with a one-element list also
        // proves that no second message was sent.
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    static AlertDialog dialog() {
        // Gives null when no dialog has been shown, which the already-granted test relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int which, String text) {
        // The label is checked before clicking so that swapped buttons fail the test; idling the
        // main looper then runs whatever the click posted.
        assertEquals(text, dialog().getButton(which).getText());
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PermissionsRequest requested(Runtime_GET_ACCOUNTS a) {
        // Robolectric records the last requestPermissions call; the activity must use request code
        // 1 and ask for GET_ACCOUNTS alone.
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, r.requestCode);
        assertArrayEquals(PERMS, r.requestedPermissions);
        return r;
    }

    @Test
    public void alreadyGrantedSendsOneWithoutDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GET_ACCOUNTS);
        Runtime_GET_ACCOUNTS a = start();
        assertEquals(List.of("SDKClient.OnRequestPermissionsResult(1)"), unity());
        assertNull(dialog());
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmRequestsAndGrantSendsOne() {
        Runtime_GET_ACCOUNTS a = start();
        press(BUTTON_NEUTRAL, "確認");
        requested(a);
        a.onRequestPermissionsResult(1, PERMS, new int[] {PERMISSION_GRANTED});
        assertEquals(List.of("SDKClient.OnRequestPermissionsResult(1)"), unity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusalAsksAgainUntilQuitSendsZero() {
        Runtime_GET_ACCOUNTS a = start();
        press(BUTTON_NEUTRAL, "確認");
        PermissionsRequest first = requested(a);
        a.onRequestPermissionsResult(1, PERMS, new int[] {PERMISSION_DENIED});
        press(BUTTON_POSITIVE, "権限設定");
        // A different request object shows that the "権限設定" button made a fresh request rather than
        // leaving the first one as the latest.
        assertNotSame(first, requested(a));
        a.onRequestPermissionsResult(1, PERMS, new int[] {PERMISSION_DENIED});
        press(BUTTON_NEGATIVE, "ゲーム終了");
        assertEquals(List.of("SDKClient.OnRequestPermissionsResult(0)"), unity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherCodeIsIgnoredAndEmptyResultIsARefusal() {
        Runtime_GET_ACCOUNTS a = start();
        AlertDialog confirm = dialog();
        // Code 2 is not the activity's request code, so nothing may happen and the confirm dialog
        // must stay the latest one.
        a.onRequestPermissionsResult(2, PERMS, new int[] {PERMISSION_GRANTED});
        assertSame(confirm, dialog());
        // Empty arrays under code 1 count as a refusal: the retry dialog appears, yet nothing is
        // sent and the activity stays open.
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("権限設定", dialog().getButton(BUTTON_POSITIVE).getText());
        assertTrue(unity().isEmpty());
        assertFalse(a.isFinishing());
    }
}
