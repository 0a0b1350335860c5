/*
 * Shows a menu of up to four exam categories fetched through DataGetter.getIndex, each as a
 * thumbnail. onCreate collects the four image views and makes this activity their click listener.
 * On a successful response it fills the views and records each view's category id and title in two
 * maps keyed by view id. Tapping a thumbnail opens TestLibraryActivity with that category's id and
 * title plus the "userid" extra this screen received. The back and home buttons either finish this
 * screen or return to MainActivity.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExaminationSysActivity extends BaseActivity  implements android.view.View.OnClickListener{
    ImageView btn_login_about;
    NetworkImageView one,two,three;
    List<NetworkImageView> viewList;
    DefaultImageLoader loader;
    ArrayList<ProductBean> bean;
    /**
     * Keys are view ids written as decimal strings and values are category ids; the map is filled
     * only on a successful response, so earlier taps use the fallbacks in onClick.
     */
    Map<String, String> cquestionid;
    Map<String, String> cquestionidTitle;
    DataGetter dataGetter;
    String userid;
    ImageView homepage_btn;
    Dialog dialog;
    Intent intent;
    /**
     * The array order maps response entry i to view i.
     */
    int[] viewId = { R.id.one, R.id.two, R.id.three, R.id.four};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	try {
    		 setContentView(R.layout.activity_examination_sys);
             dataGetter = DataGetter.getInstance(this);
     		 loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
     		 btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
     		 homepage_btn =(ImageView) findViewById(R.id.homepage_btn);
     		 dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");
     		 btn_login_about.setOnClickListener(this);
     		 homepage_btn.setOnClickListener(this);
     		 intent = getIntent();
     		 userid = intent.getStringExtra("userid");
     		viewList = new ArrayList<NetworkImageView>();
     		 cquestionid= new HashMap<String, String>();
     		 cquestionidTitle= new HashMap<String, String>();
     		for (int id : viewId) {
     			NetworkImageView image = (NetworkImageView) findViewById(id);
     			viewList.add(image);
     			image.setOnClickListener(this);
     			
     		}
     		 
     		 dialog.show();
    		
		} catch (Exception e) {
		}
       
		dataGetter.getIndex(new Response.Listener<ProductRequstBean>() {
			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if(response.succ == 1){
				
						dialog.cancel();
						bean = response.getData();
						
						int len = bean.size();
						// An empty list returns here with the dialog already cancelled and the
						// thumbnails left unset.
						if(bean ==null ||len==0){
							return ;
						}
						// The loop runs over every entry, so with more than four entries
						// viewList.get(4) throws after the fourth view is filled, and the catch
						// swallows it.
						for (int i = 0; i < len; i++) {
							viewList.get(i).setDefaultImageResId(R.drawable.delt_img);
							viewList.get(i).setErrorImageResId(R.drawable.delt_img);
							viewList.get(i).setImageUrl(bean.get(i) ==null ? "" : bean.get(i).getCthumb(), loader);
							// The view id string is the lookup key that onClick rebuilds from the
							// tapped view.
							cquestionid.put(viewList.get(i).getId()+"", bean.get(i).getId());
							cquestionidTitle.put(viewList.get(i).getId()+"", bean.get(i).getCtitle());
							
						}
					
					} else{
						Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				} catch (Exception e) {
				
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.cancel();
				Toast.makeText(getApplicationContext(), "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
			}
		});
    	
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.one:
		case R.id.two:
		case R.id.three:
		case R.id.four:
			String cid = v == null ? "" : v.getId()+"";
			// Falls back to "00" when no id was recorded for the view, e.g. a tap before the
			// response arrives or on a view beyond the returned entries.
			String id = cquestionid.get(cid)== null?"00":cquestionid.get(cid);
			String s = cquestionidTitle.get(cid) ==null?"":cquestionidTitle.get(cid);
			Intent intent = new Intent();
			intent.putExtra("cid", id);
			// The userid received from the caller is passed on to the test library unchanged.
			intent.putExtra("userid", userid);
			intent.putExtra("title", s);
			intent.setClass(getApplicationContext(), TestLibraryActivity.class);
			startActivity(intent);
			
			break;
         case R.id.btn_login_about:
			this.finish();
			break;
        case R.id.homepage_btn:
        	Intent intent1 = new Intent();
        	intent1.putExtra("flag",1);
        	intent1.setClass(ExaminationSysActivity.this, MainActivity.class);
        	// As in the detail screen, clearing the stack above an existing MainActivity removes
        	// this screen as well.
        	intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent1);
			
		default:
			break;
		}
	}

}
