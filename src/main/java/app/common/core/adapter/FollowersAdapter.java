/*
 * Reuses CommentsAdapter's plan rows unchanged, passing only "followers" as the third argument, so
 * all row layout and binding live in CommentsAdapter.
 */
package app.common.core.adapter;

import android.content.Context;

import app.adapter.CommentsAdapter;
import app.api.response.CommentsResponse.CommentItem;

import java.util.List;

/**
 * Follower plans: each row shows the quantity and its price in coins.
 */
public class FollowersAdapter extends CommentsAdapter {

    public FollowersAdapter(Context context, List<CommentItem> items) {
        super(context, items, "followers");
    }
}
