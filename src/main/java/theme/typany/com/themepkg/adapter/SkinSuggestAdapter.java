/*
 * A RecyclerView adapter. Position 0 is always the header view supplied from outside, with type 0.
 * Later positions map to mThemeList at position minus one, with type 1. The public fields are
 * filled in by the owner, and a tap goes through the item's holder, which opens that theme's store
 * page in a new task.
 */
package theme.typany.com.themepkg.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import theme.typany.com.themepkg.Utils.AppUtils;
import theme.typany.com.themepkg.model.ThemeInfo;

/**
 * The header at position 0, then one item a suggested theme; a tap opens the theme's store page.
 */
public final class SkinSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View mHeaderView;
    public List<ThemeInfo> mThemeList;
    public WeakReference<Activity> mActivityReference;

    @Override
    public int getItemCount() {
        // A null list still counts the header, so the header shows before any themes arrive; for
        // example, 5 themes give 6 items.
        return 1 + (mThemeList == null ? 0 : mThemeList.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The header holder wraps mHeaderView itself, so mHeaderView must be set before the
            // first layout and must have no other parent.
            return new ItemHolder(mHeaderView);
        }
        // With attachToRoot false, RecyclerView adds the item view itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header and is left as it is.
        if (position > 0) {
            ItemHolder item = (ItemHolder) holder;
            // Subtracting one skips the header: position 1 binds mThemeList.get(0).
            item.info = mThemeList.get(position - 1);
            ((TextView) item.itemView.findViewById(R.id.item_name)).setText(item.info.name);
            ImageLoader.getInstance().displayImage(item.info.previewUrl,
                    (ImageView) item.itemView.findViewById(R.id.item_preview));
            // The holder is its own click listener and reads info at click time, so a rebound
            // holder opens the theme it now shows.
            item.itemView.setOnClickListener(item);
        }
    }

    final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ThemeInfo info;

        ItemHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View v) {
            // If the activity has been collected, the tap does nothing.
            Activity activity = mActivityReference.get();
            if (activity != null) {
                AppUtils.openMarket(activity, info.packageName, true);
            }
        }
    }
}
