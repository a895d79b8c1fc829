/*
 * Lists recommended games in a RecyclerView, each row showing the game's name and square icon. A
 * row click closes the activity's recommendation dialog, calls FloatManager.remove for that
 * activity, opens the chosen game through GameSdk and finishes the current activity. The listener
 * interface has no methods, so the click path works only when the listener given to setListener is
 * an ActivityHolder. The adapter casts it to reach the activity's recommendList and dialog.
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

import app.floatball.FloatManager;
import app.webview.ActivityHolder;

import com.lanrenia.gamebox.GameSdk;
import com.lanrenia.gamebox.R;
import com.lanrenia.gamebox.ResourceIds;
import com.lanrenia.gamebox.data.bean.GameInfo;

import java.util.List;

public class CloseGameAdapter extends RecyclerView.Adapter<CloseGameAdapter.CloseGameViewHolder> {

    public Context context;

    public List<GameInfo> games;

    /**
     * An empty type, so setListener accepts any implementation; onClick casts to ActivityHolder,
     * and any other implementation throws ClassCastException on click.
     */
    public interface GameClickListener {

    }

    /**
     * While this is null, rows show data but clicks do nothing.
     */
    public GameClickListener listener = null;

    public CloseGameAdapter(Context context, List<GameInfo> games) {
        this.context = context;
        this.games = games;
    }

    @Override
    public CloseGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder();
    }

    public CloseGameViewHolder createViewHolder() {
        // Inflated with a null parent, so layout params on the item layout's root are not applied
        // inside the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_close_game, null);
        return new CloseGameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CloseGameViewHolder viewHolder, int position) {
        GameInfo info = games.get(position);
        // A null entry returns early, so a recycled row keeps the name, icon and click handler of
        // its previous binding. An empty name or icon likewise leaves the old one in place.
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getGameName())) {
            viewHolder.nameText.setText(info.getGameName());
        }
        if (!TextUtils.isEmpty(info.getGameSquareIcon())) {
            GameSdk.getInstance().getImageLoader().loadImage(context, viewHolder.iconView, info.getGameSquareIcon());
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than at binding, since rows may have
                    // moved since then.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    ActivityHolder holder = (ActivityHolder) listener;
                    // Looks the game up in the activity's recommendList, not this adapter's. Both
                    // lists must have the same order, or the click opens a different game than the
                    // row shows.
                    GameInfo game = holder.activity.recommendList.get(adapterPosition);
                    if (game != null) {
                        // close the dialog, leave the current game and open the chosen one
                        holder.activity.recommendDialog.dismiss();
                        FloatManager.getInstance().remove(holder.activity);
                        GameSdk.getInstance().openGame(holder.activity, game);
                        holder.activity.finish();
                    }
                }
            }
        });
    }

    public void setListener(GameClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws every row; with a null list getItemCount reports zero rows.
     */
    public void setGames(List<GameInfo> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    public static class CloseGameViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameText;

        /**
         * Views are looked up once per holder and reused each time the row is rebound.
         */
        public CloseGameViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIds.tv_game_name);
            iconView = itemView.findViewById(ResourceIds.iv_game_icon);
        }

    }
}
