/*
 * Specializes VideoThumbAdapter for like tasks, loading each cell's picture from the item's
 * video_thumb field. The base class inflates and binds the cells.
 */
package app.adapter;

import android.content.Context;

import app.api.response.LikeResponse2.LikeItem;

import java.util.List;

/**
 * Grid rows of DoLike: the thumbnail of each video to like.
 */
public class LikeAdapter extends VideoThumbAdapter<LikeItem> {

    public LikeAdapter(Context context, List<LikeItem> items) {
        super(context, items);
    }

    @Override
    protected String thumbUrl(LikeItem item) {
        return item.getVideoThumb();
    }
}
