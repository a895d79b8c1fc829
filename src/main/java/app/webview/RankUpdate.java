/*
 * Runnable posted by RankHttpCallback on the main thread. It puts the new rankings into the rank
 * adapter and shows the user's own rank.
 */
package app.webview;

import com.lanrenia.gamebox.data.bean.RankBean;

public class RankUpdate implements Runnable {
    
    public final RankHttpCallback owner;
    public final RankBean bean;
    
    public RankUpdate(RankHttpCallback rankHttpCallback, RankBean bean) {
        owner = rankHttpCallback;
        this.bean = bean;
    }

    @Override
    public void run() {
        owner.activity.rankAdapter.ranks = bean.getList();
        // Notifies the adapter after its ranks field is replaced so the list redraws with the new
        // rows.
        owner.activity.rankAdapter.notifyDataSetChanged();
        owner.activity.showMyRank(bean.getMy());
    }
}
