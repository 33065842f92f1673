/*
 * Shows towns in two RecyclerView lists, sorted by each town's is_lvyou value, and lets the user
 * search houses by name. initData connects both lists to adapters that share the hexinTowns and
 * fusheTowns lists, adds a header row to each, and registers the search listener. onLazyLoad then
 * posts town_list, fills those shared lists in place and notifies the adapters. A submitted query
 * posts serachInfo and, if anything is found, opens a dialog whose HouseSearchAdapter rows start
 * the town, village or house screen when tapped. View fields are bound in onCreateView and
 * released in onDestroyView.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.elvifen.xhjzfp.adpter.townadpter.TownAnalyzeListAdpter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouTownListBean;
import com.elvifen.xhjzfp.javabean.SeachHouseBean;
import com.elvifen.xhjzfp.supportpoor.PoorLvyouDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TownAnalyzeActivity;
import com.elvifen.xhjzfp.supportpoor.VillageAnalyzeActivity;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.view.CustomSearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class TownAnalyzeListFragment extends BaseFrgment {

    @Bind(R.id.hexin_list)
    RecyclerView mHexinRecycle;
    @Bind(R.id.fushe_liset)
    RecyclerView mFusheRecycle;
    @Bind(R.id.searchview)
    CustomSearchView mSearchview;
    private TownAnalyzeListAdpter hexinAdapter;

    /**
     * Both lists are handed to their adapters by reference, so loadTownList fills them in place
     * and then only needs notifyDataSetChanged.
     */
    private List<LvyouTownListBean.DataBean.TownsBean> fusheTowns=new ArrayList<>();
    private List<LvyouTownListBean.DataBean.TownsBean> hexinTowns=new ArrayList<>();
    private TownAnalyzeListAdpter fusheAdapter;
    private View hexinHeaderView;
    private View fusheHeaderView;
    /**
     * Read once in initData and used for the user_id and access_token of every search request.
     */
    private LoginBean.DataBean loginUser;

    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.lvyou_townrecycle, container, false);
    }

    @Override
    public void initData() {
        loginUser = LoginStorage.getInstance(getContext()).getUserData();
        // Inflated with no parent; addHeaderView below makes it an extra row placed before every
        // town item.
        hexinHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.head_hexin, null);
        mSearchview.setHinttext("请输入受益对象名进行搜索");
        fusheHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.head_fushe, null);
        hexinAdapter = new TownAnalyzeListAdpter(this.getContext(), R.layout.item_lvyoutownlistnew, hexinTowns);
        fusheAdapter = new TownAnalyzeListAdpter(this.getContext(), R.layout.item_lvyoutownlistnew,fusheTowns);
        LinearLayoutManager hexinLayoutManager = new LinearLayoutManager(getContext());
        hexinLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager fusheLayoutManager = new LinearLayoutManager(getContext());
        hexinLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHexinRecycle.setLayoutManager(hexinLayoutManager);
        mFusheRecycle.setLayoutManager(fusheLayoutManager);
        // With nested scrolling off, neither list acts as a nested scrolling child of an enclosing
        // scroll container.
        mHexinRecycle.setNestedScrollingEnabled(false);
        mFusheRecycle.setNestedScrollingEnabled(false);
        mHexinRecycle.setAdapter(hexinAdapter);
        // BaseQuickAdapter counts the header as adapter position 0, so town rows start at position
        // 1.
        hexinAdapter.addHeaderView(hexinHeaderView);
        mFusheRecycle.setAdapter(fusheAdapter);
        fusheAdapter.addHeaderView(fusheHeaderView);
        mSearchview.setOnQueryTextListener(new CustomSearchView.OnQueryTextListener() {
            // Typing does nothing; a search request is sent only when the query is submitted.
            @Override
            public void onQueryTextChange(String s) {

            }

            @Override
            public void onQueryTextSubmit(String query) {
                // "  Li " is sent as "Li"; a query of only spaces becomes an empty house_name and
                // is still posted.
                String keywords=query.trim();

                // Page 1 with page_size 1000 asks for up to 1000 matches in one response; no
                // further pages are requested.
                OkGo.post("https://server.example/Server/Api/lvyou/serachInfo").params("house_name",keywords)
                        .params("user_id",loginUser.getUser_id()).params("access_token",loginUser.getAccess_token())
                .params("page",1).params("page_size",1000).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Only result code "100" counts as success; any other code leaves the
                            // screen unchanged with no message.
                            if((JsonResponseParser.parseResultCode(s)).equals("100")){
                                Gson gson=new Gson();
                                SeachHouseBean seachHouseBean=gson.fromJson(s,SeachHouseBean.class);
                                // An empty data list shows a short toast instead of the dialog.
                                if(seachHouseBean.getData().size()>0){
                                    HouseSearchAdapter searchAdapter=new HouseSearchAdapter(R.layout.search_houseshow, seachHouseBean.getData());
                                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                                    // The dialog shows its rows through this adapter and the
                                    // vertical layout manager.
                                    builder.adapter(searchAdapter,linearLayoutManager);
                                    builder.build().show();
                                }else{
                                    ToastUtils.showShortToast("暂未查询到数据");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Declared as an inner class so its click handlers can call the fragment's getContext and
     * startActivity.
     */
    class HouseSearchAdapter extends BaseQuickAdapter<SeachHouseBean.DataBean, BaseViewHolder>{

        public HouseSearchAdapter(int layoutResId, List<SeachHouseBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SeachHouseBean.DataBean item) {
            // Each row shows town, village and house name, and each of the three texts is its own
            // tap target that opens a different screen.
            TextView townText=helper.getView(R.id.tv_townname);
            townText.setText(item.getTown_name());
            TextView villageText=helper.getView(R.id.tv_villagename);
            villageText.setText(item.getVillage_name());
            TextView houseText=helper.getView(R.id.tv_housename);
            houseText.setText(item.getName());
            townText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new
                            Intent(TownAnalyzeListFragment.this.getContext(),TownAnalyzeActivity.class);
                    // The extra keys differ by screen: the town screen gets towncode and townname,
                    // the village screen gets code and name, and the house screen gets only
                    // housecode.
                    intent.putExtra("towncode",item.getTown_code());
                    intent.putExtra("townname",item.getTown_name());
                    startActivity(intent);
                }
            });
            villageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(TownAnalyzeListFragment.this.getContext(),VillageAnalyzeActivity.class);
                    intent.putExtra("code",item.getVillage_code());
                    intent.putExtra("name",item.getVillage_name());
                    startActivity(intent);
                }
            });

            houseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(TownAnalyzeListFragment.this.getContext(), PoorLvyouDetailActivity.class);
                    intent.putExtra("housecode",item.getCode());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onMyClick(View v) {

    }

    /**
     * Towns are loaded from this lazy-load hook, not from initData.
     */
    @Override
    public void onLazyLoad() {
        loadTownList();
    }

    /**
     * 获取乡镇列表
     */
    private void loadTownList() {
        // Reads the user from LoginStorage again instead of using the loginUser field.
        LoginBean.DataBean user = LoginStorage.getInstance(getContext()).getUserData();
        // onlymine is sent as the string "1".
        PostRequest request = OkGo.post("https://server.example/Server/Api/lvyou/town_list").params("user_id", user.getUser_id()).params("access_token", user.getAccess_token()).params("onlymine", "1");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    if (JsonResponseParser.parseResultCode(s).equals("100")) {
                        Gson gson = new Gson();
                        LvyouTownListBean townListBean = gson.fromJson(s, LvyouTownListBean.class);
                        List<LvyouTownListBean.DataBean.TownsBean> towns = townListBean.getData().getTowns();
                        // Each town goes into at most one list; a town whose is_lvyou equals
                        // neither of the two compared values is added to no list and is not shown.
                        for (int i = 0; i < towns.size(); i++) {
                            if (towns.get(i).getIs_lvyou().equals("核心区")) {
                                hexinTowns.add(towns.get(i));
                            } else if (towns.get(i).getIs_lvyou().equals("辐射带动区")) {
                                fusheTowns.add(towns.get(i));
                            }
                        }
                        // Both adapters are notified once, after the loop, and not once for each
                        // town.
                        hexinAdapter.notifyDataSetChanged();
                        fusheAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run on the view returned by super so that the @Bind fields are set
        // before initData uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding goes through the generated ViewBinder, which sets the three view fields back
        // to null.
        ButterKnife.unbind(this);
    }
}
