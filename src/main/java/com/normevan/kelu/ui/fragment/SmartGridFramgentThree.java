/*
 * Shows a swipeable pager with one ItemFragment page for each ProductBean that
 * DataGetter.getsuccessful returns for a category id. newInstance stores the titles and the id in
 * the arguments. onCreateView reads them, builds the loading dialog and the DataGetter, inflates
 * the layout, finds the pager and then calls initView, which sends the first request and hooks
 * page changes. onResume sends the same request again, so every resume rebuilds the adapter from
 * fresh data. onAttach must run first, because onCreateView passes the stored activity context to
 * both the dialog and the DataGetter.
 */
package com.normevan.kelu.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.model.SuccessBean;
import com.normevan.kelu.ui.TheSolutionActivity;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.sdk.LogX;

import java.util.ArrayList;
import java.util.List;

public class SmartGridFramgentThree extends Fragment {

    TextView title_context3;
    public static final String ARGUMENTS_NAME = "arg";
    private ViewPager mViewPager;
    private SmartGridFramgentThreeListener myPageChangeListener;
    private MyPagerAdapter mAdapter;
    /**
     * Static, so the arguments of whichever instance last ran onCreateView overwrite it for all
     * instances; nothing in this class reads it after it is set.
     */
    public static String[] tabTitle;
    DataGetter dataGetter;
    Dialog dialog;
    ImageView lv_left;
    /**
     * Category id from the "typeid" argument; it is sent as a decimal string to getsuccessful and
     * returned by getFid, which LeftMenu compares with the first catid of its own list.
     */
    int fid;
    /**
     * Data list from the last successful response; the current adapter holds this same list, so
     * page count and pages follow it.
     */
    ArrayList<ProductBean> bean ;
    /**
     * Arguments survive fragment recreation, unlike constructor fields; titles may be null, as
     * LeftMenu passes null.
     */
    public static SmartGridFramgentThree newInstance(
            String[] titles, int fid) {
        SmartGridFramgentThree f = new SmartGridFramgentThree();
        Bundle args = new Bundle();
        args.putStringArray("tabTitle", titles);
        args.putInt("typeid",fid);
        f.setArguments(args);
        return f;
    }
    public int getFid(){
        return fid;
    }

    /**
     * Set in onAttach, which runs before onCreateView, so createLoadingDialog and
     * DataGetter.getInstance get the host activity.
     */
    Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onResume() {
        // Also runs right after the first onCreateView, so the first display sends this request in
        // addition to the one started by initView.
        super.onResume();
        // Without a container onCreateView built nothing, so there is nothing to fill.
        if (view == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Each of the three outcomes below (success, failure message, network error) cancels the
        // dialog.
        dialog.show();

        // String concatenation turns the id into the request parameter, e.g. fid 7 becomes "7".
        dataGetter.getsuccessful( fid+"",new Response.Listener<ProductRequstBean>() {

            @Override
            public void onResponse(ProductRequstBean response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) {
                    return;
                }
                // A succ of 1 means success; any other value shows the server's msg text instead.
                if (response.succ == 1) {
                    dialog.cancel();
                    bean = response.getData();
                    // An empty data list gives an empty pager.
                    ArrayList<SuccessBean> ss = bean.isEmpty() ? null : bean.get(0).getLpro();
                    System.out.println("1111111111111"+ss);
                    // A fresh adapter replaces the previous one, so the pager starts again from
                    // the new data list.
                    mAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager(), bean);
                    mViewPager.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();


                } else {
                    dialog.cancel();
                    Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on any network or parse error; the current adapter, if any, stays in
                // place.
                dialog.cancel();
                Toast.makeText(context, "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Stays null when onCreateView got no container, which is what onResume checks.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }

        Bundle args = getArguments();
        fid = args.getInt("typeid");
        tabTitle = args.getStringArray("tabTitle");
        dataGetter = DataGetter.getInstance(context);
        dialog = MainJumpUtils.createLoadingDialog(
                context,
                "加载中.....");
        view = inflater.inflate(R.layout.activity_smart_grid_three, null);

        lv_left = (ImageView) view.findViewById(R.id.iv_left);
        // The cast requires the host to be TheSolutionActivity; any other host throws
        // ClassCastException on click.
        lv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TheSolutionActivity) getActivity()).showLeft();
            }
        });

        // Must come before initView, which uses mViewPager for both the adapter and the page
        // listener.
        findViewById();
        initView();

        return view;
    }

    /**
     * 初始化事件
     */
    private void initView() {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        dialog.show();


        dataGetter.getsuccessful(fid + "", new Response.Listener<ProductRequstBean>() {

            @Override
            public void onResponse(ProductRequstBean response) {
                // Any exception in this callback is caught and ignored, e.g. getActivity()
                // returning null once the fragment is detached.
                try {
                    if (response.succ == 1) {
                        // An empty data list gives an empty pager.
                        dialog.cancel();
                        bean = response.getData();
                        ArrayList<SuccessBean> ss = bean.isEmpty() ? null : bean.get(0).getLpro();
                        System.out.println("" + ss);
                        mAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager(), bean);
                        mViewPager.setAdapter(mAdapter);

                    } else {
                        dialog.cancel();
                        Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                Toast.makeText(context, "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
            }
        });

        // Only page selection is forwarded, and only while a listener is set; scroll events are
        // ignored.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (myPageChangeListener != null) {
                    myPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public interface SmartGridFramgentThreeListener {
        void onPageSelected(int position);
    }

    /**
     * May be called at any time; passing null stops the forwarding.
     */
    public void setMyPageChangeListener(SmartGridFramgentThreeListener pageChangeListener) {
        myPageChangeListener = pageChangeListener;
    }

    /**
     * 根据id找到对应的控件
     */
    private void findViewById() {
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * One page per ProductBean, in list order; getCount is the list size.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        private ItemFragment ft;
        private List<Fragment> fragmentList;
        ArrayList<ProductBean> Items ;

        public MyPagerAdapter(FragmentManager fm,ArrayList<ProductBean> items) {
            super(fm);
            Log.e("info", "MyPagerAdapter");
            fragmentList = fragmentList;
            Items = items;
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses a fragment tagged "ItemFragment" from this fragment's own manager if there is
            // one, otherwise creates a new one; either way it gets the bean at this position under
            // ARGUMENTS_NAME and flag 1.
            ft = (ItemFragment) getFragmentManager()
                    .findFragmentByTag("ItemFragment");
            if (ft == null) {
                ft = new ItemFragment();
            }
            Bundle args = new Bundle();
            args.putSerializable(ARGUMENTS_NAME, Items.get(position));
            args.putInt("flag", 1);
            ft.setArguments(args);
            LogX.e(this, "getItem....");
            return ft;
        }

        @Override
        public int getCount() {

            LogX.e(this, "getISize...." + Items.size());
            return Items.size();
        }

        /**
         * Only logs; the superclass implementation is not called.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            LogX.e(this, "destroyItem....");
        }
    }

}
