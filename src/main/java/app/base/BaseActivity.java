/*
 * Base for the SDK's screens. onCreate hands view setup to the subclass's initViews, and
 * showLoading and dismissLoading toggle a centred spinner that is added lazily over the content.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util.DialogHelper;

/**
 * Base of the SDK's screens: onCreate hands the layout work to initViews.
 */
public abstract class BaseActivity extends Activity {

    public ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after super.onCreate, so subclasses can call setContentView and look up
        // views inside it.
        initViews();
    }

    public abstract void initViews();

    //显示加载中
    public void showLoading() {
        // The spinner is created and added only once, and later calls just make it visible again.
        // addContentView lays it over the existing content, centred by the FrameLayout params.
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            addContentView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        // Before the first showLoading there is no spinner yet, so the call does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    //只有一个按钮的提示框
    public void showMessageDialog(String title, String msg) {
        // Only the first button's text is given; every other argument is null.
        DialogHelper.getInstance(this).showDialog(title, msg, "确定", null, null, null);
    }
}
