/*
 * Specializes UserRowAdapter for AnnouncementResponse follower items, taking the row name from
 * username and the avatar address from image. All row handling stays in the base class.
 */
package app.adapter;

import android.content.Context;

import app.api.response.AnnouncementResponse.FollowerItem;

import java.util.List;

/**
 * Users who followed me: each row shows the username and the avatar.
 */
public class FollowersAdapter extends UserRowAdapter<FollowerItem> {

    public FollowersAdapter(Context context, List<FollowerItem> items) {
        super(context, items);
    }

    @Override
    protected String name(FollowerItem item) {
        return item.getUsername();
    }

    @Override
    protected String imageUrl(FollowerItem item) {
        return item.getImage();
    }
}
