/*
 * Same plan rows as CommentsAdapter, built with "shares" as the third argument; nothing is
 * overridden, so row behaviour changes only in CommentsAdapter.
 */
package com.shared.app.adapter;

import android.content.Context;

import app.adapter.CommentsAdapter;
import app.api.response.CommentsResponse.CommentItem;

import java.util.List;

/**
 * Share plans: each row shows the quantity and its price in coins.
 */
public class SharePlanAdapter extends CommentsAdapter {

    public SharePlanAdapter(Context context, List<CommentItem> items) {
        super(context, items, "shares");
    }
}
