/*
 * A grid layout manager whose span lookup gives every item exactly one span. Its layout direction
 * comes from MyConfig.USE_RTL_VERSION instead of the view's own direction.
 */
package com.torvarex.free.drum.music.layout_manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.torvarex.free.drum.music.config.MyConfig;
import com.torvarex.free.drum.music.model.Ringtone;

import java.util.List;

public class RingtonesGridLayoutManager extends GridLayoutManager {

    private int spanCount;

    private List<Ringtone> ringtones;

    public GridLayoutManager.SpanSizeLookup mySpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };


    public RingtonesGridLayoutManager(final Context context, final int spanCount, final List<Ringtone> list) {
        super(context, spanCount);
        this.spanCount = spanCount;
        this.ringtones = list;
        // The lookup is installed in the constructor so it applies from the first layout pass.
        setSpanSizeLookup(mySpanSizeLookup);
    }

    @Override
    protected boolean isLayoutRTL() {
        return MyConfig.USE_RTL_VERSION;
    }
}
