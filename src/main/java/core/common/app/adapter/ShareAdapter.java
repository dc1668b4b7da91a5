/*
 * Narrows VideoThumbAdapter to ShareItem and supplies only the thumbnail address, which is the
 * item's label; loading and row layout stay in VideoThumbAdapter.
 */
package core.common.app.adapter;

import android.content.Context;

import app.adapter.VideoThumbAdapter;
import app.api.response.FeedResponse.ShareItem;

import java.util.List;

/**
 * Grid rows of DoShare: the thumbnail (label) of each video to share.
 */
public class ShareAdapter extends VideoThumbAdapter<ShareItem> {

    public ShareAdapter(Context context, List<ShareItem> items) {
        super(context, items);
    }

    @Override
    protected String thumbUrl(ShareItem item) {
        return item.getLabel();
    }
}
