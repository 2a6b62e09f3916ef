/*
 * Shows a native one-button Android alert dialog over the Unity activity and reports its closing
 * to Unity. The dialog is themed by API level, and both its button and the back key send the same
 * OnPopupClosed message with the argument "0".
 */
package com.symetro.nativepopup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

public class PopupManager
{

    public static void ShowMessagePopup(String title, String message, String buttonText)
    {
        // The dialog is built on Unity's current activity, wrapped so that it uses the theme
        // chosen by GetTheme.
        ContextThemeWrapper context = new ContextThemeWrapper(UnityPlayer.currentActivity, GetTheme());
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                // The Unity scene needs a GameObject with this exact name that has an
                // OnPopupClosed method to receive the callback.
                UnityPlayer.UnitySendMessage("SymeTro.AndroidPopupCallbackManager", "OnPopupClosed","0");
            }
        });
        dialogBuilder.setOnKeyListener(KeyListener);
        // Touching outside the dialog cannot dismiss it without a callback, so the button and the
        // key listener are the only ways it closes.
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }


    // The back key closes the popup and reports it to Unity like the button does
    private static DialogInterface.OnKeyListener KeyListener = new DialogInterface.OnKeyListener()
    {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    UnityPlayer.UnitySendMessage("SymeTro.AndroidPopupCallbackManager", "OnPopupClosed","0");
                    dialog.dismiss();
                }
                // Returning false leaves every key event to the dialog's default handling.
                return false;
            }
    };


    private static int GetTheme()
    {
        // API 21 (Lollipop) and newer get the Material light dialog theme, and older versions fall
        // back to Holo.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            return android.R.style.Theme_Material_Light_Dialog;
        }
        else
        {
            return android.R.style.Theme_Holo_Dialog;
        }
    }
}
