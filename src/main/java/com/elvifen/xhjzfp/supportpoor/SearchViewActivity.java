/*
 * Searches towns, villages or households as the user types, shows the results in a popup under the
 * input, and opens the matching detail screen when one is picked. searchType holds "2", "3" or
 * "4"; that value minus 2 indexes TYPES, and the same value picks the API call, while villageCode
 * narrows household searches. Keywords are saved to a local history table when searched from the
 * keyboard or when a result is opened. The history is offered as suggestions while the box is
 * empty. A response is dropped if the text or the type changed meanwhile, so only the latest
 * query's results appear.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.dao.DaoMaster;
import com.elvifen.xhjzfp.dao.SearchHistoryBeanDao;
import com.elvifen.xhjzfp.entity.SearchHistory;
import com.elvifen.xhjzfp.javabean.TownListBean;
import com.elvifen.xhjzfp.javabean.poormanage.PoorPerson;
import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.view.SuggestionPopup;
import com.elvifen.xhjzfp.view.TypePopup;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 乡镇、村、户的搜索（typetag "2" / "3" / "4"，户可带 villagecode），布局和弹出列表同 SearchLvyouViewActivity。
 * 搜索过的关键字存在本地数据库，输入框为空时作为建议列出。
 */
public class SearchViewActivity extends BaseActivity implements TextWatcher {
    /**
     * The order matters: indices 0, 1 and 2 match searchType "2", "3" and "4".
     */
    private static final List<String> TYPES = Arrays.asList("乡镇", "村", "户");
    private EditText mSearchEdit;
    private TextView mSearchType;
    private View mClearButton;
    private View mClearHistory;
    /**
     * A new popup replaces this one for every list shown; onResume, the text watcher and the clear
     * handler dismiss whichever one is current.
     */
    private SuggestionPopup suggestionPopup;
    private SearchHistoryBeanDao historyDao;
    private String searchType;
    private String villageCode;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_searchviewnew);
    }

    @Override
    public void initData() {
        searchType = getIntent().getStringExtra("typetag");
        villageCode = getIntent().getStringExtra("villagecode");
        // A missing or unknown type falls back to households ("4"), which keeps the TYPES index
        // within 0..2; for example "7" becomes "4" and index 2.
        if (!"2".equals(searchType) && !"3".equals(searchType)) {
            searchType = "4";
        }
        // Opens the "xhjzfp.db" database when the screen is created and keeps only the
        // search-history DAO from the session.
        historyDao = new DaoMaster(new DaoMaster.OpenHelper(getApplicationContext(), "xhjzfp.db").getWritableDb())
                .newSession().getSearchHistoryBeanDao();
        mSearchEdit = (EditText) findViewById(R.id.activity_search_edit);
        mSearchType = (TextView) findViewById(R.id.activity_search_type);
        mClearButton = findViewById(R.id.activity_search_claer);
        mClearHistory = findViewById(R.id.activity_search_claerhistory);
        // Example: "3" gives index 1, the village label.
        mSearchType.setText(TYPES.get(Integer.parseInt(searchType) - 2));
        // Created empty so that the field is non-null for the dismiss calls made before any list
        // has been shown.
        suggestionPopup = new SuggestionPopup(this, new ArrayList<String>());
        // The result list view is hidden; results appear only in the popup.
        findViewById(R.id.activity_search_xrecyle).setVisibility(View.GONE);
        findViewById(R.id.activity_search_ll).setOnClickListener(this);
        mClearButton.setOnClickListener(this);
        mClearHistory.setOnClickListener(this);
        mSearchEdit.setOnClickListener(this);
        // afterTextChanged drives the search-as-you-type below.
        mSearchEdit.addTextChangedListener(this);
    }

    @Override
    public void initView() {
        mClearButton.setVisibility(View.GONE);
        // The clear-history control is shown only while the table has rows.
        mClearHistory.setVisibility(historyDao.count() > 0 ? View.VISIBLE : View.GONE);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                String keyword = mSearchEdit.getText().toString().trim();
                // The search key needs at least two characters after trimming. Returning false
                // leaves other editor actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && keyword.length() >= 2) {
                    saveHistory(keyword);
                    search(keyword);
                    return true;
                }
                return false;
            }
        });
        // 打开页面时先列出搜索历史
        mSearchEdit.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the current message queue, and the isFinishing check skips it if the
                // screen is already closing.
                if (!isFinishing()) {
                    showHistory();
                }
            }
        });
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("搜索").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_claerhistory:
                // Every row is removed, and the popup that may be listing them is closed as well.
                historyDao.deleteAll();
                suggestionPopup.dismiss();
                mClearHistory.setVisibility(View.GONE);
                showToast("历史记录已清空");
                break;
            case R.id.activity_search_edit:
                // Tapping the box shows the history only when the box is empty; typed text keeps
                // its search results.
                if (mSearchEdit.getText().length() == 0) {
                    showHistory();
                }
                break;
            case R.id.activity_search_claer:
                // Setting empty text fires afterTextChanged, which hides the clear button and
                // dismisses the popup.
                mSearchEdit.setText("");
                break;
            case R.id.activity_search_ll:
                final TypePopup typePopup = new TypePopup(this, TYPES);
                typePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions 0..2 map back to "2".."4". Clearing the text also closes any
                        // popup, and a pending response for the old type is ignored by the check
                        // in search().
                        searchType = String.valueOf(position + 2);
                        mSearchType.setText(TYPES.get(position));
                        mSearchEdit.setText("");
                        typePopup.dismiss();
                    }
                });
                typePopup.show(findViewById(R.id.activity_search_ll));
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        mClearButton.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        // Fewer than two characters never reaches the server: for example "a" only dismisses the
        // popup, while "ab" searches.
        if (keyword.length() >= 2) {
            search(keyword);
        } else {
            suggestionPopup.dismiss();
        }
    }

    /**
     * 搜索历史（最近的在前），点一条即按它搜索
     */
    private void showHistory() {
        // Newest first by descending Id, because saveHistory re-inserts a keyword and so gives it
        // a new Id.
        List<SearchHistory> historyList = historyDao.queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.Id).list();
        final List<String> keywords = new ArrayList<>();
        for (SearchHistory history : historyList) {
            keywords.add(history.getKeyword());
        }
        // With no history, no popup is shown at all.
        if (keywords.isEmpty()) {
            return;
        }
        showSuggestions(keywords, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                suggestionPopup.dismiss();
                // Setting the text fires afterTextChanged, which runs the search for this keyword;
                // the cursor then moves to the end.
                mSearchEdit.setText(keywords.get(position));
                mSearchEdit.setSelection(mSearchEdit.getText().length());
            }
        });
    }

    private void saveHistory(String keyword) {
        // Deleting rows with the same keyword first keeps one row per keyword and moves it to the
        // top; searching "abc" twice leaves a single row with the newer Id.
        historyDao.queryBuilder().where(SearchHistoryBeanDao.Properties.Keyword.eq(keyword)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        historyDao.insert(new SearchHistory(null, keyword));
        mClearHistory.setVisibility(View.VISIBLE);
    }

    private void showSuggestions(List<String> items, AdapterView.OnItemClickListener listener) {
        // The current popup is closed before it is replaced, so at most one is open at a time.
        suggestionPopup.dismiss();
        suggestionPopup = new SuggestionPopup(this, items);
        suggestionPopup.setOnItemClickListener(listener);
        suggestionPopup.showAt(mSearchEdit);
    }

    private void search(final String keyword) {
        ApiClient apiClient = new ApiClient(this);
        // Captures the type at request time so it can be compared with searchType when the answer
        // arrives.
        final String type = searchType;
        // "2" searches towns, "3" searches villages with an empty second argument, and anything
        // else searches households within villageCode, or with an empty string when none was
        // passed.
        Observable<String> request = "2".equals(type) ? apiClient.searchTown(keyword)
                : "3".equals(type) ? apiClient.searchVillage(keyword, "")
                : apiClient.searchHouse(villageCode == null ? "" : villageCode, keyword);
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // 只显示仍是当前输入和类型的结果
                if (isFinishing() || !keyword.equals(mSearchEdit.getText().toString().trim()) || !type.equals(searchType)) {
                    return;
                }
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        showResults(s, keyword);
                    } else {
                        showToast(JsonResponseParser.parseMessage(s));
                    }
                } catch (JSONException e) {
                    showToast("搜索失败");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A network error only shows a toast; the current popup stays as it was.
                showToast("网络异常");
            }
        });
    }

    /**
     * 结果名称列在弹出列表里，点一条打开乡镇、村或户的详情页
     */
    private void showResults(String json, final String keyword) {
        // names and intents are filled in step, so a popup position indexes both lists.
        final List<String> names = new ArrayList<>();
        final List<Intent> intents = new ArrayList<>();
        Gson gson = new Gson();
        // Branches on the current searchType, which the check in search() has already matched
        // against the request's type.
        if ("2".equals(searchType)) {
            for (TownListBean.DataBean.TownBean town : gson.fromJson(json, TownListBean.class).getData().getTown()) {
                names.add(town.getName());
                intents.add(new Intent(this, TownDetailActivity.class).putExtra("towncode", town.getCode())
                        .putExtra("townname", town.getName()));
            }
        } else if ("3".equals(searchType)) {
            for (VillageListbean.Village.VillagesBean village : gson.fromJson(json, VillageListbean.class).getData().getVillages()) {
                names.add(village.getName());
                intents.add(new Intent(this, VillgeDetailActivity.class).putExtra("code", village.getCode())
                        .putExtra("name", village.getName()));
            }
        } else {
            for (PoorPerson.DataBean.HousesBean house : gson.fromJson(json, PoorPerson.class).getData().getHouses()) {
                // Each entry shows the household name followed by its village name.
                names.add(house.getName() + "  " + house.getVillage_name());
                // Households of type "非贫困户" open HouseNoPoorActivity; every other type opens
                // PoorListDetailActivity.
                intents.add(new Intent(this, "非贫困户".equals(house.getType()) ? HouseNoPoorActivity.class : PoorListDetailActivity.class)
                        .putExtra("housecode", house.getCode()));
            }
        }
        if (names.isEmpty()) {
            suggestionPopup.dismiss();
            showToast("没有找到相关结果");
            return;
        }
        showSuggestions(names, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a result records its keyword, so searches made only by typing also enter
                // the history.
                saveHistory(keyword);
                suggestionPopup.dismiss();
                startActivity(intents.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情页返回时关掉仍开着的弹出列表
        suggestionPopup.dismiss();
    }
}
