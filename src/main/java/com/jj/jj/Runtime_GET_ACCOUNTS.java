/*
 * Asks for the GET_ACCOUNTS runtime permission when the activity starts and reports the outcome to
 * Unity by sending "1" or "0" to OnRequestPermissionsResult on the SDKClient object. onCreate
 * stores the activity in a static field, which the static helpers and dialog listeners use, and
 * then runs the permission check. If the permission is missing, a dialog that cannot be cancelled
 * explains why it is needed, and its button starts the system request. The result callback either
 * reports success and closes, or shows a two-button dialog that asks again or reports "0" and
 * closes.
 */
package com.jj.jj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.unity3d.player.UnityPlayer;

public class Runtime_GET_ACCOUNTS extends AppCompatActivity{

    /**
     * Request code passed to requestPermissions; the result callback acts only on this value, and
     * any other code falls through the switch with nothing sent to Unity.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Static so the static helpers can reach the current activity; it is null until onCreate runs,
     * so the helpers work only after that.
     */
    private static Activity mActivity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the permission check below, which passes this field as the context.
        mActivity = this;

        fuck_goolge_get_accounts();
    }

    //Googleプレイへ自動ログイン設定の読み込みのための権限要求を行うメソッド
    private void fuck_goolge_get_accounts(){
        // When the permission is already granted, "1" is sent at once, no dialog is shown and the
        // activity closes.
        if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.GET_ACCOUNTS )
                == PackageManager.PERMISSION_GRANTED) {
            //「permission granted!」
            UnityPlayer.UnitySendMessage("SDKClient", "OnRequestPermissionsResult", "1");
            finish();

        } else {//権限がない場合

            String message = "アカウント連携のため、下記の権限が必要です。\n" +
                    "この権限はGoogle Playへの自動ログイン情報を読み込むための権限です。\n" +
                    "\n" +
                    "必要権限：Googleアカウントへのアクセス";
            String nextOperation = "確認";
            alert(message, nextOperation, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    get_permission();

                }
            }, null);

        }
        return;
    }
    private static void get_permission(){
        ActivityCompat.requestPermissions(mActivity,
                new String[]{android.Manifest.permission.GET_ACCOUNTS},
                REQUEST_CODE_ASK_PERMISSIONS);
        return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty results array is treated like a denial, so the explanation dialog is
                // shown again rather than reporting success.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UnityPlayer.UnitySendMessage("SDKClient", "OnRequestPermissionsResult", "1");
                    finish();

                } else {
                    String message = "Google Playの自動ログイン情報を読み込むために必要です。\n" +
                            "ゲーム利用のために権限設定を許可してください。この権限はお客様のアドレスファイルに\n" +
                            "はアクセスしません。Googleログインのため、アドレス権限を許可してください。";
                    String goodOperation = "権限設定";
                    String badOperation = "ゲーム終了";
                    // The positive button loops back to the system request, so the user can be
                    // asked repeatedly until they grant the permission or choose to quit.
                    alert(message, goodOperation, badOperation, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //goto permission
                            get_permission();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //game over
                            UnityPlayer.UnitySendMessage("SDKClient", "OnRequestPermissionsResult", "0");
                            mActivity.finish();

                        }
                    });
                }

        }
    }

    private static void alert(String message, String nextOperation, String badOperation,
                              DialogInterface.OnClickListener nextListener, DialogInterface.OnClickListener badListener){
        AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
        bld.setMessage(message);
        // With no second label, only a neutral button is shown, as in the first dialog; otherwise
        // the negative and positive buttons each get their own listener.
        if(badOperation == null) {
            bld.setNeutralButton(nextOperation, nextListener);
        }else {
            bld.setNegativeButton(badOperation, badListener);
            bld.setPositiveButton(nextOperation, nextListener);
        }
        // Not cancelable, so the back key or an outside tap cannot close the dialog without one of
        // the buttons deciding the result.
        bld.setCancelable(false);
        bld.create().show();

    }


}
