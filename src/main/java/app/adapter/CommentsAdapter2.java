/*
 * Specializes UserRowAdapter for CommentUser items: the row name comes from getFullname and the
 * avatar address from getProfile. Inflating, binding and counting rows all stay in the base class.
 */
package app.adapter;

import android.content.Context;

import app.api.response.CommentResponse.CommentUser;

import java.util.List;

/**
 * Users who answered my views requests: each row shows the full name and the profile image.
 */
public class CommentsAdapter2 extends UserRowAdapter<CommentUser> {

    public CommentsAdapter2(Context context, List<CommentUser> items) {
        super(context, items);
    }

    @Override
    protected String name(CommentUser item) {
        return item.getFullname();
    }

    @Override
    protected String imageUrl(CommentUser item) {
        return item.getProfile();
    }
}
