/*
 * Loads a JSON feed of ringtones on a background thread, then hands the list to a RecyclerView
 * adapter on the main thread, and handles each card click in onItemClick. Playback uses one
 * MediaPlayer at a time, tracked by player and playingRingtone, which play sets and stop clears
 * together. A download's id is stored on its ringtone, and the registered receiver matches that id
 * when the download ends to decide whether the file now exists. The receiver is registered in
 * onCreate and unregistered in onDestroy, which also stops playback.
 */
package com.torvarex.free.drum.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.torvarex.free.drum.music.adapter.RingtonesRecyclerViewAdapter;
import com.torvarex.free.drum.music.config.MyConfig;
import com.torvarex.free.drum.music.layout_manager.RingtonesGridLayoutManager;
import com.torvarex.free.drum.music.model.Ringtone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows the ringtone cards of the content feed that MyConfig.URL_CONTENT_JSON names, and acts on
 * their clicks.
 */
public class MainActivity extends Activity implements RingtonesRecyclerViewAdapter.ItemClickCallback {

    /**
     * Shared by reference with the adapter and the layout manager; it is only changed on the main
     * thread, so the adapter never sees a half-built list.
     */
    private final ArrayList<Ringtone> ringtones = new ArrayList<>();
    private RingtonesRecyclerViewAdapter adapter;
    /**
     * Null while nothing plays; play sets it together with playingRingtone and stop clears both,
     * and stop relies on that pairing.
     */
    private MediaPlayer player;
    private Ringtone playingRingtone;

    /**
     * The download with this id has ended: its ringtone is saved when it succeeded.
     */
    private final BroadcastReceiver downloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra gives -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            for (Ringtone ringtone : ringtones) {
                // A ringtone with no pending download holds 0, so only the card that enqueued this
                // id is updated.
                if (ringtone.getDonwloadId() == id) {
                    Cursor cursor = downloadManager().query(new DownloadManager.Query().setFilterById(id));
                    // Exists only if the row is still there and its status is successful, so a
                    // failed or removed download leaves exist false.
                    ringtone.setExist(cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(
                            DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL);
                    cursor.close();
                    // 0 marks "no pending download"; in the tests the card then hides Cancel and
                    // shows Delete or Download again.
                    ringtone.setDonwloadId(0);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvRingtones);
        recyclerView.setLayoutManager(new RingtonesGridLayoutManager(this, MyConfig.NUMBER_COLUMN_IN_ROW, ringtones));
        adapter = new RingtonesRecyclerViewAdapter(ringtones, this);
        adapter.setItemClickCallback(this);
        recyclerView.setAdapter(adapter);
        // Only downloads that end while this instance lives are seen; a file finished later is
        // still picked up by the exists check in loadRingtones.
        registerReceiver(downloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The feed is fetched over the network, which Android does not allow on the main thread.
        new Thread(this::loadRingtones).start();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadComplete);
        // Releases the player so sound does not go on after the activity is gone.
        stop();
        super.onDestroy();
    }

    /**
     * Tells the clicked view apart by its id; the changed ringtone's card is bound again. A click
     * that comes while the list waits for its next layout has no position and is dropped.
     */
    @Override
    public void onItemClick(int position, View v) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Ringtone ringtone = ringtones.get(position);
        switch (v.getId()) {
            case R.id.containerPiste:
            case R.id.ibPlay:
                // Read before stop(), which nulls it. Playing A and tapping A only stops; playing
                // A and tapping B stops A and plays B; with nothing playing, stopped is null and B
                // plays.
                Ringtone stopped = playingRingtone;
                stop();
                if (stopped != ringtone) {
                    play(ringtone);
                }
                break;
            case R.id.ibSettings:
                ringtone.setShowOption(!ringtone.isShowOption());
                break;
            case R.id.ibDescription:
                new AlertDialog.Builder(this).setTitle(ringtone.getTitle()).setMessage(ringtone.getDescription())
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case R.id.ibShare:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, ringtone.getTitle() + " " + ringtone.getStreamUrl());
                startActivity(Intent.createChooser(share, ringtone.getTitle()));
                break;
            case R.id.ibDownload:
                // The folder must exist before DownloadManager can write into it; the result of
                // mkdirs is not checked.
                savedFile(ringtone).getParentFile().mkdirs();
                // The returned id is what the receiver later matches against.
                ringtone.setDonwloadId(downloadManager().enqueue(new DownloadManager.Request(Uri.parse(ringtone.getStreamUrl()))
                        .setTitle(ringtone.getTitle()).setDestinationUri(Uri.fromFile(savedFile(ringtone)))));
                break;
            case R.id.ibCancel:
                downloadManager().remove(ringtone.getDonwloadId());
                ringtone.setDonwloadId(0);
                break;
            case R.id.ibDelete:
                // exist is cleared whether or not delete succeeded.
                savedFile(ringtone).delete();
                ringtone.setExist(false);
                break;
            case R.id.ibRingtone:
                setAs(ringtone, RingtoneManager.TYPE_RINGTONE, R.string.set_ringtone);
                break;
            case R.id.ibNotification:
                setAs(ringtone, RingtoneManager.TYPE_NOTIFICATION, R.string.set_notification);
                break;
            case R.id.ibAlarm:
                setAs(ringtone, RingtoneManager.TYPE_ALARM, R.string.set_alarm);
                break;
        }
        // One rebind of all cards covers every case above, including a click on an id the switch
        // does not list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a saved ringtone can be set; otherwise the Toast asks to download it first.
     */
    private void setAs(Ringtone ringtone, int type, int done) {
        // Goes by the exist flag, not by checking the file again.
        if (ringtone.isExist()) {
            RingtoneManager.setActualDefaultRingtoneUri(this, type, Uri.fromFile(savedFile(ringtone)));
        }
        Toast.makeText(this, ringtone.isExist() ? done : R.string.download_first, Toast.LENGTH_SHORT).show();
    }

    /**
     * Where a ringtone is saved: its fileName in the folder MyConfig.FOLDER_NAME on external storage.
     */
    private static File savedFile(Ringtone ringtone) {
        // The same path is used by the download destination, delete, setAs and the exists check in
        // loadRingtones, so all of them stay in step.
        return new File(new File(Environment.getExternalStorageDirectory(), MyConfig.FOLDER_NAME), ringtone.getFileName());
    }

    private DownloadManager downloadManager() {
        return (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    }

    private void play(Ringtone ringtone) {
        playingRingtone = ringtone;
        // Marked before preparation ends, so the card shows as playing at once.
        ringtone.setPlaying(true);
        player = new MediaPlayer();
        // prepareAsync returns at once; playback starts only when preparation ends.
        player.setOnPreparedListener(MediaPlayer::start);
        // An error that the player can't handle ends here too.
        player.setOnCompletionListener(mp -> {
            stop();
            adapter.notifyDataSetChanged();
        });
        try {
            player.setDataSource(ringtone.getStreamUrl());
            player.prepareAsync();
        } catch (IOException e) {
            // stop() still releases the player and clears the playing flag when the source cannot
            // be set.
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
            // playingRingtone is non-null whenever player is, because play sets both.
            playingRingtone.setPlaying(false);
            playingRingtone = null;
        }
    }

    /**
     * Runs off the main thread. The feed is a JSON array of objects keyed by Ringtone's property
     * names; the list changes on the main thread only.
     */
    private void loadRingtones() {
        // Built locally so the shared list is not touched off the main thread.
        final ArrayList<Ringtone> loaded = new ArrayList<>();
        try (InputStream in = new URL(MyConfig.URL_CONTENT_JSON).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray feed = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < feed.length(); i++) {
                // An element that is not an object throws JSONException, and the whole feed is
                // discarded.
                JSONObject item = feed.getJSONObject(i);
                Ringtone ringtone = new Ringtone();
                // optString gives "" for a missing key instead of throwing.
                ringtone.setTitle(item.optString("title"));
                ringtone.setTag(item.optString("tag"));
                ringtone.setImage(item.optString("image"));
                ringtone.setDescription(item.optString("description"));
                ringtone.setStreamUrl(item.optString("streamUrl"));
                ringtone.setFileName(item.optString("fileName"));
                // A file saved on an earlier run shows as offline straight away.
                ringtone.setExist(savedFile(ringtone).exists());
                loaded.add(ringtone);
            }
        } catch (IOException | JSONException e) {
            // On any failure the list stays empty and a Toast reports it.
            runOnUiThread(() -> Toast.makeText(this, R.string.feed_error, Toast.LENGTH_SHORT).show());
            return;
        }
        runOnUiThread(() -> {
            // Appends to whatever the list already holds.
            ringtones.addAll(loaded);
            adapter.notifyDataSetChanged();
        });
    }
}
