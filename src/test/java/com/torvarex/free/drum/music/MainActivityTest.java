/*
 * Robolectric tests that start MainActivity on the stub feed through ShowMainActivity.start, click
 * views inside the laid-out cards and check the rebound card, dialogs, started intents, the shadow
 * DownloadManager and RingtoneManager defaults. The click helper idles the main looper after each
 * click, so the adapter's rebind is visible before a card is inspected. Playback is detected by
 * the card's background colour, and saved files are placed where MainActivity looks for them
 * before the feed loads. Sounds must be registered with ShadowMediaPlayer before a test plays
 * them.
 */
package com.torvarex.free.drum.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvarex.free.drum.music.config.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * Each test starts a fresh activity, and the feed file decides the cards; the stub feed's first
 * two entries are Rock Kick and Jazz Snare.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static RecyclerView cards(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rvRingtones);
    }

    /** Clicks the view with this id on the card at this position and lets the card be bound again. */
    private static View click(MainActivity activity, int position, int id) {
        // The child index is used as the adapter position; this holds while every card is laid out
        // starting from the first.
        cards(activity).getChildAt(position).findViewById(id).performClick();
        ShowMainActivity.idle();
        // Read again after idling, so the caller gets the card as bound after the click.
        return cards(activity).getChildAt(position);
    }

    private static boolean playing(View card) {
        // A playing card is recognised only by its background colour matching the selected colour
        // resource.
        int selected = ContextCompat.getColor(card.getContext(), R.color.ringtone_card_view_selected_bg);
        return ((CardView) card).getCardBackgroundColor().getDefaultColor() == selected;
    }

    /** The host's part: Robolectric's player plays only the sources it was told of. */
    private static void addSounds(int durationMillis, String... urls) {
        for (String url : urls) {
            // The second MediaInfo argument is a preparation delay of 0, so playback starts on the
            // first idle.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        }
    }

    private static File saved(String fileName) {
        // Must match MainActivity.savedFile; if that path changes, this must change with it.
        return new File(new File(Environment.getExternalStorageDirectory(), MyConfig.FOLDER_NAME), fileName);
    }

    /** Starts on the stubs feed with its first ringtone already saved. */
    private static MainActivity startWithRockKickSaved() throws IOException {
        saved("rock_kick.mp3").getParentFile().mkdirs();
        // Fails if the file is already there, so the test knows it created the file itself.
        assertTrue(saved("rock_kick.mp3").createNewFile());
        // The file exists before the loader runs, so Rock Kick loads with exist true.
        return ShowMainActivity.start(ShowMainActivity.STUBS_FEED);
    }

    private static int visibility(View card, int id) {
        return card.findViewById(id).getVisibility();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void feedRingtonesShowAsCards() {
        RecyclerView cards = cards(ShowMainActivity.start(ShowMainActivity.STUBS_FEED));
        // All three stub entries are laid out.
        assertEquals(3, cards.getChildCount());
        assertEquals("Rock Kick", text(cards.getChildAt(0), R.id.tvTitle));
        // The offline text shows the tag alone while the file is not saved.
        assertEquals("Rock", text(cards.getChildAt(0), R.id.tvOffline));
        assertEquals("Jazz Snare", text(cards.getChildAt(1), R.id.tvTitle));
        assertEquals("Jazz", text(cards.getChildAt(1), R.id.tvOffline));
        assertEquals(View.VISIBLE, visibility(cards.getChildAt(0), R.id.ibDescription));
        // The second stub entry has no description, and its description button is hidden.
        assertEquals(View.GONE, visibility(cards.getChildAt(1), R.id.ibDescription));
    }

    @Test
    public void unreadableFeedShowsToastAndNoCards() {
        // A file URL that does not exist makes openStream throw, so start stops waiting when the
        // Toast appears.
        RecyclerView cards = cards(ShowMainActivity.start(new File("stubs/missing.json").toURI().toString()));
        assertEquals(0, cards.getChildCount());
        assertEquals("The ringtones could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playThenStopOnSecondTapOrAtTheEnd() {
        addSounds(1000, "http://content.example/drums/rock_kick.mp3");
        MainActivity activity = ShowMainActivity.start(ShowMainActivity.STUBS_FEED);
        assertTrue(playing(click(activity, 0, R.id.ibPlay)));
        // containerPiste shares the play case, so tapping the card itself stops the sound that
        // ibPlay started.
        assertFalse(playing(click(activity, 0, R.id.containerPiste)));

        assertTrue(playing(click(activity, 0, R.id.ibPlay)));
        // Each idle advances the clock 20 ms, so 60 idles give 1200 ms, past the 1000 ms sound,
        // and the completion listener stops it.
        for (int i = 0; i < 60; i++) {
            ShowMainActivity.idle();
        }
        assertFalse(playing(cards(activity).getChildAt(0)));
    }

    @Test
    public void startingAnotherRingtoneStopsTheFirst() {
        // 60 s is long enough that neither sound ends on its own during the test.
        addSounds(60000, "http://content.example/drums/rock_kick.mp3", "http://content.example/drums/jazz_snare.mp3");
        MainActivity activity = ShowMainActivity.start(ShowMainActivity.STUBS_FEED);
        click(activity, 0, R.id.ibPlay);
        assertTrue(playing(click(activity, 1, R.id.ibPlay)));
        // Playing the second card ran stop() on the first, so the first card lost its selected
        // colour.
        assertFalse(playing(cards(activity).getChildAt(0)));
    }

    @Test
    public void settingsTogglesTheOptionsPanel() {
        MainActivity activity = ShowMainActivity.start(ShowMainActivity.STUBS_FEED);
        // Each click flips showOption, so the panel shows and then hides.
        assertEquals(View.VISIBLE, visibility(click(activity, 0, R.id.ibSettings), R.id.containerSettings));
        assertEquals(View.GONE, visibility(click(activity, 0, R.id.ibSettings), R.id.containerSettings));
    }

    @Test
    public void descriptionShowsADialog() {
        MainActivity activity = ShowMainActivity.start(ShowMainActivity.STUBS_FEED);
        click(activity, 0, R.id.ibDescription);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Rock Kick", dialog.getTitle().toString());
        assertEquals("A deep bass drum hit.", dialog.getMessage().toString());
    }

    @Test
    public void shareSendsTitleAndStreamUrl() {
        MainActivity activity = ShowMainActivity.start(ShowMainActivity.STUBS_FEED);
        click(activity, 0, R.id.ibShare);
        // The chooser is what was started; the share intent is inside it under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Title, one space, then the stream URL.
        assertEquals("Rock Kick http://content.example/drums/rock_kick.mp3", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savedRingtoneShowsOfflineUntilDeleted() throws IOException {
        MainActivity activity = startWithRockKickSaved();
        // A saved ringtone adds "( offline )" after its tag.
        assertEquals("Rock ( offline )", text(cards(activity).getChildAt(0), R.id.tvOffline));
        View card = click(activity, 0, R.id.ibDelete);
        assertFalse(saved("rock_kick.mp3").exists());
        assertEquals("Rock", text(card, R.id.tvOffline));
        assertEquals(View.VISIBLE, visibility(card, R.id.ibDownload));
        assertEquals(View.GONE, visibility(card, R.id.ibDelete));
    }

    @Test
    public void downloadShowsCancelUntilItSucceeds() {
        MainActivity activity = ShowMainActivity.start(ShowMainActivity.STUBS_FEED);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The host's part: Robolectric's first id is 0, the real service's ids start at 1.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://content.example/other.mp3")));
        assertEquals(View.VISIBLE, visibility(click(activity, 0, R.id.ibDownload), R.id.ibCancel));
        // The card's request is id 1 because of the dummy above.
        DownloadManager.Request request = shadowOf(downloads).getRequest(1);
        assertEquals("http://content.example/drums/rock_kick.mp3", shadowOf(request).getUri().toString());
        assertEquals(Uri.fromFile(saved("rock_kick.mp3")), shadowOf(request).getDestination());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The receiver looks up id 1, finds it successful, sets exist and resets the id to 0.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        ShowMainActivity.idle();
        View card = cards(activity).getChildAt(0);
        assertEquals("Rock ( offline )", text(card, R.id.tvOffline));
        assertEquals(View.VISIBLE, visibility(card, R.id.ibDelete));
        assertEquals(View.GONE, visibility(card, R.id.ibCancel));
    }

    @Test
    public void cancelRemovesTheDownload() {
        MainActivity activity = ShowMainActivity.start(ShowMainActivity.STUBS_FEED);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        click(activity, 0, R.id.ibDownload);
        View card = click(activity, 0, R.id.ibCancel);
        // Only the card's request was enqueued here, so removing it leaves none.
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals(View.VISIBLE, visibility(card, R.id.ibDownload));
        assertEquals(View.GONE, visibility(card, R.id.ibCancel));
    }

    @Test
    public void savedRingtoneIsSetAsRingtoneNotificationAndAlarm() throws IOException {
        MainActivity activity = startWithRockKickSaved();
        // The options panel is opened before its set-as buttons are clicked.
        click(activity, 0, R.id.ibSettings);
        int[][] buttons = {{R.id.ibRingtone, RingtoneManager.TYPE_RINGTONE}, {R.id.ibNotification, RingtoneManager.TYPE_NOTIFICATION},
                {R.id.ibAlarm, RingtoneManager.TYPE_ALARM}};
        for (int[] button : buttons) {
            click(activity, 0, button[0]);
            // Each button sets the default for its own type to the saved file's URI.
            assertEquals(Uri.fromFile(saved("rock_kick.mp3")), RingtoneManager.getActualDefaultRingtoneUri(activity, button[1]));
        }
        // The buttons are clicked in order, so the last Toast comes from the alarm button.
        assertEquals("Set as alarm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsavedRingtoneAsksForDownloadAndSetsNothing() {
        MainActivity activity = ShowMainActivity.start(ShowMainActivity.STUBS_FEED);
        // Jazz Snare is not saved in the stub setup, so exist is false.
        click(activity, 1, R.id.ibSettings);
        click(activity, 1, R.id.ibAlarm);
        assertEquals("Download this ringtone first", ShadowToast.getTextOfLatestToast());
        // setAs skips RingtoneManager when the file is not saved, so the alarm default stays
        // unset.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
    }
}
