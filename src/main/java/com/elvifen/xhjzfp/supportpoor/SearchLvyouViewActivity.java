/*
 * Search screen where the user picks a level (town, village or household) from a popup and types a
 * keyword. Each text change or search key press with at least two characters sends a query through
 * the presenter for the level shown in the type label. Each presenter's onLoaded fills a
 * suggestion popup under the input field. Tapping a suggestion opens the town or village analysis
 * screen or the household detail screen with the chosen code. Village queries are scoped by the
 * town code from the starting intent, and household queries by the village code.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.api.HouseSearchCallback;
import com.elvifen.xhjzfp.api.HouseSearchPresenter;
import com.elvifen.xhjzfp.api.TownSearchCallback;
import com.elvifen.xhjzfp.api.TownSearchPresenter;
import com.elvifen.xhjzfp.api.VillageSearchCallback;
import com.elvifen.xhjzfp.api.VillageSearchPresenter;
import com.elvifen.xhjzfp.model.SearchHistory;
import com.elvifen.xhjzfp.javabean.HouseLvyouBean;
import com.elvifen.xhjzfp.javabean.TownSearchLvyouBean;
import com.elvifen.xhjzfp.javabean.VillageSearchLvyouBean;
import com.elvifen.xhjzfp.view.SuggestionPopup;
import com.elvifen.xhjzfp.view.TypePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游脱贫的搜索页面
 */
public class SearchLvyouViewActivity extends
        BaseActivity implements TextWatcher {


    @Bind(R.id.activity_search_xrecyle)
    XRecyclerView mActivitySearchXrecyle;
    @Bind(R.id.activity_search_claerhistory)
    TextView mActivitySearcClaerhistory;
    @Bind(R.id.activity_search_type)
    TextView mActivitySearchType;
    @Bind(R.id.activity_search_ll)
    LinearLayout mActivitySearchLl;
    @Bind(R.id.activity_search_edit)
    EditText mActivitySearchEdit;
    @Bind(R.id.activity_search_claer)
    Button mActivitySearchClaer;
    private List<SearchHistory> historyList;
    /**
     * Level code: "2" is town, "3" village and "4" household. It is set from the intent and by the
     * type popup, while the searches themselves dispatch on the label text.
     */
    private String searchType;
    private List<String> suggestions;
    /**
     * Replaced by each non-empty result. onResume dismisses whichever popup is current, so one
     * must exist from initData on.
     */
    private SuggestionPopup suggestionPopup;
    private TownSearchPresenter townPresenter;
    /**
     * From the "town_code" extra and passed with every village search; it is null when the caller
     * set no such extra.
     */
    private String townCode;
    private VillageSearchPresenter villagePresenter;
    /**
     * From the "villagecode" extra; the first argument to every household search.
     */
    private String villageCode;
    private HouseSearchPresenter housePresenter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_searchviewnew);
    }

    @Override
    public void initData() {
        mActivitySearcClaerhistory.setVisibility(View.GONE);
        searchType = getIntent().getStringExtra("typetag");
        townCode = getIntent().getStringExtra("town_code");
        villageCode = getIntent().getStringExtra("villagecode");
        // Any value other than "2" or "3", including a missing extra, shows the household label,
        // so household search is the default.
        if ("2".equals(searchType)) {
            mActivitySearchType.setText("乡镇");
        } else if ("3".equals(searchType)) {
            mActivitySearchType.setText("村");
        } else {
            mActivitySearchType.setText("户");
        }
        suggestions = new ArrayList<>();
        // The first popup is built on an empty list, which gives onResume something to dismiss
        // before any result has arrived.
        suggestionPopup = new SuggestionPopup(this, suggestions);
        mActivitySearchLl.setOnClickListener(this);
        mActivitySearchEdit.addTextChangedListener(this);
        mActivitySearchClaer.setOnClickListener(this);
        mActivitySearcClaerhistory.setOnClickListener(this);
        historyList = new ArrayList<>();
        mActivitySearchXrecyle.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        mActivitySearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false so the
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)
                            view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    String typeLabel = mActivitySearchType.getText().toString();
                    // Not trimmed here, unlike in afterTextChanged. "  a" has length 3 and
                    // searches here, but it trims to "a" there and sends nothing.
                    String keyword = mActivitySearchEdit.getText().toString();
                    // An empty or unknown label, or a keyword under two characters, reaches a
                    // false return without sending a request.
                    if (!typeLabel.isEmpty()) {
                        if (typeLabel.equals("乡镇")) {
                            if (keyword.length() >= 2) {
                                townPresenter.searchTowns(keyword);
                                return true;
                            }
                        } else if (typeLabel.equals("村")) {
                            if (keyword.length() >= 2) {
                                villagePresenter.searchVillages(keyword, townCode);
                                return true;
                            }
                        } else if (typeLabel.equals("户")) {
                            if (keyword.length() >= 2) {
                                housePresenter.searchHouses(villageCode, keyword);
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            }
        });
        // The three presenters are created here and called from the editor action and
        // afterTextChanged, so they must exist before the user types.
        townPresenter = new TownSearchPresenter(this, new TownSearchCallback() {
            @Override
            public void onLoaded(final List<TownSearchLvyouBean.DataBean.TownsBean> towns) {
                // Each result closes the earlier popup before its list is emptied, then builds a
                // fresh list and popup. When the result is empty, no new popup is shown.
                suggestionPopup.dismiss();
                suggestions.clear();
                if (towns.size() > 0) {
                    suggestions = new ArrayList<>();
                    for (int i = 0; i < towns.size(); i++) {
                        suggestions.add(towns.get(i).getName());
                    }
                    suggestionPopup = new SuggestionPopup(SearchLvyouViewActivity.this, suggestions);
                    suggestionPopup.showAt(findViewById(R.id.activity_search_edit));
                    suggestionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(SearchLvyouViewActivity.this,
                                    TownAnalyzeActivity.class);
                            // The click position indexes the towns list directly. This works
                            // because suggestions were added in the same order: position 0 is
                            // towns.get(0).
                            intent.putExtra("towncode", towns.get(position).getCode());
                            intent.putExtra("townname", towns.get(position).getName());
                            suggestionPopup.dismiss();
                            startActivity(intent);
                        }
                    });
                }
            }

            // This hook and the seven below are empty, so an empty result, a network error or a
            // cancelled load gives no feedback and leaves the current popup as it is.
            @Override
            public void onEmpty() {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadFinish() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String message) {

            }
        });
        villagePresenter = new VillageSearchPresenter(this, new VillageSearchCallback() {
            @Override
            public void onLoaded(final List<VillageSearchLvyouBean.DataBean.VillageBean> villages) {
                // Same replace-and-show steps as the town callback, except that the click listener
                // is attached before the popup is shown.
                suggestionPopup.dismiss();
                suggestions.clear();
                if (villages.size() > 0) {
                    suggestions = new ArrayList<>();
                    for (int i = 0; i < villages.size(); i++) {
                        suggestions.add(villages.get(i).getName());
                    }
                    suggestionPopup = new SuggestionPopup(SearchLvyouViewActivity.this, suggestions);
                    suggestionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(SearchLvyouViewActivity.this,
                                    VillageAnalyzeActivity.class);
                            intent.putExtra("code", villages.get(position).getCode());
                            intent.putExtra("name", villages.get(position).getName());
                            // The popup is not dismissed here before starting; onResume closes it
                            // when the user comes back to this screen.
                            startActivity(intent);
                        }
                    });
                    suggestionPopup.showAt(findViewById(R.id.activity_search_edit));
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadFinish() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String message) {

            }
        });
        housePresenter = new HouseSearchPresenter(this, new HouseSearchCallback() {
            @Override
            public void onLoaded(final List<HouseLvyouBean.DataBean.HouseBean> houses) {
                suggestionPopup.dismiss();
                suggestions.clear();
                if (houses.size() > 0) {
                    suggestions = new ArrayList<>();
                    for (int i = 0; i < houses.size(); i++) {
                        suggestions.add(houses.get(i).getName());
                    }
                    suggestionPopup = new SuggestionPopup(SearchLvyouViewActivity.this, suggestions);
                    suggestionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(SearchLvyouViewActivity.this,
                                    PoorLvyouDetailActivity.class);
                            // Only the household code is sent to the detail screen; no name extra
                            // goes with it.
                            intent.putExtra("housecode", houses.get(position).getCode());
                            suggestionPopup.dismiss();
                            startActivity(intent);
                        }
                    });
                    suggestionPopup.showAt(findViewById(R.id.activity_search_edit));
                }
            }

            // As with the other presenters, every hook except onLoaded is empty.
            @Override
            public void onLoadStart() {


            }

            @Override
            public void onLoadFinish() {

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void initTitleBar() {
        // The left button of the title bar just finishes the activity and returns to the previous
        // screen.
        new TitleBar2(this).setTitle("搜索").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mActivitySearchXrecyle.setLayoutManager(manager);
        // Pull refresh and load more are both turned off, so the list never asks for more data by
        // gesture.
        mActivitySearchXrecyle.setPullRefreshEnabled(false);
        mActivitySearchXrecyle.setLoadingMoreEnabled(false);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_claerhistory:
                // Only the in-memory list is emptied, and the toast shows even when the list was
                // already empty.
                ToastUtils.showShortToast("历史记录已清空");
                historyList.clear();
                break;
            case R.id.activity_search_edit:
                // Setting empty text fires afterTextChanged, which sends no search for an empty
                // keyword and hides the clear button.
                mActivitySearchEdit.setText("");
                break;
            case R.id.activity_search_claer:
                mActivitySearchEdit.setText("");
                break;
            case R.id.activity_search_ll:
                // The type list and its popup are built fresh on every tap of the type row.
                final List<String> types = new ArrayList<>();
                types.add("乡镇");
                types.add("村");
                types.add("户");
                final TypePopup typePopup = new TypePopup(this, types);
                typePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions map 0 to "2" town, 1 to "3" village and 2 to "4" household.
                        // The label set here is what later searches read. Clearing the text drops
                        // a keyword typed for the old level before it can search the new one.
                        switch (position) {
                            case 0:
                                searchType = "2";
                                mActivitySearchType.setText("乡镇");
                                mActivitySearchEdit.setText("");
                                typePopup.dismiss();
                                break;
                            case 1:
                                searchType = "3";
                                mActivitySearchType.setText("村");
                                mActivitySearchEdit.setText("");
                                typePopup.dismiss();
                                break;
                            case 2:
                                searchType = "4";
                                mActivitySearchType.setText("户");
                                mActivitySearchEdit.setText("");
                                typePopup.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                // The type popup is anchored to the type row rather than to the input field.
                typePopup.show(findViewById(R.id.activity_search_ll));
                break;
            default:
                break;
        }
    }

    /**
     * Only afterTextChanged does work; this hook and onTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed before measuring, so "ab " counts as two characters and searches, while " a "
        // counts as one and does not.
        String keyword = mActivitySearchEdit.getText().toString().trim();
        String typeLabel = mActivitySearchType.getText().toString();
        if (typeLabel.equals("乡镇")) {
            // Every edit that leaves two or more characters sends a request, with no delay between
            // them. Typing "abcd" sends three queries, for "ab", "abc" and "abcd", and each one
            // replaces the popup when it returns.
            if (keyword.length() >= 2) {
                townPresenter.searchTowns(keyword);
            }
        } else if (typeLabel.equals("村")) {
            if (keyword.length() >= 2) {
                villagePresenter.searchVillages(keyword, townCode);
            }
        } else if (typeLabel.equals("户")) {
            if (keyword.length() >= 2) {
                housePresenter.searchHouses(villageCode, keyword);
            }
        }
        // A keyword of only spaces trims to empty, so the clear button stays hidden.
        if (keyword.isEmpty()) {
            mActivitySearchClaer.setVisibility(View.GONE);
        } else {
            mActivitySearchClaer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a suggestion popup left open when returning from an analysis or detail screen.
        // This needs suggestionPopup, first set in initData, to be non-null here.
        suggestionPopup.dismiss();
    }
}
