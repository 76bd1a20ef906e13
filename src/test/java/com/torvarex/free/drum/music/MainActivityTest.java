package com.torvarex.free.drum.music;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static RecyclerView cards(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rvRingtones);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void feedRingtonesShowAsCards() {
        RecyclerView cards = cards(ShowMainActivity.start(ShowMainActivity.STUBS_FEED));
        assertEquals(3, cards.getChildCount());
        assertEquals("Rock Kick", text(cards.getChildAt(0), R.id.tvTitle));
        assertEquals("Rock", text(cards.getChildAt(0), R.id.tvOffline));
        assertEquals("Jazz Snare", text(cards.getChildAt(1), R.id.tvTitle));
        assertEquals("Jazz", text(cards.getChildAt(1), R.id.tvOffline));
        assertEquals(View.VISIBLE, cards.getChildAt(0).findViewById(R.id.ibDescription).getVisibility());
        assertEquals(View.GONE, cards.getChildAt(1).findViewById(R.id.ibDescription).getVisibility());
    }

    @Test
    public void unreadableFeedShowsToastAndNoCards() {
        RecyclerView cards = cards(ShowMainActivity.start(new File("stubs/missing.json").toURI().toString()));
        assertEquals(0, cards.getChildCount());
        assertEquals("The ringtones could not be loaded", ShadowToast.getTextOfLatestToast());
    }
}
