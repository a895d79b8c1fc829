/*
 * Shows a ranking list in a RecyclerView, with each row binding an entry's id as the name and its
 * score. The place shown comes from the row's position in the list, not from the data, so ranks
 * must arrive already sorted. The first three positions show the drawables ic_no_1 to ic_no_3;
 * later rows show the 1-based position as text.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrenia.gamebox.R;
import com.lanrenia.gamebox.ResourceIds;
import com.lanrenia.gamebox.data.bean.RankBean;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<RankBean.ListBean> ranks;

    public RankAdapter(Context context, List<RankBean.ListBean> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    @Override
    public int getItemCount() {
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RankViewHolder instances.
        RankViewHolder viewHolder = (RankViewHolder) holder;
        RankBean.ListBean rank = ranks.get(position);
        // An empty id or score skips setText, so a recycled row keeps the previous entry's text.
        if (!TextUtils.isEmpty(rank.getId())) {
            viewHolder.nameText.setText(rank.getId());
        }
        if (!TextUtils.isEmpty(rank.getScore())) {
            viewHolder.scoreText.setText(rank.getScore());
        }
        // Every branch sets both views' visibility, because a recycled row may have been bound in
        // the other case last time. For example, position 5 hides the icon and shows "6".
        switch (position) {
            case 0:
                viewHolder.rankText.setVisibility(View.INVISIBLE);
                viewHolder.rankIcon.setVisibility(View.VISIBLE);
                viewHolder.rankIcon.setImageResource(R.drawable.ic_no_1);
                break;
            case 1:
                viewHolder.rankText.setVisibility(View.INVISIBLE);
                viewHolder.rankIcon.setVisibility(View.VISIBLE);
                viewHolder.rankIcon.setImageResource(R.drawable.ic_no_2);
                break;
            case 2:
                viewHolder.rankText.setVisibility(View.INVISIBLE);
                viewHolder.rankIcon.setVisibility(View.VISIBLE);
                viewHolder.rankIcon.setImageResource(R.drawable.ic_no_3);
                break;
            default:
                viewHolder.rankText.setVisibility(View.VISIBLE);
                viewHolder.rankIcon.setVisibility(View.INVISIBLE);
                // The icon is reset even though it stays hidden, so the view never keeps a medal
                // image from a reused top-three row.
                viewHolder.rankIcon.setImageResource(R.drawable.ic_no_1);
                viewHolder.rankText.setText(String.valueOf(position + 1));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Inflated with a null parent, as in CloseGameAdapter, so the item root's layout params
        // are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_rv_rank, null);
        return new RankViewHolder(v);
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView scoreText;
        public TextView rankText;
        public ImageView rankIcon;

        public RankViewHolder(View view) {
            super(view);
            nameText = view.findViewById(ResourceIds.tv_name);
            scoreText = view.findViewById(ResourceIds.tv_score);
            rankText = view.findViewById(ResourceIds.tv_rank);
            rankIcon = view.findViewById(ResourceIds.iv_rank);
        }

    }

}
