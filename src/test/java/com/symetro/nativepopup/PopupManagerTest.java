/*
 * Robolectric tests check that a popup shown through PopupManager closes and sends one close
 * message to the game. Before each test, standard output is redirected into a buffer and the popup
 * is shown over a fresh activity. UnitySendMessage prints each message, so the buffer holds
 * exactly what the game received. Each test closes the dialog in one way and compares the buffer
 * with CLOSED.
 */
package com.symetro.nativepopup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import com.unity3d.player.UnityPlayer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest
{
    private final ByteArrayOutputStream game = new ByteArrayOutputStream();
    private AlertDialog dialog;

    @Before
    public void show()
    {
        // Autoflush makes each println reach the buffer before an assertion reads it.
        System.setOut(new PrintStream(game, true));
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        PopupManager.ShowMessagePopup("Title", "Message", "OK");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * UnitySendMessage prints "object.method(message)" followed by println's newline, so one close
     * gives exactly this text.
     */
    private static final String CLOSED = "SymeTro.AndroidPopupCallbackManager.OnPopupClosed(0)\n";

    @Test
    public void buttonClosesAndTellsTheGame()
    {
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the queued main-looper work lets the click's dismissal finish before the dialog
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(CLOSED, game.toString());
    }

    @Test
    public void onlyBackKeyClosesAndTellsTheGame()
    {
        // A non-back key must leave the dialog open and send nothing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertTrue(dialog.isShowing());
        assertEquals("", game.toString());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(CLOSED, game.toString());
    }
}
