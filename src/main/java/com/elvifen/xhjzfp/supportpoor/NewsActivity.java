/*
 * Shows a paged news list whose category comes from the "newtypeid" extra; the category picks both
 * the title and the request parameter. PagedListActivity drives loading and paging, while this
 * class supplies the adapter, the page request and the parser.
 */
package com.elvifen.xhjzfp.supportpoor;

import com.google.gson.Gson;
import com.elvifen.xhjzfp.adpter.news.NewsAdapter;
import com.elvifen.xhjzfp.javabean.NewsBean;
import com.elvifen.xhjzfp.utils.ApiClient;

import java.util.List;

import rx.Observable;

/**
 * 动态 / 领导活动 新闻列表（newtypeid: "dynamic" / "leader"），点击进入 WebViewActivity
 */
public class NewsActivity extends PagedListActivity<NewsBean.DataBean.NewBean> {
    private String newTypeId;

    @Override
    public void initData() {
        super.initData();
        // Read here because titleText and request both use it; any value other than "leader",
        // including none, gets the default title.
        newTypeId = getIntent().getStringExtra("newtypeid");
        // The adapter wraps the inherited items list, so the base class's clears and adds show up
        // after notifyDataSetChanged.
        adapter = new NewsAdapter(this, R.layout.item_news, items);
    }

    @Override
    protected String titleText() {
        return "leader".equals(newTypeId) ? "领导活动" : "动态";
    }

    @Override
    public void loadData() {
        load(page);
    }

    @Override
    protected Observable<String> request(int loadPage) {
        return new ApiClient(this).getNewsList(newTypeId, 1, loadPage);
    }

    @Override
    protected List<NewsBean.DataBean.NewBean> parse(String json) {
        return new Gson().fromJson(json, NewsBean.class).getData().getNew();
    }
}
