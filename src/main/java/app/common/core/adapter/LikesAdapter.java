/*
 * Same plan rows as CommentsAdapter, built with "likes" as the third argument; nothing is
 * overridden, so row behaviour changes only in CommentsAdapter.
 */
package app.common.core.adapter;

import android.content.Context;

import app.adapter.CommentsAdapter;
import app.api.response.CommentsResponse.CommentItem;

import java.util.List;

/**
 * Like plans: each row shows the quantity and its price in coins.
 */
public class LikesAdapter extends CommentsAdapter {

    public LikesAdapter(Context context, List<CommentItem> items) {
        super(context, items, "likes");
    }
}
