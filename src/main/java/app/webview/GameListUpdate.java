/*
 * Runnable that RecommendHttpCallback posts to the main thread. It refreshes the recommended-games
 * list and the user count text of the activity.
 */
package app.webview;

import android.text.Html;

import com.lanrenia.gamebox.R;
import com.lanrenia.gamebox.data.bean.RecommendGameBean;

public class GameListUpdate implements Runnable {
    
    public final RecommendHttpCallback owner;
    public final RecommendGameBean bean;
    
    public GameListUpdate(RecommendHttpCallback recommendHttpCallback, RecommendGameBean bean) {
        owner = recommendHttpCallback;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Clearing first makes the new games replace the list instead of being added to it.
        owner.activity.recommendList.clear();
        owner.activity.recommendList.addAll(bean.getGame_list());
        owner.activity.recommendAdapter.setGames(owner.activity.recommendList);
        // The count fills the string resource's placeholder, and the result is rendered as HTML.
        String format = owner.activity.getResources().getString(R.string.game_sdk_recommend_game, bean.getNum());
        owner.activity.userCountView.setText(Html.fromHtml(format));
    }
}
