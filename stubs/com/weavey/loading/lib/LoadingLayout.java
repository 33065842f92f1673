// Stand-in for weavey LoadingLayout (com.weavey.loading.lib): shows its content or a status message.
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int Success = 0, Empty = 1, Error = 2, No_Network = 3, Loading = 4;
    /**
     * These texts are fixed in this stub, whereas the library lets each status have its own
     * configured text, image and reload button.
     */
    private static final String[] MESSAGES = {"", "暂无数据", "加载失败，点击重试", "网络错误，点击重试", "加载中…"};
    private final TextView message;
    private View content;
    private int status = Success;
    private OnReloadListener reloadListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setVisibility(GONE);
        message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((status == Error || status == No_Network) && reloadListener != null) reloadListener.onReload(v);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachMessage();
    }

    private void attachMessage() {
        if (message.getParent() != null) return;
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStatus(int status) {
        attachMessage();
        this.status = status;
        if (content != null) content.setVisibility(status == Success ? VISIBLE : GONE);
        message.setVisibility(status == Success ? GONE : VISIBLE);
        if (status > Success && status < MESSAGES.length) message.setText(MESSAGES[status]);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
